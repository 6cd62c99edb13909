/*
 * Collects account and password, signs in through LoginRepository and hands over to MainActivity.
 * initView prefills the last saved credentials. The login button and the keyboard's done, go or
 * next actions all lead to doLogin, which strips spaces, rejects empty input and subscribes to the
 * login call. On success the credentials, token and school id are saved to SpUtils and App, which
 * lets SplashActivity skip this screen on the next launch.
 */
package com.quavivex.app.screen.ui;

import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import lib.common.core.util.SpUtils;
import lib.common.core.util.ToastUtils;

import com.quavivex.app.common.base.activity.DataBindingActivity;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.api.LoginRepository;
import com.quavivex.app.screen.api.ResponseObserver;
import com.quavivex.app.screen.bean.OldLoginResult;
import com.quavivex.app.screen.binding.LoginBinding;
import com.quavivex.http.HttpResult;

public class LoginActivity extends DataBindingActivity<LoginBinding> {

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        String account = SpUtils.getString("account");
        // The password is restored only together with a saved account; with no account the
        // password field is emptied.
        if (!TextUtils.isEmpty(account)) {
            binding.etAccount.setText(account);
            String password = SpUtils.getString("password");
            if (!TextUtils.isEmpty(password)) {
                binding.etPassword.setText(password);
            }
        } else {
            binding.etPassword.setText("");
        }
        binding.etPassword.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        binding.btnLogin.setOnClickListener(view -> onLoginClicked(view));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back here ends the whole process rather than returning to an earlier screen.
        Process.killProcess(Process.myPid());

    }

    private void doLogin() {
        // Removes every space, not just those at the ends, so " a b " becomes "ab"; the stripped
        // values are also what gets saved.
        final String account = binding.etAccount.getText().toString().replace(" ", "");
        final String password = binding.etPassword.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入用户名或密码！");
            return;
        }

        LoginRepository.getInstance()
                .login(account, password)
                .subscribe(new ResponseObserver<HttpResult<OldLoginResult>>(this, "正在登录...") {
                    @Override
                    protected void onSuccess(HttpResult<OldLoginResult> response) {
                        ToastUtils.show("登录成功");
                        SpUtils.put("account", account);
                        SpUtils.put("password", password);
                        onLoginSuccess(response.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the observer's own error handling runs, the same fixed message is
                        // shown whatever the cause.
                        super.onError(e);
                        ToastUtils.show("账号或者密码错误");
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, such as after a dialog or the keyboard closes, so the
        // navigation bar is hidden again after it was revealed.
        if (hasFocus) {
            // 隐藏导航栏(沉浸模式)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    private void onLoginSuccess(OldLoginResult result) {
        App.cachedToken = result.token;
        App.cachedSchoolId = result.school_id;
        // SplashActivity checks these two stored values, and both must be non-empty for it to skip
        // login.
        SpUtils.put("token", App.cachedToken);
        SpUtils.put("school_id", App.cachedSchoolId);
        SpUtils.put("key_last_login_time", System.currentTimeMillis());
        launchActivity(this, MainActivity.class);
        finish();
    }

    private boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_GO)
                || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            hideSoftKeyboard();
            doLogin();
        }
        // Returns true for every action id, so the editor's default handling never runs.
        return true;
    }

    private void onLoginClicked(final View view) {
        doLogin();
    }
}
