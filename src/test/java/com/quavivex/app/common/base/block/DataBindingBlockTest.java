/*
 * Checks that a data-binding frame block inflates its layout into itself during construction. It
 * also checks that the block's controller, once bound, receives the owner's lifecycle events with
 * the block attached.
 */
package com.quavivex.app.common.base.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivex.app.common.base.block.impl.databinding.FrameLayoutDataBindingBlock;
import com.quavivex.app.common.base.controller.impl.BlockController;
import com.quavivex.app.screen.R;
import com.quavivex.app.screen.binding.SplashBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataBindingBlockTest {

    public static class Controller extends BlockController<Block> {
        /**
         * Records only resume and destroy, so the expected list shows exactly which hooks fired
         * and whether the block was attached at resume.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onResume() {
            super.onResume();
            events.add("resume " + (block != null));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            events.add("destroy");
        }
    }

    public static class Block extends FrameLayoutDataBindingBlock<Controller, SplashBinding> {
        /**
         * Set by onInitBinding, so the test can compare the binding with the block's child.
         */
        SplashBinding initialized;

        public Block(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onInitBinding(Context context, AttributeSet attrs, SplashBinding binding) {
            initialized = binding;
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_splash;
        }
    }

    @Test
    public void aBlockInflatesItsBindingAndItsControllerFollowsTheOwnersLifecycle() {
        // Only created, so bindLifecycle happens before start and resume.
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).create();
        // Null attrs, as when a view is built in code.
        Block block = new Block(owner.get(), null);

        // One child: the inflated splash root, added to the block itself.
        assertEquals(1, block.getChildCount());
        assertSame(block.getChildAt(0), block.initialized.getRoot());

        block.bindLifecycle(owner.get(), owner.get());
        // The same owner and class yield the controller that bindLifecycle attached.
        Controller controller = new ViewModelProvider(owner.get()).get(Controller.class);
        // The binding follows the lifecycle owner passed to bindLifecycle.
        assertSame(owner.get(), block.initialized.getLifecycleOwner());
        owner.start().resume().pause().stop().destroy();

        // Pause and stop are not recorded; at resume the block was already attached, hence true.
        assertEquals(List.of("resume true", "destroy"), controller.events);
    }
}
