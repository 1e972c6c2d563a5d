/*
 * Handles the reply to each request: onNext sorts a CommResponse by its result code, and onError
 * covers failures. Both first close this subscriber's loading dialog and the current activity's
 * loading view. Subclasses get onSuccess for a success code and error with a flag for everything
 * else, except an invalid token, which logs the user out instead.
 */
package com.mitavik.yundianchong.http.imp;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.BaseActivity;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.ui.user.UISetting;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.widget.LoadingDialog;
import com.mitavik.yundianchong.widget.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * Request subscriber with the rules of HttpMyCallback: routes the server's result code to
 * onSuccess / error and clears the loading dialog and view on every outcome.
 * Declares no method the anonymous subclasses call on their screen (showToast, finish, ...).
 */
public abstract class MySubscriber<T> extends Subscriber<T> {
    /**
     * Set only by showLoadingDialog; null when no dialog was shown.
     */
    private LoadingDialog loadingDialog;

    /**
     * Left empty, so nothing is shown or reset when the subscription starts.
     */
    @Override
    public void onStart() {
    }

    /**
     * Empty: every outcome is handled in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T resp) {
        dissMissLoadingDialog();
        LogUtil.e("onNext " + new Gson().toJson(resp));
        // Taken from ActivityManager when the reply arrives; when it is null, no loading view is
        // removed and no login dialog appears.
        final Activity activity = ActivityManager.getActivityManager().currentActivity();
        removeLoading(activity);
        // A reply that is not a CommResponse, null included, goes to error with APP_ERROR, and
        // nothing else runs.
        if (!(resp instanceof CommResponse)) {
            this.error(Common.APP_ERROR);
            return;
        }
        CommResponse baseResponse = (CommResponse) resp;
        String code = baseResponse.getResultCode();
        // With the constants on the left, a null result code matches no branch and ends in the
        // last one: a toast of the error message and APP_ERROR.
        if (Common.SUCCESS.equals(code)) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).removeEmptyView();
            } else if (activity instanceof MySwipeBackActivity) {
                ((MySwipeBackActivity) activity).removeEmptyView();
            }
            // The empty view is removed before onSuccess runs, so onSuccess may add a new one.
            this.onSuccess(resp);
        } else if (Common.NO_DATA.equals(code)) {
            // No toast: callers show their empty state.
            this.error(Common.NO_DATA_ERRO);
        } else if (Common.INVALID_TOKEN.equals(code)) {
            // Session cleared, listeners told with event value 1, then the login dialog.
            // Neither onSuccess nor error is called on this path.
            UserPre.logout();
            NotifyEvent event = new NotifyEvent();
            event.setValue(1);
            EventBus.getDefault().post(event);
            if (activity != null) {
                // sure opens UILogin from the same activity; cancel asks ActivityManager to pop
                // UISetting.
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.getDialog("登录提醒", "登录失效，请重新登陆。");
                messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(activity, UILogin.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        ActivityManager.getActivityManager().popActivityByClass(UISetting.class);
                    }
                });
            }
        } else {
            // Any other code shows the server's message, then error gets APP_ERROR.
            AppContext.showToast(baseResponse.getErrorMsg());
            this.error(Common.APP_ERROR);
        }
    }

    /**
     * Transport failure or an HTTP error status.
     */
    @Override
    public void onError(Throwable e) {
        dissMissLoadingDialog();
        removeLoading(ActivityManager.getActivityManager().currentActivity());
        // Only a timeout gets its own toast; other failures reach the subclass through error
        // alone.
        if (e != null) {
            e.printStackTrace();
            if (e instanceof SocketTimeoutException) {
                AppContext.showToast("请求超时");
            }
        }
        LogUtil.e("onError" + e);
        // Always reached, even with a null throwable, so error runs once per failure.
        this.error(Common.APP_ERROR);
    }

    /**
     * 后台出错
     */
    protected abstract void error(int errorFlag);

    /**
     * 后台成功
     */
    protected abstract void onSuccess(T response);

    /**
     * 显示弹窗; closed on any outcome of the request.
     */
    public void showLoadingDialog(Activity activity, String message) {
        // Closes any earlier dialog first, so one subscriber holds at most one dialog.
        dissMissLoadingDialog();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.getDialog(message);
    }

    private void dissMissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dissMissDialog();
            // Cleared so a later call finds nothing to close.
            loadingDialog = null;
        }
    }

    /**
     * Activities other than BaseActivity or MySwipeBackActivity, and null, are left alone.
     */
    private void removeLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).removeLodingView();
        } else if (activity instanceof MySwipeBackActivity) {
            ((MySwipeBackActivity) activity).removeLodingView();
        }
    }
}
