package com.quavivex.app.screen.bean;

/**
 * Socket message envelope; data stays untyped until the event name decides how to parse it.
 */
public class MessageResponse<T> {
    public String event;
    public T data;
}
