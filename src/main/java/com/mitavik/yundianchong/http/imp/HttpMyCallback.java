/*
 * Turns Retrofit's Callback into two abstract hooks, onSuccess and onError. onResponse first
 * dismisses the loading dialog and strips loading views from the front activity, then routes by
 * HTTP status and the body's resultCode. onFailure sends transport errors to the same onError. A
 * subclass may call showLoadingDialog before the request so that either callback closes it.
 */
package com.mitavik.yundianchong.http.imp;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 封装网络请求的回调方法
 *
 * @param <T>
 */
public abstract class HttpMyCallback<T> implements Callback<T> {
    /**
     * Holds only the most recently shown dialog, and both callbacks dismiss that one; a dialog
     * replaced by a later showLoadingDialog call is no longer reachable here.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dissMissLoadingDialog();
        T resp = response.body();
        Logger.json(new Gson().toJson(resp));
        // The cast means T must be a CommResponse subtype, and its resultCode drives the branches
        // below.
        final CommResponse baseResponse = (CommResponse) resp;
        // Loading and empty views are removed from whichever activity is in front when the
        // response arrives, for the two base activity types only.
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).removeLodingView();
        }else if(activity instanceof MySwipeBackActivity){
            ((MySwipeBackActivity)activity).removeLodingView();
        }
        if (response.isSuccessful()) {
            if (baseResponse.getResultCode().equals(Common.SUCCESS)) {
                if(activity instanceof BaseActivity){
                    ((BaseActivity)activity).removeEmptyView();
                }else if(activity instanceof MySwipeBackActivity){
                    ((MySwipeBackActivity)activity).removeEmptyView();
                }
                this.onSuccess(resp);
            } else if(baseResponse.getResultCode().equals(Common.NO_DATA)) {
                this.onError(Common.NO_DATA_ERRO);
            }else if(baseResponse.getResultCode().equals(Common.INVALID_TOKEN)){
                // An expired token clears the stored login, posts a NotifyEvent with value 1 and
                // asks the user to log in again; neither onSuccess nor onError is called on this
                // path.
                UserPre.logout();
                NotifyEvent event = new NotifyEvent();
                event.setValue(1);
                EventBus.getDefault().post(event);
                final MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.getDialog("登录提醒","登录失效，请重新登陆。");
                messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(activity, UILogin.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        // Declining the prompt asks ActivityManager to pop the UISetting screen.
                        ActivityManager.getActivityManager().popActivityByClass(UISetting.class);
                    }
                });
            }else {
                // Any other resultCode shows the server's error message before reporting
                // APP_ERROR.
                AppContext.showToast(baseResponse.getErrorMsg());
                this.onError(Common.APP_ERROR);
            }
        } else {
            // A non-2xx HTTP status skips the resultCode checks and reports APP_ERROR.
            this.onError(Common.APP_ERROR);
        }
    }

    /**
     * 后台出错
     */
    public abstract void onError(int errorFlag);
    
    /**
     * 后台成功
     */
    public abstract void onSuccess(T obj);
    
    /** 失败或者网络超时
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        // Timeouts also get a toast; every failure, timeout or not, ends in onError(APP_ERROR) and
        // then closes the loading dialog.
        if (t!=null) {
            t.printStackTrace();
            if(t instanceof SocketTimeoutException){
                AppContext.showToast("请求超时");
            }
        }
        this.onError(Common.APP_ERROR);
        LogUtil.e("onFailure"+t);
        dissMissLoadingDialog();

    }

    public void onStart(){

    }

    /**
     * 显示弹窗
     */
    public  void showLoadingDialog(Activity activity, String message){
            loadingDialog = new  LoadingDialog(activity);
            loadingDialog.getDialog(message);

    }
    /**
     * 将inputStream转换成字节数组
     */
    public  byte[] getBytesFromInputStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = null;
        try {
            // Copies in chunks of up to 8192 bytes until read returns -1; a 20,000-byte stream
            // might arrive as 8192, 8192 and 3616. The stream is not closed here, so the caller
            // keeps ownership.
            byte[] buffer = new byte[1024 * 8];
            outStream = new ByteArrayOutputStream();
            int i;
            while ((i = inStream.read(buffer)) != -1)
                outStream.write(buffer, 0, i);
            return outStream.toByteArray();
        }catch(OutOfMemoryError e){

        }
        // Reached only when the copy runs out of memory, so callers must handle a null result.
        return null;
    }
    /**
     * 关闭弹窗
     */
    private void dissMissLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dissMissDialog();
        }
    }
}
