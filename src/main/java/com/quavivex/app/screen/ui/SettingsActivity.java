/*
 * Shows the saved end time and leads either to its editor or to logout. refreshEndTime runs in
 * initView and again in onResume, so a time saved in EndLeavingClassTimeSettingActivity appears on
 * return. Logout empties token, account and password, then finishes and exits the process half a
 * second later.
 */
package com.quavivex.app.screen.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import lib.common.core.util.SpUtils;

import com.quavivex.app.common.base.activity.DataBindingActivity;
import com.quavivex.app.screen.binding.SettingsBinding;

public class SettingsActivity extends DataBindingActivity<SettingsBinding> {

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected SettingsBinding createBinding() {
        return SettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        refreshEndTime();
        binding.llEndTimeSettings.setOnClickListener(view -> onEndTimeClick(view));
        binding.btnLogout.setOnClickListener(view -> onLogoutClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshEndTime();
    }

    private void restartApp() {
        finish();
        // The delay lets finish proceed before System.exit ends the process; the Handler uses this
        // thread's looper.
        new Handler().postDelayed(() -> System.exit(0), 500);
    }

    /**
     * 点击放学结束时间设置时的响应事件.
     */
    private void onEndTimeClick(View view) {
        Intent intent = new Intent(this, EndLeavingClassTimeSettingActivity.class);
        startActivity(intent);
    }

    private void onLogoutClick(View view) {
        // commit writes synchronously, so the emptied token is stored before the process exits and
        // SplashActivity sends the next launch to login.
        SpUtils.edit()
                .putString("token", "")
                .putString("account", "")
                .putString("password", "")
                .commit();
        restartApp();
    }

    private void refreshEndTime() {
        int hour = SpUtils.getInt("end_Leaving_class_time_hour", 17);
        int minute = SpUtils.getInt("end_Leaving_class_time_minute", 30);
        // For example, 17 and 5 show as 17:05.
        binding.tvEndTimeTips.setText(hour + ":" + (minute < 10 ? "0" + minute : minute));
    }
}
