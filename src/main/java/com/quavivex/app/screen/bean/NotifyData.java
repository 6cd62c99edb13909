package com.quavivex.app.screen.bean;

/**
 * One screen content item with its display window. screen_data_type 2 marks an image, 3 a video,
 * and any other value neither.
 */
public class NotifyData {

    public String begin_hour;
    public String begin_day;
    public String screen_data_title;
    public int school_id;
    public String screen_data_time;
    public String end_day;
    public String screen_data;
    public String end_hour;
    public int screen_data_type;

    public boolean isImage() {
        return screen_data_type == 2;
    }

    public boolean isVideo() {
        return screen_data_type == 3;
    }
}
