package androidx.databinding;

/**
 * What the data-binding generator would make: the app has no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
