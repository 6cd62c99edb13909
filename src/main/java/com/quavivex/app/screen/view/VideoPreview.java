/*
 * Wraps a StandardGSYVideoPlayer that fills this frame, with the title, back and fullscreen
 * controls hidden. setData sets up a URL lazily, with play-time caching into the app's external
 * "video" files directory. setLifecycleOwner registers this view as an observer, so the owner's
 * pause, resume and destroy events map to the player's pause, resume and release. Detaching from
 * the window also releases the player, and both release paths swallow any exception.
 */
package com.quavivex.app.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import base.core.app.util.StringUtil;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VideoPreview extends FrameLayout implements LifecycleObserver {

    private StandardGSYVideoPlayer player;

    public VideoPreview(Context context) {
        super(context);
        player = new StandardGSYVideoPlayer(getContext());
        initPlayer();
    }

    public VideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new StandardGSYVideoPlayer(getContext());
        initPlayer();
    }

    private void initPlayer() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        player.setLayoutParams(params);
        player.getTitleTextView().setVisibility(GONE);
        player.getBackButton().setVisibility(GONE);
        player.getFullscreenButton().setVisibility(GONE);
        // The player releases itself when audio focus is lost.
        player.setReleaseWhenLossAudio(true);
        // Keeps playback inside this view instead of switching to fullscreen because of the
        // video's size.
        player.setAutoFullWithSize(false);
        this.addView(player);
    }


    public GSYVideoPlayer getPlayer() {
        return player;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {
            // Exceptions are swallowed, so a failed release cannot escape from a lifecycle
            // callback.
            player.release();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Runs whenever the view leaves the window, for example when AdViewer.setData removes
            // its children.
            player.release();
        } catch (Exception ignored) {

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        player.onVideoPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        player.onVideoResume();
    }

    public void setData(String url) {
        // When StringUtil.isEmpty(url) holds, the player is left without a source.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // Lazy setup only records the source; nothing plays until startPlayLogic, which AdViewer
        // calls. The true flag caches while playing, and no request headers are sent.
        player.setUpLazy(url, true, getContext().getExternalFilesDir("video"),
                null, ""
        );
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // A null owner is skipped, so without an owner the player follows no lifecycle events; the
        // observer is never removed here.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }
}
