package com.quavivex.app.screen.constant;

/**
 * Two display modes, AD and CLASS; no behaviour is attached to them in this code.
 */
public enum ScreenMode {
    AD, CLASS
}
