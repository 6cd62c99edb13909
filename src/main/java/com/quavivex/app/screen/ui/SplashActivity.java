/*
 * Routes the launch. With a stored token and school id, it caches both in App and opens
 * MainActivity at once; otherwise it opens LoginActivity after 500 ms.
 */
package com.quavivex.app.screen.ui;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import lib.common.core.util.SpUtils;
import lib.common.core.util.StringUtils;

import com.quavivex.app.common.base.activity.DataBindingActivity;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.binding.SplashBinding;

public class SplashActivity extends DataBindingActivity<SplashBinding> {

    @Override
    public void initView() {
        String token = SpUtils.getString("token");
        String schoolId = SpUtils.getString("school_id");
        // Either value being empty sends the user to login, so a logout that empties only the
        // token is enough.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(schoolId)) {
              handler.postDelayed(() -> goToLogin(), 500);
        } else {
            App.cachedToken = token;
            App.cachedSchoolId = schoolId;
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    }

    @Override
    protected SplashBinding createBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }



}
