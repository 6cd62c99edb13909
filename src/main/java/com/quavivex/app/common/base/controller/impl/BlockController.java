/*
 * Base ViewModel that holds one block and relays lifecycle events to the BlockBindable default
 * methods. attachBlock stores the block and registers this controller as an observer of the given
 * owner. After that, each annotated method fires on its matching Lifecycle event and forwards to
 * the interface default. Every override is marked CallSuper so subclasses keep that forwarding.
 */
package com.quavivex.app.common.base.controller.impl;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import com.quavivex.app.common.base.blockapi.BlockContract;
import com.quavivex.app.common.base.controllerapi.BlockBindable;

public abstract class BlockController<Block extends BlockContract> extends ViewModel implements BlockBindable<Block> {

    //绑定的控件实例
    protected Block block;

    /**
     * 绑定控件到controller
     * @param block 控件实例
     * @param lifecycleOwner  BlockController绑定controller Block的生命周期
     */
    @CallSuper
    public void attachBlock(Block block,LifecycleOwner lifecycleOwner){
        // A second call replaces the stored block without any check.
        this.block = block;
        // An owner already past CREATED replays the missed events to this new observer as it
        // catches up to the current state.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        BlockBindable.super.onCreate();
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        BlockBindable.super.onResume();
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        BlockBindable.super.onStart();
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        BlockBindable.super.onStop();
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        BlockBindable.super.onPause();
    }

    @Override
    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        BlockBindable.super.onDestroy();
    }
}
