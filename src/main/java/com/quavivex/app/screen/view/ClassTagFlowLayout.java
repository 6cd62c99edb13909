/*
 * Adds two features to TagFlowLayout: an endless scroll through tags taller than the view, and
 * restyling of one tag without a rebuild. Every onLayout restarts the scroll animator. Each frame
 * of the animator shifts every child's translationY, measured from a cached base offset, by up to
 * the overflow. When a run ends normally, it puts the children back and starts another run.
 * onChanged and onDetachedFromWindow cancel the animator. updateTagStatus first lets
 * ClassTagAdapter update the model, then restyles the child view at the position it returns.
 */
package com.quavivex.app.screen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavivex.app.screen.R;
import com.quavivex.app.screen.bean.local.TagModel;
import com.quavivex.app.screen.ui.adapter.ClassTagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

/**
 * Tag layout that loops a slow vertical scroll when mContentHeight exceeds its height, and restyles a single
 * tag in place.
 */
public class ClassTagFlowLayout extends TagFlowLayout {

    public ClassTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Held so that onChanged, detach and the next layout can cancel the current run;
     * cancelScrollAnimation sets it back to null.
     */
    private ValueAnimator scrollAnimator;

    private void startScrollAnimation() {
        // Cancelling also runs onAnimationEnd, which puts children back at their cached offset, and the
        // cancelled flag stops that listener from restarting. At most one animator runs.
        cancelScrollAnimation();
        // If there is no overflow, no animator is created, and the children keep the base offsets
        // the cancel put back.
        if (mContentHeight <= getHeight()) {
            return;
        }
        // Example: mContentHeight of 1000 and height 600 shift children from 0 to 400 px over 15000 ms.
        scrollAnimator = ValueAnimator.ofInt(0, mContentHeight - getHeight());
        scrollAnimator.setDuration(15000);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                View child;
                int childCnt = getChildCount();
                Object tag;
                for (int i = 0; i < childCnt; i++) {
                    child = getChildAt(i);
                    // remember each child's original offset from its laid-out top before shifting it
                    tag = child.getTag(R.id.tag_positionY);
                    if (tag == null) {
                        // The base is cached only once per child, so each later run shifts from
                        // the same starting point instead of adding up earlier shifts.
                        tag = (int) child.getTranslationY();
                        child.setTag(R.id.tag_positionY, tag);
                    }
                    // setTranslationY moves the drawn position without a new layout pass, and a new
                    // layout pass, which moves the top, leaves the cached offset right.
                    child.setTranslationY((int) tag - value);
                }
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own listener, so cancelling one run leaves the flag of the
            // next run untouched.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                View child;
                Object tag;
                for (int i = 0, c = getChildCount(); i < c; i++) {
                    child = getChildAt(i);
                    tag = child.getTag(R.id.tag_positionY);
                    if (tag != null) {
                        // Putting the base offsets back shows the top of the tags again before the
                        // next run starts over from 0.
                        child.setTranslationY((int) tag);
                    }
                }
                // a cancelled animation must not restart itself
                if (!cancelled) {
                    startScrollAnimation();
                }
            }
        });
        scrollAnimator.start();
    }

    private void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    @Override
    public void onChanged() {
        // Cancelled before super replaces the children, so the update listener does not keep
        // shifting the old views; the next layout starts a new run.
        cancelScrollAnimation();
        super.onChanged();
    }

    /**
     * Returns quietly when no ClassTagAdapter is set or no tag has this classId. It expects the
     * child index to equal the adapter position.
     */
    public void updateTagStatus(int classId, int status) {
        if (mTagAdapter == null) {
            return;
        }
        if (!(mTagAdapter instanceof ClassTagAdapter)) {
            return;
        }
        ClassTagAdapter tagAdapter = (ClassTagAdapter) mTagAdapter;
        int position = tagAdapter.updateStatus(classId, status);
        if (position == -1) {
            return;
        }
        TagModel model = tagAdapter.getItem(position);
        View tagV = getChildAt(position);
        if (tagV instanceof TagView) {
            TextView textView = (TextView) ((TagView) tagV).getTagView();
            // Same styling as ClassTagAdapter.getView; keep the two in step.
            if (model.status == 2) {
                textView.setBackgroundResource(R.drawable.bg_tag_complete_off_school);
                textView.setTextColor(Color.WHITE);
            } else if (model.status == 1) {
                textView.setBackgroundResource(R.drawable.bg_tag_going_off_school);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setTextColor(Color.parseColor("#1b1b1b"));
                textView.setBackgroundResource(R.drawable.bg_tag_waiting_off_school);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the cancel stops frames from reaching the children, and the cancelled flag
        // keeps the loop from restarting.
        cancelScrollAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass starts the scroll again from 0, so anything that requests a layout
        // also resets the scroll position.
        startScrollAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }
}
