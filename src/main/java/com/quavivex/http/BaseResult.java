/*
 * Plain fields filled by the JSON converter; isSuccess looks only at the code.
 */
package com.quavivex.http;

/**
 * The envelope of every answer: code 0 is success, any other code carries its message.
 */
public class BaseResult {

    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }
}
