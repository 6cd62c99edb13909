/*
 * Carries one mutable string as a single object.
 */
package com.quavivex.app.screen.event;

public class StringHolder {

    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
