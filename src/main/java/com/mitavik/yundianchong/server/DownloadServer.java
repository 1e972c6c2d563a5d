/*
 * Downloads an update APK through the system DownloadManager and installs it only when its
 * signatures match the running app. A client binds, gets this instance from MsgBinder, may set an
 * OnProgressListener, then calls startDown, which saves the context and ServiceConnection and runs
 * downloadAPK on a new thread. downloadAPK enqueues the request and calls checkDownloadStatus once
 * a second; each poll reads the status and byte counts for mTaskId and posts progress to the main
 * thread. On success or failure polling stops, the service stops itself and the client is unbound
 * unless startDown already did it; success also hands the file to installAPK.
 */
package com.mitavik.yundianchong.server;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.UIUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadServer extends IntentService {
    /**
     * Local copy of the APK that downloadAPK deletes before each download and installAPK later
     * opens; it must name the same file as the request's destination directory plus the name
     * startDown passes, "ydc.apk", or the install step finds nothing.
     */
    private String downloadPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/SDFolder/download/"+
    File.separator+
    "ydc.apk";
    /**
     * Set only by startDown; downloadAPK, installAPK and hasSameSignature all use it, so startDown
     * must run before any of them.
     */
    private Context mContext;
    /**
     * Id returned by enqueue; every status poll filters on it.
     */
    private  long mTaskId;
    private DownloadManager downloadManager;
    private OnProgressListener onProgressListener;
    /**
     * Last percentage computed while the download was paused, pending or running; the success and
     * failure branches do not write it.
     */
    int progress;
    /**
     * The connection the client bound with, kept so the end of the download can unbind it.
     */
    ServiceConnection serviceConnection;
    /**
     * True when startDown already unbound the client, which makes the success and failure branches
     * skip their own unbind.
     */
    private boolean isUnBindService;
    public DownloadServer() {
        super("DownloadServer");
    }

    public DownloadServer(String name) {
        super(name);
    }

    /**
     * Each bind gets a new MsgBinder whose only job is to hand the client this service instance.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MsgBinder();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds a request that may not run over roaming, keeps its notification until completion,
     * takes its MIME type from the URL's extension and saves under the public /SDFolder/download/
     * directory with versionName as the file name.
     */
    private void downloadAPK(String versionUrl,String versionName) {
        // Removing the old copy first lets the new download take the exact name that installAPK
        // looks for.
        File file=new File(downloadPath);
        if(file.exists()){
            file.delete();
        }
        DownloadManager.Request request=new DownloadManager.Request(Uri.parse(versionUrl));
        //设置漫游状态下是否可以下载
        request.setAllowedOverRoaming(false);
        //获取手机MimeTypeMap
        MimeTypeMap mimeTypeMap =MimeTypeMap.getSingleton();
        //根据下载文件的链接获取文件扩展名
        String mimeString=mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl));
        //设置文件类型
        request.setMimeType(mimeString);

        //在通知栏显示，下载完成后仍保留
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置为可见和可管理

        request.setVisibleInDownloadsUi(true);

        //设置下载保存位置
        request.setDestinationInExternalPublicDir("/SDFolder/download/",versionName);

        downloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);

        // enqueue returns at once and the system downloads in the background; the loop below only
        // watches it.
        mTaskId = downloadManager.enqueue(request);

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Blocks the calling thread. It polls every second until a final status or a null or empty
        // cursor clears isQuery, so it must run off the main thread, as startDown does.
        while (isQuery){
            checkDownloadStatus();
            SystemClock.sleep(1000);
        }
    }

    /**
     * Loop flag for downloadAPK. It starts true and nothing sets it back, so one instance polls
     * for one download.
     */
    private boolean isQuery=true;
    /**
     * Reads the one row for mTaskId and acts on its status; a null cursor or a missing row clears
     * isQuery so the polling loop in downloadAPK ends.
     */
    private void checkDownloadStatus() {
        final DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c=downloadManager.query(query);
        if(c==null){
            isQuery=false;
        }else{
            // An empty cursor (the download was removed) ends polling too.
            if(c.moveToFirst()){
                int status =c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int fileSizeIdx =c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIdx = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                final int fileSize =c.getInt(fileSizeIdx);
                final int bytesDL =c.getInt(bytesDLIdx);
                LogUtil.e("fileSizeIdx"+fileSizeIdx+"bytesDL"+bytesDL+"fileSize"+fileSize+"进度"+(int) ((bytesDL*1.0/fileSize*1.0)*100));
                switch (status){
                    // 暂停和延迟状态依次落入下载中的处理，同样刷新进度
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.e(">>>下载暂停");
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.e(">>>下载延迟");
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.e(">>>正在下载");
                        // Computed in double so there is no integer division: 300 of 1200 bytes
                        // gives 0.25 * 100 = 25.
                        progress= (int) ((bytesDL*1.0/fileSize*1.0)*100);
                        // 100 is left to the success branch, so the listener gets it once, after
                        // the system reports completion.
                        if(progress!=100){
                            if(onProgressListener!=null){
                                UIUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProgressListener.onProgress((int) ((bytesDL*1.0/fileSize*1.0)*100));
                                    }
                                });
                            }
                        }
                        break;
                    // Order: stop polling and the service, report 100 on the main thread, install
                    // the file, then unbind unless startDown already did.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.e(">>>下载完成");
                        isQuery=false;
                        stopSelf();
                        if(onProgressListener!=null){
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    onProgressListener.onProgress(100);
                                }
                            });
                        }
                        installAPK(new File(downloadPath));
                        try {
                            // Unbinding a connection that is no longer bound throws, and the catch
                            // absorbs it.
                            if(!isUnBindService){
                                mContext.unbindService(serviceConnection);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The listener is told of failure with -1, so listeners must treat that value
                    // as failure; the polling loop ends after this pass.
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.e(">>>下载失败");
                        try {
                            if(!isUnBindService){
                                mContext.unbindService(serviceConnection);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(onProgressListener!=null){
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    onProgressListener.onProgress(-1);
                                }
                            });
                        }
                        stopSelf();
                        isQuery=false;
                        break;
                    default:
                        break;
                }
            }else{
                isQuery=false;
            }
            c.close();
        }
    }

    /**
     * Installs only if the file exists and its signatures match this app's; a mismatched archive
     * is deleted and nothing is launched.
     */
    protected  void installAPK(File file) {
        // 通过Intent安装APK文件
        LogUtil.e("file"+file.getAbsolutePath()+"isExit"+file.exists()+"str"+file.toString());
        if(file.exists())
        {
            if(!hasSameSignature(file)){
                LogUtil.e("apk signature mismatch");
                file.delete();
                return;
            }
             Uri uri =  Uri.parse("file://"+file.toString());
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent .setAction(Intent.ACTION_VIEW);
            intent .addCategory(Intent.CATEGORY_DEFAULT);
            intent .setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * Reads the signatures of the archive and of the installed package and compares them as sets,
     * so order and duplicates don't matter; missing archive info, no signatures, a different
     * package name or any exception gives false.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.e("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Returns the stored field, not a fresh query; after success it may still hold the last
     * running value below 100.
     */
    public int getProgress(){
        return progress;
    }

    /**
     * The listener runs on the main thread through UIUtils.runInMainThread: the running percentage
     * during the download, 100 on success and -1 on failure. Set it before startDown to see every
     * update.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener){
        this.onProgressListener=onProgressListener;
    }

    /**
     * Call only after binding. It stores the context and connection before the thread starts so
     * downloadAPK can use them. With isUnBindService true the client is unbound at once while the
     * worker thread keeps polling, and the end-of-download branches skip their unbind.
     */
    public void startDown(final String versionUrl, Context context, ServiceConnection serviceConnection,boolean isUnBindService){
        this.isUnBindService=isUnBindService;
        mContext=context;
        this.serviceConnection=serviceConnection;
        downloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadAPK(versionUrl,"ydc.apk");
            }
        }).start();
        if(isUnBindService){
            context.unbindService(serviceConnection);
        }
    }
    /**
     * Returned by onBind so a client's onServiceConnected can call getService and then
     * setOnProgressListener and startDown directly.
     */
    public class MsgBinder extends Binder {
        public DownloadServer getService() {
            return DownloadServer.this;
        }
    }
    /**
     * Receives progress percentages, 100 on completion and -1 on failure, always posted to the
     * main thread.
     */
    public interface OnProgressListener{
        public void onProgress(int progress);
    }
}
