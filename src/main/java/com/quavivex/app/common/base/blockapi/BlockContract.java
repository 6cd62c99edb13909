/*
 * Implemented by the layout block bases; the two owners may be one object, as an activity is both.
 */
package com.quavivex.app.common.base.blockapi;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * 单元控件: 从owner取得自己的controller, 并让controller跟随给定的生命周期.
 */
public interface BlockContract {

    void bindLifecycle(ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner);
}
