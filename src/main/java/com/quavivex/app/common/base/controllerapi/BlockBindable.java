/*
 * Lifecycle hooks a controller overrides one at a time. Because the interface is a
 * LifecycleObserver, a controller can be added to a Lifecycle.
 */
package com.quavivex.app.common.base.controllerapi;

import androidx.lifecycle.LifecycleObserver;

/**
 * 跟随生命周期的controller, 各回调默认不做任何事.
 *
 * @param <Block> 绑定的控件
 */
public interface BlockBindable<Block> extends LifecycleObserver {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
