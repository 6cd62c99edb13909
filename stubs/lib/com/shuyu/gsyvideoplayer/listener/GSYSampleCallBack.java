// Stand-in for the GSY video player library, which no registry serves: the player's callback.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only onAutoComplete is here; the library's callback also has empty hooks for preparing, play
 * errors and fullscreen.
 */
public class GSYSampleCallBack {

    /** Called when the video has played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }
}
