/*
 * Builds the JSON login request and sends it through one shared API proxy, returning an Observable
 * whose results are delivered on the Android main thread. The proxy is created once in the static
 * initializer, so every caller shares it. Callers get the lazily created singleton with
 * getInstance and subscribe to login's result.
 */
package com.quavivex.app.screen.api;

import base.core.app.util.AppInfoUtil;
import base.core.app.util.DeviceUtil;
import base.core.app.util.EncryptUtil;

import com.quavivex.app.common.BaseApplication;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.bean.OldLoginResult;
import com.quavivex.http.ApiFactory;
import com.quavivex.http.HttpResult;
import com.quavivex.http.JsonBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;

public final class LoginRepository {
    private static OldLoginApi api;
    private static volatile LoginRepository instance;

    private static final Logger logger = Logger.getLogger(LoginRepository.class);
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    static {
        api = ApiFactory.create(OldLoginApi.class, "https://api.example/attend/");
    }

    /**
     * Double-checked locking: the volatile field lets the second null check see a fully
     * constructed instance published by another thread.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            synchronized (LoginRepository.class) {
                if (instance == null) {
                    instance = new LoginRepository();
                }
            }
        }
        return instance;
    }

    private LoginRepository() {
    }

    /**
     * Every request body starts with the version and client fields, so each request adds only its
     * own fields.
     */
    private JsonBody.Builder newParamsBuilder() {
        JsonBody.Builder builder = JsonBody.builder();
        builder.put("ver", BaseApplication.appVersion);
        builder.put("client", App.moduleName);
        return builder;
    }

    /**
     * Only the delivery thread is switched here; the thread the request itself runs on is left as
     * the given observable sets it.
     */
    private <T> Observable<T> observeOnMain(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds the account, encrypted password, device id and type to the common fields. A null device
     * id is sent as an empty string, and missing app info gives a null version.
     */
    public Observable<HttpResult<OldLoginResult>> login(String username, String password) {
        AppInfoUtil.AppInfo appInfo = AppInfoUtil.getAppInfo();
        String icid = DeviceUtil.getDeviceId();
        JsonBody.Builder builder = newParamsBuilder();
        builder.put("account", username);
        builder.put("password", EncryptUtil.encrypt(password));
        builder.put("client", App.moduleName);
        builder.put("icid", icid == null ? "" : icid);
        builder.put("ver", appInfo == null ? null : appInfo.versionName);
        builder.put("type", 7);
        RequestBody body = builder.build();
        return observeOnMain(api.login(body));
    }
}
