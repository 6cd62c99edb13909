/*
 * Holds the login screen's account and password fields and its login button, found by id in the
 * root once when built.
 */
package com.quavivex.app.screen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.quavivex.app.screen.R;

/**
 * What the data-binding generator would make for layout/activity_login, written by hand.
 */
public class LoginBinding extends ScreenBinding {

    public final EditText etAccount;
    public final EditText etPassword;
    public final Button btnLogin;

    public LoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        etAccount = root.findViewById(R.id.et_account);
        etPassword = root.findViewById(R.id.et_password);
        btnLogin = root.findViewById(R.id.btn_login);
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // The result is a LoginBinding only because DataBinderMapperImpl builds exactly this class
        // for activity_login.
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
    }
}
