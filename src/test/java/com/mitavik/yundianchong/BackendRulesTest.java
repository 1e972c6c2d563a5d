/*
 * Checks the app's shared handling of request outcomes on two screens: the list states of
 * UIMyCarList and the loading dialog and expired-login handling of UISetting. For each step the
 * server is told to fail, drop, delay or expire the next request. The test then waits for the
 * toast, view or dialog that this outcome must produce. The car list is reloaded by posting the
 * same NotifyEvent that a new car causes, and a car is added with a raw HTTP post.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.ui.user.UIMyCarList;
import com.mitavik.yundianchong.ui.user.UISetting;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The request rules of MySubscriber that every job rests on, seen on real screens. */
public class BackendRulesTest extends AppTestCase {
    private static final String PHONE = "13900000002";

    @Test
    public void carListFollowsTheResultCodeAndTransportFailures() throws Exception {
        // The token is kept for the direct car post in addCar.
        String token = loginAs(PHONE, "abc123");
        UIMyCarList list = launch(UIMyCarList.class, null);

        // NO_DATA: the empty state, no toast
        waitFor("empty view", () -> shows(list, "您还没有添加车辆"));
        // Once the empty state shows, the loading text is gone and no toast has been shown.
        assertFalse(shows(list, "加载中..."));
        assertNull(ShadowToast.getTextOfLatestToast());

        // SUCCESS: the rows, the empty view gone
        addCar(token);
        refresh();
        // Counts rows without the list's header and footer views.
        waitFor("car row", () -> rows(list) == 1);
        assertFalse(shows(list, "您还没有添加车辆"));

        // another code: the server's message, APP_ERROR (error view)
        BackendServer.failNext("car", "500", "服务器繁忙");
        refresh();
        waitForToast("服务器繁忙");
        // btn_retry exists only while the error view is shown, so its presence marks the error
        // state.
        waitFor("error view", () -> list.findViewById(R.id.btn_retry) != null);

        // transport failure: APP_ERROR, no timeout toast
        ShadowToast.reset();
        BackendServer.dropNext("car");
        click(list, R.id.btn_retry);
        waitFor("error view after a drop", () -> list.findViewById(R.id.btn_retry) != null);
        assertFalse(shows(list, "加载中..."));
        // The toasts were reset before the drop, so null here means a dropped connection showed no
        // toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // timeout (OkHttp's read timeout, 10 s): "请求超时" and APP_ERROR
        BackendServer.delayNext("car", 13000);
        click(list, R.id.btn_retry);
        // Right after the tap the request is still pending, so the loading text shows.
        assertTrue(shows(list, "加载中..."));
        // The loop polls on real time because the server's delay is real time; 16 s leaves room
        // past the 10 s timeout.
        long end = System.currentTimeMillis() + 16000;
        while (!"请求超时".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
        assertTrue(list.findViewById(R.id.btn_retry) != null);
        assertFalse(shows(list, "加载中..."));

        // SUCCESS after an error removes the error view too
        click(list, R.id.btn_retry);
        waitFor("car row again", () -> rows(list) == 1);
        assertNull(list.findViewById(R.id.btn_retry));
        // Six car requests in all: the first load, the refresh after addCar, the 500, the drop,
        // the timeout and the final retry.
        assertEquals(6, server.requests().stream().filter("GET car"::equals).count());
    }

    @Test
    public void settingRequestClosesItsDialogAndAnExpiredLoginAsksToLogInAgain() {
        loginAs(PHONE, "abc123");
        UISetting setting = launch(UISetting.class, null);

        // The first save succeeds: the success toast shows, the dialog closes and the server
        // stores the confirmed choice as "male".
        Dialog loading = saveGender(setting);
        waitForToast("修改成功");
        assertFalse(loading.isShowing());
        assertEquals("male", server.user(PHONE).gender);

        ShadowToast.reset();
        // Code 204 with an empty message is the no-data case: the dialog closes and no toast is
        // shown.
        BackendServer.failNext("member/info", "204", "");
        Dialog noData = saveGender(setting);
        // A count of two ties the check to this request and not to the first one.
        waitFor("NO_DATA", () -> server.requestCount("member/info") == 2 && !noData.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        BackendServer.failNext("member/info", "500", "保存失败");
        Dialog failed = saveGender(setting);
        waitForToast("保存失败");
        assertFalse(failed.isShowing());

        BackendServer.dropNext("member/info");
        Dialog dropped = saveGender(setting);
        // A dropped connection also closes the dialog.
        waitFor("dialog closed after a drop", () -> !dropped.isShowing());

        // INVALID_TOKEN: logged out, event 1, the login dialog; confirm opens UILogin
        List<Integer> events = recordEvents();
        // The server now refuses every token it issued, so the next save gets the invalid-token
        // answer.
        server.expireTokens();
        Dialog expired = saveGender(setting);
        // The login dialog becomes the new latest dialog, distinct from the closed loading dialog.
        waitFor("login dialog", () -> !expired.isShowing() && ShadowDialog.getLatestDialog() != expired);
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("登录提醒", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", UserPre.getToken());
        assertEquals("", UserPre.getUserId());
        assertEquals(List.of(1), events);
        login.findViewById(R.id.btn_sure).performClick();
        idle();
        assertFalse(login.isShowing());
        assertEquals(UILogin.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Confirming starts UILogin while UISetting stays open.
        assertFalse(setting.isFinishing());

        // cancel instead pops UISetting
        UserPre.setToken("expired");
        // A token is put back because the last expiry cleared it. The server refuses this one too,
        // so the same login dialog appears.
        Dialog again = saveGender(setting);
        waitFor("login dialog again", () -> !again.isShowing() && ShadowDialog.getLatestDialog() != again);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertTrue(setting.isFinishing());
        // Cancelling finishes UISetting without starting any screen.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    /** Gender row, then 确定 in the wheel: sends member/info; returns the loading dialog it shows. */
    private Dialog saveGender(UISetting setting) {
        click(setting, R.id.tv_sex);
        // The gender wheel opens as a PopupWindow, and its confirm view is tapped directly,
        // keeping whatever choice is preselected.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_sex_enter).performClick();
        // The save shows a loading dialog at once, before the answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("请稍后", ((TextView) loading.findViewById(R.id.tv_loading_message)).getText().toString());
        return loading;
    }

    /** What UICarAuth posts after a car was added: the car list reloads. */
    private void refresh() {
        NotifyEvent e = new NotifyEvent();
        // 9 is the value the car list reloads on.
        e.setValue(9);
        EventBus.getDefault().post(e);
        idle();
    }

    private static int rows(UIMyCarList list) {
        ListView lv = (ListView) list.findViewById(R.id.lv_content);
        // When headers or footers were added, the ListView's adapter count includes them, so they
        // are subtracted.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** A car for the user, as the car form would send it. */
    private void addCar(String token) throws Exception {
        // Posts straight to the server, outside the app, with the token header the server checks.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "car").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"modelId\":\"101\",\"authenticateAttach\":\"a.jpg\",\"plateNumber\":\"苏A12345\","
                    + "\"identifyNum\":\"LGX1\",\"engineNum\":\"E1\"}").getBytes(StandardCharsets.UTF_8));
        }
        // The server accepted the post, and the user now owns exactly one car.
        assertEquals(200, c.getResponseCode());
        assertEquals(1, server.cars(PHONE).size());
    }

    private static boolean shows(Activity a, String text) {
        // Searches only the screen's own window; dialogs and popups live in other windows and are
        // not seen.
        return shows(a.getWindow().getDecorView(), text);
    }
}
