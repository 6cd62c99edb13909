/*
 * Gives the data-binding runtime a binding class for each inflated screen layout. DataBindingUtil
 * creates its mapper under this class name in this package. getDataBinder compares the layout id
 * with the five screen layouts and builds the matching binding around the root view. The other
 * lookups answer nothing, so only single-root inflation of these layouts gets a binding.
 */
package androidx.databinding;

import android.view.View;

import com.quavivex.app.screen.R;
import com.quavivex.app.screen.binding.EndTimeSettingsBinding;
import com.quavivex.app.screen.binding.LoginBinding;
import com.quavivex.app.screen.binding.MainBinding;
import com.quavivex.app.screen.binding.SettingsBinding;
import com.quavivex.app.screen.binding.SplashBinding;

/**
 * What the data-binding generator would make, written by hand: maps the app's layouts to their
 * binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) {
            return new SplashBinding(component, view);
        } else if (layoutId == R.layout.activity_login) {
            return new LoginBinding(component, view);
        } else if (layoutId == R.layout.activity_main) {
            return new MainBinding(component, view);
        } else if (layoutId == R.layout.activity_settings) {
            return new SettingsBinding(component, view);
        } else if (layoutId == R.layout.activity_end_time_settings) {
            return new EndTimeSettingsBinding(component, view);
        }
        // Any other layout id yields null, so the caller gets no binding for it.
        return null;
    }

    /**
     * Inflation with several roots is never mapped; every id yields null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
