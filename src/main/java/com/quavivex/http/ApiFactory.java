/*
 * Each call builds a new OkHttpClient and Retrofit and returns a service proxy bound to the given
 * base URL.
 */
package com.quavivex.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds Retrofit services on OkHttp: calls run on the io scheduler and bodies are read and
 * written by fastjson.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static <T> T create(Class<T> service, String baseUrl) {
        // Ten seconds to connect and thirty to read. No client or connection pool is shared
        // between services.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end with a slash, so the error comes
        // from this call.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .build()
                .create(service);
    }
}
