/*
 * Adds static login data and the end time for leaving class to the base application, and reads the
 * end time from SpUtils on start.
 */
package com.quavivex.app.screen;

import lib.common.core.util.SpUtils;

import com.quavivex.app.common.BaseApplication;

public class App extends BaseApplication {

    public static String moduleName = "screen";
    // 登录后缓存的token
    public static String cachedToken;
    // 登录后缓存的学校id
    public static String cachedSchoolId;
    // 放学结束时间
    public static int endHour = 17;
    public static int endMinute = 30;

    @Override
    public void onCreate() {
        super.onCreate();
        // Keys missing from storage fall back to 17 and 30, the same values as the field defaults.
        endHour = SpUtils.getInt("end_Leaving_class_time_hour", 17);
        endMinute = SpUtils.getInt("end_Leaving_class_time_minute", 30);
    }
}
