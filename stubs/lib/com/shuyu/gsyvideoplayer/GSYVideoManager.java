// Stand-in for the GSY video player library, which no registry serves: a video player is a
// renderer, so this plain stand-in only keeps the players that play, to release them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public final class GSYVideoManager {
    private static final List<GSYVideoPlayer> players = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static void playing(GSYVideoPlayer player) {
        players.add(player);
    }

    public static void released(GSYVideoPlayer player) {
        players.remove(player);
    }

    public static void releaseAllVideos() {
        for (GSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
    }
}
