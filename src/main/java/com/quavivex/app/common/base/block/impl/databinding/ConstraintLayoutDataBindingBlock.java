/*
 * Base for ConstraintLayout blocks whose content is a data-binding layout. When initAttributes
 * runs, the layout named by getContentLayoutId is inflated into this view and its binding is
 * passed to the subclass through onInitBinding. bindLifecycle later hands the lifecycle owner to
 * the superclass and then to the binding. The binding is null until initAttributes has run, so
 * bindLifecycle must come after it.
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

import com.quavivex.app.common.base.block.impl.ConstraintLayoutBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;

@SuppressWarnings("unused")
public abstract class ConstraintLayoutDataBindingBlock<Controller extends BlockController, Binding extends ViewDataBinding> extends ConstraintLayoutBlock<Controller> {

    protected Binding binding;

    public ConstraintLayoutDataBindingBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBinding(){
        // Passing this block as parent with attachToParent true adds the inflated root as a child
        // of the block.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),getContentLayoutId(),this,true);
    }

    /**
     * 绑定bindable的生命周期
     * @param viewModelStoreOwner
     * @param lifecycleOwner
     */
    @Override
    public void bindLifecycle(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        super.bindLifecycle(viewModelStoreOwner,lifecycleOwner);
        // With an owner set, LiveData expressions in the layout refresh while that owner is
        // active.
        binding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        inflateBinding();
        onInitBinding(context,attrs,binding);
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
