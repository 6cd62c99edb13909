// Stand-in for the maker's base.core.app utility library, which no registry serves:
// the app's version from the package manager.
package base.core.app.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtil {

    public static class AppInfo {
        public String versionName;
    }

    private AppInfoUtil() {
    }

    public static AppInfo getAppInfo() {
        Application app = ActivityUtil.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            AppInfo appInfo = new AppInfo();
            appInfo.versionName = info.versionName;
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
