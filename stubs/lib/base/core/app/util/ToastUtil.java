// Stand-in for the maker's base.core.app utility library, which no registry serves:
// toasts from any thread, shown on the main thread.
package base.core.app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showShort(String text) {
        show(text, Boolean.FALSE);
    }

    public static void show(String text, Boolean longDuration) {
        int duration = Boolean.TRUE.equals(longDuration) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        mainHandler.post(() -> Toast.makeText(ActivityUtil.getApplication(), text, duration).show());
    }
}
