/*
 * Splits each decoded response into success and failure for subclasses, and reports failures and
 * any exception thrown while handling them through onError. A response code of 1002 also clears
 * the stored credentials and shuts the app down.
 */
package com.quavivex.app.screen.api;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import base.core.app.util.ActivityUtil;
import base.core.app.util.PreferenceUtil;
import base.core.app.util.ToastUtil;

import com.quavivex.http.BaseResult;
import com.quavivex.http.observer.BaseObserver;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class ResponseObserver<T extends BaseResult> extends BaseObserver<T> {

    private final Logger logger = Logger.getLogger(ResponseObserver.class);

    protected ResponseObserver() {
        super();
    }

    public ResponseObserver(FragmentActivity activity, String loadingMsg) {
        super(activity, loadingMsg);
    }


    /**
     * Finishes every tracked activity, then exits the process one second later via the current
     * thread's looper, so the finish calls can be processed first.
     */
    private void exitApp() {
        final List<Activity> activityList = ActivityUtil.getActivityList();
        for (Activity activity : activityList) {
            activity.finish();
        }
        Handler handler = new Handler();
        handler.postDelayed(() -> System.exit(0), 1000);
    }

    /**
     * After the credentials are cleared for 1002, execution still falls through to onError, so the
     * subclass receives the server message as an error in both cases.
     */
    protected void handleFailure(T response) {
        if (response.code == 1002) {
            ToastUtil.showShort("Token已失效，请重新登录！");
            PreferenceUtil.put("token", "");
            PreferenceUtil.put("account", "");
            PreferenceUtil.put("password", "");
            exitApp();
        }
        onError(new Exception(response.msg));
    }

    @Override
    public void onNext(T response) {
        // An exception thrown by onSuccess or handleFailure is logged and turned into an onError
        // call instead of propagating out of onNext.
        try {
            if (response.isSuccess()) {
                onSuccess(response);
            } else {
                handleFailure(response);
            }
        } catch (Exception ex) {
            logger.error("[onNext]发生异常：", ex);
            onError(ex);
        }
    }
}
