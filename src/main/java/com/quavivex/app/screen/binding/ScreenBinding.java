/*
 * Shared base of the screen bindings: it tags the root and answers every binding callback without
 * doing any work.
 */
package com.quavivex.app.screen.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The part that the data-binding generator would write into each binding: the app's layouts
 * have no variables or expressions, so there is nothing to bind.
 */
abstract class ScreenBinding extends ViewDataBinding {

    ScreenBinding(DataBindingComponent component, View root) {
        // Zero local observable fields are registered.
        super(component, root, 0);
        // Tags the root so DataBindingUtil.getBinding on that view finds this binding.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
