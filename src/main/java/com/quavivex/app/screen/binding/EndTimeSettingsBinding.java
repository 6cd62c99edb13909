/*
 * Holds the views of the end-time settings screen, each looked up by id once when the binding is
 * built. The screen has hour and minute texts, each beside a minus image and an add image, plus
 * save and exit buttons.
 */
package com.quavivex.app.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.widget.Toolbar;

import com.quavivex.app.screen.R;

/**
 * What the data-binding generator would make for layout/activity_end_time_settings, written by hand.
 */
public class EndTimeSettingsBinding extends ScreenBinding {

    public final Toolbar toolbar;
    public final TextView tvHour;
    public final TextView tvMinute;
    public final ImageView ivHourMinus;
    public final ImageView ivHourAdd;
    public final ImageView ivMinuteMinus;
    public final ImageView ivMinuteAdd;
    public final Button btnSave;
    public final Button btnExit;

    public EndTimeSettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null for an id missing from the inflated layout, so every field
        // depends on the layout keeping these ids.
        toolbar = root.findViewById(R.id.toolbar);
        tvHour = root.findViewById(R.id.tv_hour);
        tvMinute = root.findViewById(R.id.tv_minute);
        ivHourMinus = root.findViewById(R.id.iv_hour_minus);
        ivHourAdd = root.findViewById(R.id.iv_hour_add);
        ivMinuteMinus = root.findViewById(R.id.iv_minute_minus);
        ivMinuteAdd = root.findViewById(R.id.iv_minute_add);
        btnSave = root.findViewById(R.id.btn_save);
        btnExit = root.findViewById(R.id.btn_exit);
    }

    public static EndTimeSettingsBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil asks DataBinderMapperImpl for the binding, and the mapper builds this
        // class for this layout id, so the returned type holds. The root has no parent until the
        // caller sets it as content.
        return DataBindingUtil.inflate(inflater, R.layout.activity_end_time_settings, null, false);
    }
}
