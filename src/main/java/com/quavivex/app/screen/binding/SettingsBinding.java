/*
 * Holds the settings screen's toolbar, its end-time row with the tip text, and the logout button,
 * each looked up by id in the root once.
 */
package com.quavivex.app.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.widget.Toolbar;

import com.quavivex.app.screen.R;

/**
 * What the data-binding generator would make for layout/activity_settings, written by hand.
 */
public class SettingsBinding extends ScreenBinding {

    public final Toolbar toolbar;
    public final LinearLayout llEndTimeSettings;
    public final TextView tvEndTimeTips;
    public final Button btnLogout;

    public SettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The end-time screen uses the same toolbar id; each lookup searches only this root, so
        // the two bindings never mix.
        toolbar = root.findViewById(R.id.toolbar);
        llEndTimeSettings = root.findViewById(R.id.ll_end_time_settings);
        tvEndTimeTips = root.findViewById(R.id.tv_end_time_tips);
        btnLogout = root.findViewById(R.id.btn_logout);
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // The result type relies on DataBinderMapperImpl mapping activity_settings to this class.
        return DataBindingUtil.inflate(inflater, R.layout.activity_settings, null, false);
    }
}
