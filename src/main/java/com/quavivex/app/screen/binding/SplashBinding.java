/*
 * Binding for the splash layout, which exposes no views; it only tags the root through
 * ScreenBinding.
 */
package com.quavivex.app.screen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.quavivex.app.screen.R;

/**
 * What the data-binding generator would make for layout/activity_splash, written by hand.
 */
public class SplashBinding extends ScreenBinding {

    public SplashBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // Inflates the splash layout with no parent; the mapper builds this class for that layout
        // id.
        return DataBindingUtil.inflate(inflater, R.layout.activity_splash, null, false);
    }
}
