// Stand-in for the maker's base.core.app utility library, which no registry serves:
// the app's default preferences, the same that lib.common.core.util.SpUtils uses.
package base.core.app.util;

import android.preference.PreferenceManager;

public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    public static void put(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(ActivityUtil.getApplication())
                .edit().putString(key, value).commit();
    }
}
