/*
 * Shows a looping sequence of image, text and video ads in a ViewFlipper. setData, or
 * setNotifyData, which first turns each NotifyData into an AdBean, clears the old children and
 * releases all GSY videos, then builds one child per ad with its AdBean stored under
 * R.id.tag_data, and finally calls playCurrentAd. playCurrentAd reads that tag. For an image or
 * text ad it restarts timed flipping; for a video it stops flipping, starts playback and lets the
 * completion callback call showNext. The showNext and showPrevious overrides call playCurrentAd
 * again, so the loop keeps going. setLifecycleOwner must come before setData, because addVideo
 * reads the owner only when it creates each preview.
 */
package com.quavivex.app.screen.ui.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.LifecycleOwner;

import base.core.app.util.CollectionUtil;

import com.quavivex.app.screen.R;
import com.quavivex.app.screen.bean.NotifyData;
import com.quavivex.app.screen.bean.local.AdBean;
import com.quavivex.app.screen.view.VideoPreview;
import com.quavivex.lib.imageloader.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

public class AdViewer extends ViewFlipper {

    /**
     * Playback callback that also holds the VideoPreview it belongs to; playCurrentAd makes an
     * anonymous subclass of it for each video it starts.
     */
    static class PreviewCallback extends GSYSampleCallBack {
        public VideoPreview preview;

        public PreviewCallback(VideoPreview preview) {
            this.preview = preview;
        }
    }

    /**
     * Handed to every VideoPreview made in addVideo; while it is null, new previews do not follow
     * pause, resume or destroy events.
     */
    private LifecycleOwner lifecycleOwner;

    public AdViewer(Context context) {
        super(context);
        initialize();
    }

    public AdViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void addImage(AdBean bean, int index) {
        ImageView image = new ImageView(getContext());
        ImageLoader.load(getContext(), bean.image, image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // playCurrentAd uses this tag to pick how to show the child; a child without an AdBean tag
        // gets no play or flip handling.
        image.setTag(R.id.tag_data, bean);
        addView(image);
    }

    private void addText(AdBean bean, int index) {
        TextView view = new TextView(getContext());
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.dp_22));
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setText(bean.text);
        view.setTextColor(Color.WHITE);
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_12);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        view.setTag(R.id.tag_data, bean);
        addView(view);
    }

    private void addVideo(AdBean bean, int index) {
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        VideoPreview preview = new VideoPreview(getContext());
        preview.setLifecycleOwner(lifecycleOwner);
        preview.setData(bean.video);
        preview.setTag(R.id.tag_data, bean);
        // MATCH_PARENT lets the player fill the whole flipper.
        addView(preview, layoutParams);
    }

    private void initialize() {

    }

    private void playCurrentAd() {
        final View view = getCurrentView();
        Object tag = view.getTag(R.id.tag_data);
        if (tag instanceof AdBean) {
            final AdBean bean = (AdBean) tag;
            if (bean.isVideo()) {
                // a video stops the flipping and moves on when its playback ends
                this.stopFlipping();
                // With autoStart off, attaching the flipper again will not resume timed flipping
                // while the video is still playing.
                setAutoStart(false);
                final VideoPreview preview = (VideoPreview) view;
                preview.getPlayer().startPlayLogic();
                preview.getPlayer().setVideoAllCallBack(new PreviewCallback(preview) {
                    @Override
                    public void onAutoComplete(String s, Object... objects) {
                        super.onAutoComplete(s, objects);
                        // The callback is cleared and the player released before advancing, so
                        // this player cannot fire again. With only one video ad, showNext wraps
                        // back to the same child and it plays again.
                        preview.getPlayer().setVideoAllCallBack(null);
                        preview.getPlayer().release();
                        AdViewer.this.showNext();
                    }
                });
            } else {
                // Stopping and then starting resets the flip timer, so each image or text ad stays
                // up for a full interval, even after a video.
                this.stopFlipping();
                setAutoStart(true);
                this.startFlipping();
            }
        }
    }

    public void setData(List<AdBean> data) {
        this.stopFlipping();
        this.removeAllViews();
        // Released after the old children are removed, so a video that is no longer shown does not
        // keep playing.
        GSYVideoManager.releaseAllVideos();
        if (CollectionUtil.isEmpty(data)) {
            return;
        }
        int count = data.size();
        for (int i = 0; i < count; i++) {
            AdBean adBean = data.get(i);
            if (adBean.isImage()) {
                addImage(adBean, i);
            } else if (adBean.isVideo()) {
                addVideo(adBean, i);
            } else {
                addText(adBean, i);
            }
        }
        // removeAllViews resets the displayed index to 0, so the first ad is shown first, and its
        // type decides whether flipping may start when the view is attached.
        if (data.get(0).isVideo()) {
            this.setAutoStart(false);
        } else {
            this.setAutoStart(true);
        }

        playCurrentAd();
    }

    /**
     * A null or empty list clears the viewer. Any item that is neither image nor video becomes a
     * text ad, with screen_data as its text.
     */
    public void setNotifyData(List<NotifyData> data) {
        if (CollectionUtil.isEmpty(data)) {
            setData(null);
        } else {
            List<AdBean> list = new ArrayList<>();
            for (NotifyData item : data) {
                AdBean adBean = new AdBean();
                if (item.isImage()) {
                    adBean.image = item.screen_data;
                } else if (item.isVideo()) {
                    adBean.video = item.screen_data;
                } else {
                    adBean.text = item.screen_data;
                }
                list.add(adBean);
            }
            setData(list);
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * ViewFlipper's timed flips also go through showNext, so every advance, whether timed or
     * caused by a video ending, starts handling the newly shown ad.
     */
    @Override
    public void showNext() {
        super.showNext();
        playCurrentAd();
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        playCurrentAd();
    }
}
