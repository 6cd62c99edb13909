/*
 * Base for RelativeLayout blocks whose views come from a data-binding layout. initAttributes
 * inflates the layout named by getContentLayoutId into this view, keeps the binding and passes it
 * to onInitBinding. bindLifecycle calls the superclass with both owners and then sets the
 * lifecycle owner on the binding. Since the binding is only assigned in initAttributes,
 * bindLifecycle must not be called before it.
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

import com.quavivex.app.common.base.block.impl.RelativeLayoutBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;

public abstract class RelativeLayoutDataBindingBlock<Controller extends BlockController, Binding extends ViewDataBinding>  extends RelativeLayoutBlock<Controller> {
    protected Binding binding;

    public RelativeLayoutDataBindingBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateBinding(){
        // With attachToParent true, the inflated root is added under this relative layout.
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
        // Layout expressions backed by LiveData now follow this owner's active state.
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
