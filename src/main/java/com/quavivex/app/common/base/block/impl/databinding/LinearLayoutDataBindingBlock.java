/*
 * Base for LinearLayout blocks built on a data-binding layout. During initAttributes the layout
 * from getContentLayoutId is inflated and attached to this view, and the resulting binding is
 * handed to onInitBinding for subclass setup. bindLifecycle passes both owners up to the
 * superclass, then gives the lifecycle owner to the binding. The binding is null before
 * initAttributes, so bindLifecycle depends on that order.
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

import com.quavivex.app.common.base.block.impl.LinearLayoutBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;

@SuppressWarnings("unused")
public abstract class LinearLayoutDataBindingBlock<Controller extends BlockController, Binding extends ViewDataBinding> extends LinearLayoutBlock<Controller> {
    protected Binding binding;

    public LinearLayoutDataBindingBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBinding(){
        // Children of the inflated root end up inside this linear layout, which keeps its own
        // orientation.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),getContentLayoutId(),this,true);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        inflateBinding();
        // Subclasses receive the same instance stored in the field, already inflated.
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
