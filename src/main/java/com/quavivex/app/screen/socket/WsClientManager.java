/*
 * Holds at most one ScreenWebSocket: start creates and starts one only when none exists, and stop
 * disconnects it and drops the reference. A Thread can be started only once, so a later start
 * builds a fresh instance.
 */
package com.quavivex.app.screen.socket;

public class WsClientManager {
    private static volatile WsClientManager instance;

    private ScreenWebSocket thread;

    public static WsClientManager getInstance() {
        if (instance == null) {
            synchronized (WsClientManager.class) {
                if (instance == null) {
                    instance = new WsClientManager();
                }
            }
        }
        return instance;
    }

    private WsClientManager() {
    }

    public void stop() {
        if (thread != null) {
            thread.disconnect();
            thread = null;
        }
    }

    public void start() {
        if (thread != null) {
            return;
        }
        thread = new ScreenWebSocket();
        thread.start();
    }

}
