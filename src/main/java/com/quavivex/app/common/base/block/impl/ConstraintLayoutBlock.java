/*
 * ConstraintLayout base for blocks whose controller type is the generic argument; BlockControllers
 * resolves that controller, and it exists only after bindLifecycle.
 */
package com.quavivex.app.common.base.block.impl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quavivex.app.common.base.blockapi.BlockContract;
import com.quavivex.app.common.base.controller.impl.BlockController;

/**
 * ConstraintLayout上的单元控件: 构造时初始化属性, bindLifecycle时取得并绑定controller.
 */
public abstract class ConstraintLayoutBlock<Controller extends BlockController> extends ConstraintLayout implements BlockContract {

    /**
     * Null until bindLifecycle runs; binding again with the same ViewModelStoreOwner gives the
     * same instance.
     */
    protected Controller controller;

    public ConstraintLayoutBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the subclass's field initializers, so an override must not read them, and
        // values it stores there can be overwritten; attrs may be null.
        initAttributes(context, attrs);
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    @Override
    public void bindLifecycle(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        controller = BlockControllers.attach(this, viewModelStoreOwner, lifecycleOwner);
    }
}
