/*
 * Lets the user step the end-of-dismissal time up or down and store it. initView loads the saved
 * hour and minute, defaulting to 17:30, and the four buttons change them in memory and redraw the
 * labels. Saving writes them to SpUtils and to App.endHour and App.endMinute, which TimeChecker
 * reads on its next 30-second tick. Exit discards unsaved changes.
 */
package com.quavivex.app.screen.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import lib.common.core.util.SpUtils;

import com.quavivex.app.common.base.activity.DataBindingActivity;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.binding.EndTimeSettingsBinding;

/**
 * 编辑放学结束时间的界面.
 */
public class EndLeavingClassTimeSettingActivity extends DataBindingActivity<EndTimeSettingsBinding> {

    private int hour;   // 小时数(12~23)
    private int minute; // 分钟数(0~59), 每次按5分钟增减

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected EndTimeSettingsBinding createBinding() {
        return EndTimeSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        binding.toolbar.setTitle("放学结束时间设置");
        // These keys and defaults must match SettingsActivity.refreshEndTime so that both screens
        // show the same time.
        hour = SpUtils.getInt("end_Leaving_class_time_hour", 17);
        minute = SpUtils.getInt("end_Leaving_class_time_minute", 30);
        binding.tvHour.setText(String.valueOf(hour));
        // Pads single-digit minutes, so 5 shows as 05.
        binding.tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));

        binding.ivHourMinus.setOnClickListener(view -> decrementHour(view));
        binding.ivHourAdd.setOnClickListener(view -> incrementHour(view));
        binding.ivMinuteMinus.setOnClickListener(view -> decrementMinute(view));
        binding.ivMinuteAdd.setOnClickListener(view -> incrementMinute(view));
        binding.btnSave.setOnClickListener(view -> onSaveClicked(view));
        binding.btnExit.setOnClickListener(view -> onCancelClicked(view));
    }

    /**
     * 点击小时减按钮时的响应事件.
     */
    private void decrementHour(View view) {
        hour--;
        // Clamps at 12 rather than wrapping, so pressing at 12 leaves 12.
        if (hour < 12)
            hour = 12;
        binding.tvHour.setText(String.valueOf(hour));
    }

    /**
     * 点击小时加按钮时的响应事件.
     */
    private void incrementHour(View view) {
        hour++;
        // Unlike the minus button this wraps, so 23 plus one becomes 12.
        if (hour > 23)
            hour = 12;
        binding.tvHour.setText(String.valueOf(hour));
    }

    /**
     * 点击分钟减按钮时的响应事件.
     */
    private void decrementMinute(View view) {
        minute -= 5;
        // An off-step value such as a stored 3 becomes -2 and clamps to 0.
        if (minute < 0)
            minute = 0;
        if (minute < 10)
            binding.tvMinute.setText("0" + minute);
        else
            binding.tvMinute.setText(String.valueOf(minute));
    }

    /**
     * 点击分钟加按钮时的响应事件.
     */
    private void incrementMinute(View view) {
        minute += 5;
        // Wraps to 0 without carrying into the hour, so 55 becomes 0 and the hour is unchanged.
        if (minute > 59)
            minute = 0;
        if (minute < 10)
            binding.tvMinute.setText("0" + minute);
        else
            binding.tvMinute.setText(String.valueOf(minute));
    }

    /**
     * 点击保存按钮时的响应事件.
     */
    private void onSaveClicked(View view) {
        // 永久保存放学结束时间
        SpUtils.edit()
                .putInt("end_Leaving_class_time_hour", hour)
                .putInt("end_Leaving_class_time_minute", minute)
                .commit();
        //设置好时间后, 把结束时间同步到全局变量中
        App.endHour = hour;
        App.endMinute = minute;
        // By now commit has written synchronously and App holds the new time, so
        // SettingsActivity's onResume redisplays the saved values.
        finish();
    }

    /**
     * 点击退出按钮时的响应事件.
     */
    private void onCancelClicked(View view) {
        finish();
    }
}
