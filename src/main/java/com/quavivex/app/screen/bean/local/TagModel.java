package com.quavivex.app.screen.bean.local;

/**
 * Flat list entry: either a grade header holding only text, with status and classId left at 0, or
 * a class with its status and id.
 */
public class TagModel {

    public int status;
    public int classId;
    public boolean isGroup;
    public String text;

    public TagModel(boolean isGroup, String text) {
        this.isGroup = isGroup;
        this.text = text;
    }

    public TagModel(boolean isGroup, String text, int status, int classId) {
        this(isGroup, text);
        this.status = status;
        this.classId = classId;
    }
}
