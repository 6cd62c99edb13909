/*
 * Subclasses supply the binding and the setup hooks, and onCreate runs them in a fixed order.
 * initData and initView can therefore already use binding and the attached content view.
 * initWindow runs before any content exists.
 */
package com.quavivex.app.common.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * 使用DataBinding的Activity基类: 创建binding并设为内容, 然后依次初始化窗口、数据、界面和工具栏.
 */
public abstract class DataBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B binding;
    /**
     * Tied to the main looper, so work that subclasses post to it runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, while window features can still be requested.
        initWindow();
        binding = createBinding();
        setContentView(binding.getRoot());
        initData();
        initView();
        // After initView, so that a title set on the toolbar there is kept.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    protected abstract B createBinding();

    /**
     * May return null, in which case no support action bar is set.
     */
    public abstract Toolbar getToolbar();

    public abstract void initData();

    public abstract void initView();

    protected void initWindow() {
    }

    public void launchActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
