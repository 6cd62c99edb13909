/*
 * Carries one mutable int as a single object, in the same shape as IntBox.
 */
package com.quavivex.app.screen.event;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
