/*
 * The loading dialog is created in onSubscribe and dismissed in onError or onComplete, so it spans
 * the whole call. onNext only forwards each value to the subclass.
 */
package com.quavivex.http.observer;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.apache.log4j.Logger;

/**
 * An Observer of one call: its loading message shows in a dialog on the given activity while
 * the call runs; an answer goes to onSuccess, a failure to onError.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private final Logger logger = Logger.getLogger(BaseObserver.class);

    private FragmentActivity activity;
    private String loadingMsg;
    private ProgressDialog dialog;

    /**
     * Without an activity, no dialog is ever shown.
     */
    protected BaseObserver() {
    }

    public BaseObserver(FragmentActivity activity, String loadingMsg) {
        this.activity = activity;
        this.loadingMsg = loadingMsg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (activity != null && !activity.isFinishing()) {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the call runs.
            dialog = ProgressDialog.show(activity, null, loadingMsg, true, false);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged; subclasses get no separate callback for it unless they
        // override onError.
        logger.error("request failed", e);
        dismissLoading();
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    protected abstract void onSuccess(T t);

    private void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }
}
