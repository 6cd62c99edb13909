/*
 * FrameLayout base for blocks typed by their controller class; the controller is looked up by
 * BlockControllers and exists only after bindLifecycle.
 */
package com.quavivex.app.common.base.block.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quavivex.app.common.base.blockapi.BlockContract;
import com.quavivex.app.common.base.controller.impl.BlockController;

/**
 * FrameLayout上的单元控件: 构造时初始化属性, bindLifecycle时取得并绑定controller.
 */
public abstract class FrameLayoutBlock<Controller extends BlockController> extends FrameLayout implements BlockContract {

    /**
     * Null until bindLifecycle runs; the same ViewModelStoreOwner gives back the same instance.
     */
    protected Controller controller;

    public FrameLayoutBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dispatches to the subclass before its own field initializers run, so an override must
        // not depend on them; attrs may be null.
        initAttributes(context, attrs);
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    @Override
    public void bindLifecycle(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        controller = BlockControllers.attach(this, viewModelStoreOwner, lifecycleOwner);
    }
}
