/*
 * Base for FrameLayout blocks whose content comes from a data-binding layout. initAttributes
 * inflates the layout from getContentLayoutId into this frame and gives the resulting binding to
 * onInitBinding, where subclasses read attributes and wire variables. bindLifecycle runs the
 * superclass binding first, then sets the same owner on the binding. Because the binding is only
 * created in initAttributes, calling bindLifecycle before it would dereference null.
 */
package com.quavivex.app.common.base.block.impl.databinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quavivex.app.common.base.block.impl.FrameLayoutBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;

/**
 *
 *
 * <pre>
 *     @desc :
 *     单元控件的基类
 * </pre>
 */
public abstract class FrameLayoutDataBindingBlock<Controller extends BlockController, Binding extends ViewDataBinding>  extends FrameLayoutBlock<Controller>{

    protected Binding binding;

    public FrameLayoutDataBindingBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBinding(){
        // attachToParent true places the layout root inside this frame instead of returning a
        // detached view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),getContentLayoutId(),this,true);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        inflateBinding();
        // Inflation happens first so the subclass always receives a usable binding here.
        onInitBinding(context,attrs,binding);
    }

    /**
     * 绑定生命周期
     * @param viewModelStoreOwner
     * @param lifecycleOwner
     */
    @Override
    public void bindLifecycle(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super.bindLifecycle(viewModelStoreOwner, lifecycleOwner);
        binding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 初始化binding的入口
     *
     * @param context
     * @param attrs
     */
    protected abstract void onInitBinding(Context context, AttributeSet attrs,Binding binding);

    protected abstract @LayoutRes
    int getContentLayoutId();
}
