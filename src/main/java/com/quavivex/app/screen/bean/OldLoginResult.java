package com.quavivex.app.screen.bean;

/**
 * Token and school id returned by the login endpoint, with the school id kept as text.
 */
public class OldLoginResult {

    public String token;
    public String school_id;
}
