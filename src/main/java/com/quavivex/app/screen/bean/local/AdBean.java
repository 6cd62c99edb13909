package com.quavivex.app.screen.bean.local;

import base.core.app.util.StringUtil;

/**
 * A text with an optional image or video. Each kind counts as present when its string is
 * non-empty, so both checks can be true at once.
 */
public class AdBean {

    public String text;
    public String image;
    public String video;

    public AdBean() {

    }

    public AdBean(String text, String image) {
        this.text = text;
        this.image = image;
    }

    public boolean isImage() {
        return !StringUtil.isEmpty(image);
    }

    public boolean isVideo() {
        return !StringUtil.isEmpty(video);
    }
}
