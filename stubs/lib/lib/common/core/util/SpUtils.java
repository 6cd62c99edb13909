// Stand-in for the maker's lib.common.core utility library, which no registry serves:
// the app's default preferences, the same that base.core.app.util.PreferenceUtil uses.
package lib.common.core.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import base.core.app.util.ActivityUtil;

public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityUtil.getApplication());
    }

    public static SharedPreferences.Editor edit() {
        return preferences().edit();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }
}
