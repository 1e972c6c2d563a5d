/*
 * Tests UIMain's release check. BackendServer.setRelease sets the build the server offers and the
 * lowest build it still allows, and the screen answers with an optional or a forced update dialog.
 * confirm hands a DownloadServer built by Robolectric to bindService and presses confirm, and
 * download then drives the shadow DownloadManager request through running to successful, writing
 * the server's apk to the request's destination. The field main holds the screen launched by
 * updateDialog, which the later helpers use. LegacyStorageRequest replaces the public-folder
 * destination, so the file lands in a real folder that apk() can find.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.Environment;

import backend.BackendServer;

import com.mitavik.yundianchong.server.DownloadServer;
import com.mitavik.yundianchong.ui.UIMain;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The version check of the main screen: the update dialog, the forced branch, the download and the install offer. */
@Config(shadows = MainMapVersionTest.LegacyStorageRequest.class)
public class MainMapVersionTest extends AppTestCase {

    /** The host's request as on a device with legacy storage (the app targets API 22): any public folder. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the shadowed request here, so the method can return it for chaining.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            // The folder is created first so that the later write of the downloaded file succeeds.
            dir.mkdirs();
            // The destination is stored through the base shadow, so getDestination returns a file
            // inside this folder.
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private UIMain main;

    /**
     * Sets the release before launch, because the screen checks the version while it starts. The
     * dialog's message is the release notes passed here.
     */
    private AlertDialog updateDialog(int build, int allowedBuild) {
        BackendServer.setRelease(build, allowedBuild, null, "1. 新增预约");
        main = launch(UIMain.class, null);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(d).getTitle().toString());
        assertEquals("1. 新增预约", shadowOf(d).getMessage().toString());
        return d;
    }

    /** 确定 binds DownloadServer (the host hands over its binder). */
    private DownloadServer confirm(AlertDialog d) {
        // The service is created outside the screen, and its binder is registered for its
        // component, so the screen's bindService gets this instance. The caller can then read its
        // fields.
        var service = Robolectric.buildService(DownloadServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServer.class), service.onBind(null));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return service;
    }

    /** The host's download service: the url's file is fetched, then reported done. */
    private void download() throws Exception {
        var dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is expected. A second request would mean the download had started
        // twice.
        waitFor("download request", () -> shadowOf(dm).getRequestCount() == 1);
        LegacyStorageRequest r = Shadow.extract(shadowOf(dm).getRequest(0));
        assertEquals(server.url() + "files/app.apk", r.getUri().toString());
        r.setTotalSize(1000);
        r.setBytesSoFar(400);
        // Progress of 400 of 1000 bytes is reported first, and the screen must survive a running
        // download.
        r.setStatus(DownloadManager.STATUS_RUNNING);
        idleFor(100);
        assertFalse(main.isFinishing());
        // The file is written before the status changes to successful, so the code that reacts to
        // success finds a real apk.
        Files.write(new File(r.getDestination().getPath()).toPath(), server.file("app.apk"));
        r.setBytesSoFar(1000);
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A finished download closes the screens.
        waitFor("screens closed", main::isFinishing);
    }

    private static File apk() {
        // Where the downloaded apk ends up under the legacy storage shadow. Both the
        // package-archive setup and the install check use this path.
        return new File(Environment.getExternalStorageDirectory(), "SDFolder/download/ydc.apk");
    }

    @Test
    public void sameBuildShowsNothingANewerOneCanBeCancelled() throws Exception {
        launch(UIMain.class, null);
        waitFor("version", () -> server.requestCount("appRelease/android") == 1);
        // A real 300 ms wait plus an idle gives the response time to arrive, so the missing dialog
        // really means no update is offered for the same build.
        Thread.sleep(300);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog d = updateDialog(2, 1);
        // When the allowed build is 1, the update is optional, and the negative button is cancel.
        assertEquals("取消", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndExitClosesTheApp() {
        AlertDialog d = updateDialog(3, 2);
        // A forced dialog ignores back.
        d.onBackPressed();
        assertTrue(d.isShowing());
        assertEquals("退出", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // In the forced case, the negative button is exit, and pressing it finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedDownloadShowsProgressAndDropsForeignApk() throws Exception {
        AlertDialog d = updateDialog(3, 2);
        confirm(d);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming a forced update replaces the update dialog with a progress dialog.
        assertNotSame(d, progress);
        progress.onBackPressed();
        // Like the forced dialog, the progress dialog cannot be dismissed with back.
        assertTrue(progress.isShowing());
        download();
        assertFalse(progress.isShowing());
        // No package-archive info is set for this apk, so it does not count as this app's. It is
        // deleted and no install is started.
        waitFor("apk dropped", () -> !apk().exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void downloadRemovedFromTheSystemListStopsPolling() {
        DownloadServer service = confirm(updateDialog(2, 1));
        var dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor("download request", () -> shadowOf(dm).getRequestCount() == 1);
        // Removing the download from the system list makes the service's query loop see that it is
        // gone and clear isQuery.
        dm.remove(0);
        waitFor("polling stopped", () -> !(boolean) ReflectionHelpers.getField(service, "isQuery"));
    }

    @Test
    public void downloadedApkOfThisAppIsOfferedForInstall() throws Exception {
        Signature[] sigs = {new Signature("0a0b0c0d")};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The installed app and the archive are given the same signature and package name, so the
        // downloaded file counts as an update of this app.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = sigs;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = sigs;
        pm.setPackageArchiveInfo(apk().getAbsolutePath(), archive);
        confirm(updateDialog(2, 1));
        download();
        waitFor("install", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent opens the apk file itself, with the package-archive MIME type.
        assertEquals(apk().getAbsolutePath(), install.getData().getPath());
    }
}
