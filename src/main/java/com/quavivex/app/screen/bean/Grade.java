/*
 * Grade value and name; LeavingClassGrouper groups classes by this name.
 */
package com.quavivex.app.screen.bean;

public class Grade {

    public int value;
    public String name;
}
