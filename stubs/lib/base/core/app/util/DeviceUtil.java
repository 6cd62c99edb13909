// Stand-in for the maker's base.core.app utility library, which no registry serves:
// the device id is the system's ANDROID_ID.
package base.core.app.util;

import android.provider.Settings;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ActivityUtil.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
