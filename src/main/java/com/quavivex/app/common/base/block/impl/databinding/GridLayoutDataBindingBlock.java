/*
 * Base for GridLayout blocks that take their content from a data-binding layout. initAttributes
 * inflates the layout from getContentLayoutId as a child of this grid, stores the binding and
 * passes it to onInitBinding. bindLifecycle forwards the owners to the superclass and then makes
 * the binding observe the lifecycle owner. The binding field is empty until initAttributes runs,
 * so that call must precede bindLifecycle.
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

import com.quavivex.app.common.base.block.impl.GridLayoutBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;

@SuppressWarnings("unused")
public abstract class GridLayoutDataBindingBlock<Controller extends BlockController, Binding extends ViewDataBinding> extends GridLayoutBlock<Controller> {
    protected Binding binding;

    public GridLayoutDataBindingBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBinding(){
        // The inflated root becomes a child of this grid because this view is given as parent with
        // attachToParent true.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),getContentLayoutId(),this,true);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        inflateBinding();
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
        // This lets LiveData bound in the layout update only while the owner is active.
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
