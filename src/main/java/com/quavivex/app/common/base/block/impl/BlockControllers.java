/*
 * Resolves a block's controller class from the block's generic declaration and gets that
 * controller from the owner's ViewModelStore. It then attaches the block and its lifecycle owner
 * to the controller. Each layout block base calls it from bindLifecycle.
 */
package com.quavivex.app.common.base.block.impl;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.quavivex.app.common.base.blockapi.BlockContract;
import com.quavivex.app.common.base.controller.impl.BlockController;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 为各种布局的block取得controller: controller的类型是block类声明的第一个泛型参数.
 */
final class BlockControllers {

    private BlockControllers() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <Controller extends BlockController> Controller attach(BlockContract block,
            ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        Class<Controller> controllerClass = null;
        // Walks up from the block's own class to the nearest superclass declared with type
        // arguments. For example, for Block extends FrameLayoutBlock<MyController>, that
        // superclass is FrameLayoutBlock<MyController> and its first argument is MyController.
        for (Class<?> type = block.getClass(); controllerClass == null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                // The cast needs a concrete class as the first argument, so a subclass must fix
                // the controller type rather than pass on a type variable.
                controllerClass = (Class<Controller>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        // The same owner hands back the same controller, so it outlives configuration changes.
        Controller controller = new ViewModelProvider(viewModelStoreOwner).get(controllerClass);
        ((BlockController) controller).attachBlock(block, lifecycleOwner);
        return controller;
    }
}
