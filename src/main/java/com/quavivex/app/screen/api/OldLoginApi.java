/*
 * Declares a single POST to the login path relative to the base URL given in LoginRepository, with
 * the prepared body sent as is.
 */
package com.quavivex.app.screen.api;

import com.quavivex.app.screen.bean.OldLoginResult;
import com.quavivex.http.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OldLoginApi {
    @POST("login")
    Observable<HttpResult<OldLoginResult>>
    login(@Body RequestBody body);
}
