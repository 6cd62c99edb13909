/*
 * Adds a typed data payload to the code and message of BaseResult.
 */
package com.quavivex.http;

public class HttpResult<T> extends BaseResult {

    public T data;
}
