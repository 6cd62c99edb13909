/*
 * Builders collect pairs in insertion order and serialize them once, in build.
 */
package com.quavivex.http;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A JSON request body built from key-value pairs.
 */
public final class JsonBody {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private JsonBody() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The true flag makes fastjson keep insertion order, so keys appear in the order put was
         * called.
         */
        private final JSONObject params = new JSONObject(true);

        public Builder put(String key, Object value) {
            // A repeated key replaces the earlier value.
            params.put(key, value);
            return this;
        }

        public RequestBody build() {
            return RequestBody.create(JSON, params.toJSONString());
        }
    }
}
