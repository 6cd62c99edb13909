/*
 * Holds only the token returned by a login response.
 */
package com.quavivex.app.screen.bean;

public class LoginResult {
    public String token;
}
