/*
 * Compares the server's latest build number with the installed versionCode, offers an update
 * dialog, and on confirmation binds DownloadServer to download the new build. Control runs
 * checkVersion, then onSuccess, then showDialogUpdata, then the confirm button, then bindService,
 * and finally onServiceConnected and startDown. These steps share the singleton's fields:
 * checkVersion writes context and downloadAddress, and the confirm button sets isUnBindService and
 * pbDialog, which the service connection reads later. The caller's CheckVersionListener hears of
 * failure, of an available update, of a declined update and of a download start.
 */
package com.mitavik.yundianchong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.VersionResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.server.DownloadServer;

public class UpdateVersionUtil {
    private UpdateVersionUtil() {
    }

    /**
     * INSTANCE is created on the first getInstance call, and class loading makes that one-time
     * creation thread-safe.
     */
    private static class UpdateVersionInstance {
        private static final UpdateVersionUtil INSTANCE = new UpdateVersionUtil();
    }

    public static UpdateVersionUtil getInstance() {
        return UpdateVersionInstance.INSTANCE;
    }

    private int curVersionCode;
    private String curVersionName;
    private boolean isUpdate;
    /**
     * Passed to startDown; it starts true and the confirm button sets it false whenever the
     * progress dialog is shown. Nothing in this class sets it back to true.
     */
    private boolean isUnBindService=true;
  
    /**
     * Set in onSuccess and read by onServiceConnected; the versionUrl extra on the bind intent
     * carries the same value.
     */
    private String downloadAddress;
    DownloadServer downloadServer;
    /**
     * The last context given to checkVersion, used to build the dialogs and to bind the service.
     */
    private Context context;
    private AlertDialog pbDialog;
  

    public interface CheckVersionListener {
        /**
         * isSuccess false means the request failed, isUpdate is the forced flag, isUpdating is
         * true once download is chosen, and isCancel is true when an optional update is declined.
         */
        void chekVersion(boolean isSuccess, boolean isUpdate, boolean isUpdating, boolean isCancel);
    }

    public void checkVersion(final Context context, final boolean isShow, final CheckVersionListener checkVersionListener) {
        this.context = context;
        final int currentCode = getCurrentVersion();
        UserApi.getVersion()
                .subscribe(new MySubscriber<VersionResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (isShow) {
                            // When isShow is true, the context must be an Activity or this cast
                            // throws.
                            showLoadingDialog((Activity) context, "获取中");
                        }
                    }

                    @Override
                    protected void error(int code) {
                        checkVersionListener.chekVersion(false, false, false, false);

                    }

                    @Override
                    protected void onSuccess(VersionResponse response) {
                        // When the server build is not newer, the listener is never called. For
                        // example, installed 12 and server 12 only shows a toast, and only if
                        // isShow.
                        int buildNumber = response.getResultObject().getBuildNumber();
                        if (buildNumber <= currentCode) {
                            if (isShow) {
                                AppContext.showToast("当前已是最新版本");
                            }
                        } else {
                            int allowVersionNumber = response.getResultObject().getAllowBuildNumber();
                            boolean isForceUpdate = false;
                            // An update is forced when the installed build is below the minimum
                            // allowed. Installed 5, allowed 6 and server 8 gives a forced update;
                            // installed 7 with the same values gives an optional one.
                            if (currentCode < allowVersionNumber) {
                                isForceUpdate = true;
                            }
                            checkVersionListener.chekVersion(true, isForceUpdate, false, false);
                            downloadAddress = response.getResultObject().getUrl();
                            showDialogUpdata(response.getResultObject().getContent(), isForceUpdate, response.getResultObject()
                                    .getUrl(), checkVersionListener, isShow);

                        }
                    }

                });
    }


    public void showDialogUpdata(String updateContent, final boolean isForceUpdate, final String versionUrl, final CheckVersionListener
            checkVersionListener, final boolean isShow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage(updateContent);
        // For forced updates, cancel becomes exit, which calls popAllActivity instead of reporting
        // a cancel.
        builder.setNegativeButton(isForceUpdate ? "退出" : "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isForceUpdate) {
                    ActivityManager.getActivityManager().popAllActivity();
                } else {
                    checkVersionListener.chekVersion(true, isForceUpdate, false, true);
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Silent checks that are not forced download without a progress dialog, so
                // pbDialog stays null and progress is only logged.
                if (isShow || isForceUpdate) {
                    isUnBindService=false;
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View inflate = UIUtils.inflate(R.layout.view_upload_dialog);
                        builder.setView(inflate);
                        pbDialog = builder.create();
                        pbDialog.setCancelable(false);
                        pbDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkVersionListener.chekVersion(true, isForceUpdate, true, false);
                Intent intent = new Intent(context, DownloadServer.class);
                Bundle bundle = new Bundle();
                bundle.putString("versionUrl", versionUrl);
                intent.putExtras(bundle);
                // The download itself starts only once onServiceConnected runs.
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
           
        });
        AlertDialog dialog = builder.create();
        // A forced dialog cannot be dismissed with back or an outside touch, which leaves only
        // exit or confirm.
        dialog.setCancelable(!isForceUpdate);
        dialog.show();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadServer = ((DownloadServer.MsgBinder) service).getService();
            downloadServer.setOnProgressListener(new DownloadServer.OnProgressListener() {
                @Override
                public void onProgress(int progress) {
                    LogUtil.e("progress" + progress);
             
                    // At 100 all activities are popped and the progress dialog, if any, is closed;
                    // lower values are only logged.
                    if (progress == 100) {
                        ActivityManager.getActivityManager().popAllActivity();
                        if (pbDialog!= null) {
                            pbDialog.dismiss();
                        }
                    }
                }
            });
            //开始下载
            downloadServer.startDown(downloadAddress, context, serviceConnection,isUnBindService);
        }
    };
    /*
    获取当前app版本号
    *
    */
    public int getCurrentVersion() {
        try {
            // Uses AppContext's context, not the one stored by checkVersion, so it works before
            // any check has run.
            Context context = AppContext.getInstance();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm
                    .getPackageInfo(context.getPackageName(), 0);
            curVersionCode = info.versionCode;
            curVersionName = info.versionName;
            LogUtil.e("curVersionCode" + curVersionCode + "curVersionName" + curVersionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
            // On failure, curVersionCode keeps its last value (0 on the first call), and UserPre
            // still saves that value below.
            curVersionName = "";
        }
        UserPre.saveCurrentCode(curVersionCode);
        return curVersionCode;
    }

}
