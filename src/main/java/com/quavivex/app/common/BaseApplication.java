/*
 * On process start, initializes ActivityUtil with the application and keeps the version name in a
 * static field for later reads.
 */
package com.quavivex.app.common;

import android.app.Application;

import base.core.app.util.ActivityUtil;
import base.core.app.util.AppInfoUtil;

public class BaseApplication extends Application {

    public static String appVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityUtil.init(this);
        AppInfoUtil.AppInfo info = AppInfoUtil.getAppInfo();
        // Stays null when no app info is returned.
        appVersion = info == null ? null : info.versionName;
    }
}
