/*
 * Holds the main screen's views, each found by id once when built. These are an AdViewer and a
 * ClassTagFlowLayout from the app, a board LinearLayout, the system-time and message texts, and a
 * settings image.
 */
package com.quavivex.app.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.quavivex.app.screen.R;
import com.quavivex.app.screen.ui.ad.AdViewer;
import com.quavivex.app.screen.view.ClassTagFlowLayout;

/**
 * What the data-binding generator would make for layout/activity_main, written by hand.
 */
public class MainBinding extends ScreenBinding {

    public final AdViewer adViewer;
    public final LinearLayout llBoard;
    public final ClassTagFlowLayout tagBegin;
    public final TextView tvSystemTime;
    public final TextView tvMessage;
    public final ImageView ivSettings;

    public MainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout inflater has already constructed the custom views; a layout without one of
        // these ids leaves that field null.
        adViewer = root.findViewById(R.id.ad_viewer);
        llBoard = root.findViewById(R.id.ll_board);
        tagBegin = root.findViewById(R.id.tag_begin);
        tvSystemTime = root.findViewById(R.id.tv_system_time);
        tvMessage = root.findViewById(R.id.tv_message);
        ivSettings = root.findViewById(R.id.iv_settings);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller sets the root as content.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }
}
