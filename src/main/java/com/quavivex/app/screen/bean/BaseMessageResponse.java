/*
 * Plain holder for a command name, numeric code and message, filled by JSON binding.
 */
package com.quavivex.app.screen.bean;

public class BaseMessageResponse {

    public String cmd;
    public int code;
    public String msg;

}
