/*
 * Drives the account screens through Robolectric against the BackendServer that AppTestCase
 * starts, typing and tapping as a user would. After each step it checks the toast, the button
 * states, what the server received and what UserPre holds. Screens are opened with launch or
 * follow, so the tests also check which screen starts which and which ones finish. Validation
 * cases assert a request count of zero, which shows that a check stops before anything is sent.
 * The NotifyEvent values posted during a test are gathered in events and compared at the end.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.user.QueryNewestResponse;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.ui.user.UILoginByCode;
import com.mitavik.yundianchong.ui.user.UIMine;
import com.mitavik.yundianchong.ui.user.UIRegist;
import com.mitavik.yundianchong.ui.user.UISetting;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: password and SMS login, registration, forgotten and changed password, logout. */
public class AccountTest extends AppTestCase {
    /**
     * An eleven-digit number that the app's format check accepts; the rejected forms used below
     * differ from it in length, first digits or by a letter.
     */
    private static final String PHONE = "13912345678";
    /**
     * A live list filled by the recorder registered in listen. It stays empty until a login,
     * registration or logout posts a NotifyEvent.
     */
    private List<Integer> events;

    @Before
    public void listen() {
        // Registered before each test so that events posted at any step are caught; AppTestCase
        // unregisters it after the test.
        events = recordEvents();
    }

    /** A tap as a user can make it: only on a clickable button. */
    private void clickExpectingToast(Activity a, int id, String toast) {
        // performClick would call the listener even on a view that is not clickable, so this check
        // keeps the test to taps a user could make.
        assertTrue(a.getResources().getResourceEntryName(id) + " clickable", a.findViewById(id).isClickable());
        // Clearing first stops an identical toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        click(a, id);
        waitForToast(toast);
    }

    private UILogin openLogin() {
        return launch(UILogin.class, null);
    }

    private boolean themed(Activity a, int id) {
        View b = a.findViewById(id);
        // The themed drawable marks the enabled look. The assertion below ties it to clickability,
        // so one call checks that the look and the state agree.
        boolean theme = shadowOf(b.getBackground()).getCreatedFromResId() == R.drawable.btn_theme_pressed_shape;
        assertEquals(theme, b.isClickable());
        return theme;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensSettings() {
        server.addUser(PHONE, "secret1");
        BackendServer.User u = server.user(PHONE);
        u.gender = "female";
        u.nickname = "阿明";
        u.phone = "13700000001";
        u.logo = server.url() + "files/a.png";
        UserPre.setToken("stale");
        UILogin login = openLogin();
        // Before anything is typed the login button is still clickable, and the first check to
        // fire is the one for an empty phone.
        clickExpectingToast(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.edit_username, PHONE);
        // A phone with no password leaves the button unthemed and so not clickable, and no login
        // request has gone out.
        assertFalse(themed(login, R.id.btn_login));
        assertEquals(0, server.requestCount("login"));

        type(login, R.id.edit_pwd, "wrong1");
        // The wrong password reaches the server; its message is shown and the screen stays open.
        clickExpectingToast(login, R.id.btn_login, "密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.edit_pwd, "secret1");
        clickExpectingToast(login, R.id.btn_login, "登录成功");
        // Every value below comes from the login answer. The server's gender "female" must appear
        // as "女", and a new user's auth status as PENDING_SUBMIT.
        assertEquals(String.valueOf(u.id), UserPre.getUserId());
        assertEquals(PHONE, UserPre.getUserName());
        assertEquals(BackendServer.PENDING_SUBMIT, UserPre.getAuthBean());
        assertEquals(u.logo, UserPre.getUserLogo());
        assertEquals("13700000001", UserPre.getPhoneCall());
        assertEquals("阿明", UserPre.getNickName());
        assertEquals("女", UserPre.getGender());
        // A successful login posts exactly one NotifyEvent, with value 0.
        assertEquals(List.of(0), events);
        assertTrue(login.isFinishing());
        // The login screen asked for UISetting before it finished; following that request shows
        // that the stored nickname was picked up.
        UISetting setting = (UISetting) follow(login);
        assertEquals("阿明", text(setting, R.id.tv_nick));

        // The next request goes out with the new token (the stale one would get "401").
        QueryNewestResponse[] got = new QueryNewestResponse[1];
        // The answer arrives off the main thread, so the callback fills the array slot and waitFor
        // polls it.
        UserApi.queryNewest().subscribe(r -> got[0] = r);
        waitFor("member/detail", () -> got[0] != null);
        assertEquals("200", got[0].getResultCode());
    }

    @Test
    public void codeLoginCountsDownAndLogsInClosingPasswordLogin() {
        server.addUser(PHONE, "secret1");
        UILogin login = openLogin();
        click(login, R.id.tv_code_login);
        UILoginByCode byCode = (UILoginByCode) follow(login);
        type(byCode, R.id.edit_code, "1234");
        // With a four-character code and a ten-digit phone, the login button stays off and the
        // send button rejects the number without a captcha request.
        type(byCode, R.id.edit_username, "1391234567");
        assertFalse(themed(byCode, R.id.btn_login));
        clickExpectingToast(byCode, R.id.btn_code, "请输入正确的手机号");
        assertEquals(0, server.requestCount("captcha"));

        type(byCode, R.id.edit_username, PHONE);
        assertTrue(themed(byCode, R.id.btn_login));
        clickExpectingToast(byCode, R.id.btn_code, "验证码已成功下发");
        // Right after a successful send the button reads 59 seconds and is disabled. 58500 ms
        // later it is still counting; after 1500 ms more, 60000 ms in all, it shows its first text
        // and is clickable again.
        assertEquals("59秒后重发", text(byCode, R.id.btn_code));
        assertFalse(byCode.findViewById(R.id.btn_code).isClickable());
        idleFor(58500);
        assertTrue(text(byCode, R.id.btn_code).endsWith("秒后重发"));
        idleFor(1500);
        assertEquals("获取验证码", text(byCode, R.id.btn_code));
        assertTrue(byCode.findViewById(R.id.btn_code).isClickable());

        // lastCode gives the code the server issued for this phone under the LOGIN purpose, so the
        // correct code is typed.
        type(byCode, R.id.edit_code, server.lastCode(PHONE, "LOGIN"));
        clickExpectingToast(byCode, R.id.btn_login, "登录成功");
        assertEquals(PHONE, UserPre.getUserName());
        // The user was added without a gender, which the app stores as "未设置".
        assertEquals("未设置", UserPre.getGender());
        assertFalse(UserPre.getToken().isEmpty());
        assertEquals(List.of(0), events);
        assertTrue(byCode.isFinishing());
        // Logging in by code also closes the password login screen it was opened from.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationChecksInOrderThenRegistersWithTheCode() {
        UILogin login = openLogin();
        click(login, R.id.btn_regist);
        Activity regist = follow(login);
        type(regist, R.id.edit_username, PHONE);
        type(regist, R.id.edit_code, "123456");
        type(regist, R.id.edit_pwd, "secret1");
        // With no code fetched yet, the register button answers with the fetch-first toast,
        // whatever the other fields hold.
        clickExpectingToast(regist, R.id.btn_regist, "请先获取验证码");
        type(regist, R.id.edit_code, "");
        type(regist, R.id.edit_pwd, "");
        clickExpectingToast(regist, R.id.btn_code, "验证码已成功下发");
        String code = server.lastCode(PHONE, "REGISTER");
        assertNotNull(code);
        // The send made btn_regist clickable; the checks run in order.
        type(regist, R.id.edit_username, "");
        clickExpectingToast(regist, R.id.btn_regist, "请输入手机号");
        type(regist, R.id.edit_username, "12345678901");
        clickExpectingToast(regist, R.id.btn_regist, "请输入正确的手机号");
        type(regist, R.id.edit_username, PHONE);
        clickExpectingToast(regist, R.id.btn_regist, "请输入验证码");
        type(regist, R.id.edit_code, code);
        clickExpectingToast(regist, R.id.btn_regist, "请输入密码");
        // None of the four field checks sent a register request.
        assertEquals(0, server.requestCount("register"));

        type(regist, R.id.edit_pwd, "secret1");
        // Picks a six-digit code that is sure to differ from the issued one: if the server issued
        // 123456 the test types 654321, otherwise it types 123456.
        type(regist, R.id.edit_code, code.equals("123456") ? "654321" : "123456");
        // Only the server catches the wrong code, so the screen stays open.
        clickExpectingToast(regist, R.id.btn_regist, "验证码错误");
        assertFalse(regist.isFinishing());

        type(regist, R.id.edit_code, code);
        assertTrue(regist.findViewById(R.id.btn_regist).isClickable());
        click(regist, R.id.btn_regist);
        // The screen finishes only after the server answers, so the test waits for that instead of
        // a toast.
        waitFor("registered", regist::isFinishing);
        BackendServer.User u = server.user(PHONE);
        // The server keeps the password typed in the form, and UserPre gets the id and token of
        // the new account.
        assertEquals("secret1", u.password);
        assertEquals(String.valueOf(u.id), UserPre.getUserId());
        assertEquals(PHONE, UserPre.getUserName());
        assertFalse(UserPre.getToken().isEmpty());
        assertEquals(List.of(0), events);
        // A finished registration also closes the login screen beneath it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationTxtLoginClosesTheScreen() {
        Activity regist = launch(UIRegist.class, null);
        click(regist, R.id.txt_login);
        assertTrue(regist.isFinishing());
    }

    @Test
    public void forgottenPasswordSetsANewPasswordWithTheCode() {
        server.addUser(PHONE, "oldpw1");
        UILogin login = openLogin();
        click(login, R.id.tv_forget_pwd);
        Activity forget = follow(login);
        type(forget, R.id.edit_username, PHONE);
        type(forget, R.id.edit_pwd, "newpw1");
        // Pressing commit before a code is fetched gives the fetch-first toast; the send button's
        // phone format check is tried below.
        clickExpectingToast(forget, R.id.btn_commit, "请先获取验证码");
        type(forget, R.id.edit_username, "2391234567");
        clickExpectingToast(forget, R.id.btn_code, "请输入正确的手机号");
        type(forget, R.id.edit_username, PHONE);
        clickExpectingToast(forget, R.id.btn_code, "验证码已成功下发");
        // The code is read under the RESET_PASSWORD purpose, which is kept apart from LOGIN and
        // REGISTER codes.
        type(forget, R.id.edit_code, server.lastCode(PHONE, "RESET_PASSWORD"));
        type(forget, R.id.edit_pwd, "newpw1");
        type(forget, R.id.edit_password_again, "newpw2");
        // The two new passwords are compared in the app, before any request is sent.
        clickExpectingToast(forget, R.id.btn_commit, "两次密码输入不一致，请重新输入");
        type(forget, R.id.edit_password_again, "newpw1");
        clickExpectingToast(forget, R.id.btn_commit, "修改成功");
        assertTrue(forget.isFinishing());

        // A new login screen shows that the server replaced the old password and does not accept
        // both.
        UILogin again = openLogin();
        type(again, R.id.edit_username, PHONE);
        type(again, R.id.edit_pwd, "oldpw1");
        clickExpectingToast(again, R.id.btn_login, "密码错误");
        type(again, R.id.edit_pwd, "newpw1");
        clickExpectingToast(again, R.id.btn_login, "登录成功");
    }

    @Test
    public void changePasswordChecksFieldsAndTheOldPassword() {
        loginAs(PHONE, "oldpw1");
        UISetting setting = launch(UISetting.class, null);
        click(setting, R.id.tv_reset_pwd);
        Activity reset = follow(setting);
        type(reset, R.id.edit_new_pws, "newpw1");
        // The checks run in order: the old password, then the new pair, then whether they match.
        // An empty confirm field gives the empty-new toast even though edit_new_pws is filled.
        clickExpectingToast(reset, R.id.btn_commit, "旧密码为空，请重新输入");
        type(reset, R.id.edit_old_pws, "oldpw9");
        clickExpectingToast(reset, R.id.btn_commit, "新密码为空，请重新输入");
        type(reset, R.id.edit_new_pws_again, "newpw2");
        clickExpectingToast(reset, R.id.btn_commit, "新密码不一致，请重新输入");
        // All three failures stayed in the app; no member/password request reached the server.
        assertEquals(0, server.requestCount("member/password"));

        type(reset, R.id.edit_new_pws_again, "newpw1");
        // Only the server checks the old password; it answers with its message and the screen
        // stays open.
        clickExpectingToast(reset, R.id.btn_commit, "原密码错误");
        assertFalse(reset.isFinishing());
        type(reset, R.id.edit_old_pws, "oldpw1");
        clickExpectingToast(reset, R.id.btn_commit, "修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("newpw1", server.user(PHONE).password);
    }

    @Test
    public void logoutAsksThenClearsTheUserAndTheMinePage() {
        loginAs(PHONE, "secret1");
        UIMine mine = launch(UIMine.class, null);
        // lin_login is the logged-in block of the mine page. UIMine stays alive under UISetting so
        // its reaction to the logout can be checked.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_login).getVisibility());
        UISetting setting = launch(UISetting.class, null);

        click(setting, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出提醒", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancelling the dialog leaves the account, the screen and the event list unchanged.
        dialog.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals(PHONE, UserPre.getUserName());
        assertFalse(setting.isFinishing());
        assertTrue(events.isEmpty());

        click(setting, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idle();
        // Confirming clears the id and token to empty strings, posts one NotifyEvent with value 1
        // and closes UISetting.
        assertEquals("", UserPre.getUserId());
        assertEquals("", UserPre.getToken());
        assertEquals(List.of(1), events);
        assertTrue(setting.isFinishing());
        // The still-open UIMine has swapped its blocks: the not-logged-in block shows and the
        // logged-in one is gone.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_no).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.lin_login).getVisibility());
    }

    @Test
    public void phoneFormatIsCheckedBeforeAnythingIsSent() {
        UILogin login = openLogin();
        type(login, R.id.edit_username, PHONE);
        type(login, R.id.edit_pwd, "secret1");
        // Each bad form is rejected in the app. The publicKey count stays at zero, so the format
        // check runs before the key is requested.
        for (String bad : new String[]{"12345678901", "1391234567a", "23912345678", "+8613912345"}) {
            type(login, R.id.edit_username, bad);
            clickExpectingToast(login, R.id.btn_login, "请输入正确的手机号");
        }
        assertEquals(0, server.requestCount("common/publicKey"));
        // Three numbers with different prefixes pass the check and reach the server. It does not
        // know these users and answers with its message, which makes three login requests.
        for (String good : new String[]{"13012345678", "19912345678", "17712345678"}) {
            type(login, R.id.edit_username, good);
            clickExpectingToast(login, R.id.btn_login, "该手机号未注册");
        }
        assertEquals(3, server.requestCount("login"));
    }

    @Test
    public void loginButtonNeedsAPhoneAndA4To20CharacterPassword() {
        UILogin login = openLogin();
        // The button needs a valid phone and a password of 4 to 20 characters: 3 characters fail,
        // 4 and 20 pass, and an empty password fails.
        type(login, R.id.edit_username, PHONE);
        type(login, R.id.edit_pwd, "abc");
        assertFalse(themed(login, R.id.btn_login));
        type(login, R.id.edit_pwd, "abcd");
        assertTrue(themed(login, R.id.btn_login));
        type(login, R.id.edit_pwd, "abcdefghij0123456789");
        assertTrue(themed(login, R.id.btn_login));
        type(login, R.id.edit_pwd, "");
        assertFalse(themed(login, R.id.btn_login));
        // A ten-digit phone keeps the button off even with a valid password. Correcting the phone
        // afterwards turns the button on, so the state is rechecked whenever either field changes.
        type(login, R.id.edit_username, "1391234567");
        type(login, R.id.edit_pwd, "abcdef");
        assertFalse(themed(login, R.id.btn_login));
        // the phone typed after the password
        type(login, R.id.edit_username, PHONE);
        assertTrue(themed(login, R.id.btn_login));
    }

    @Test
    public void codeButtonIsRestoredWhenTheSendFails() {
        server.addUser(PHONE, "secret1");
        UILoginByCode byCode = launch(UILoginByCode.class, null);
        type(byCode, R.id.edit_username, PHONE);
        // The next captcha answer carries code 500 and a message, and the app shows that message
        // as the toast.
        BackendServer.failNext("captcha", "500", "短信发送失败");
        clickExpectingToast(byCode, R.id.btn_code, "短信发送失败");
        // After 2000 ms the button shows its first text and is clickable, so no countdown kept
        // running after the failure.
        idleFor(2000);
        assertEquals("获取验证码", text(byCode, R.id.btn_code));
        assertTrue(byCode.findViewById(R.id.btn_code).isClickable());

        Activity regist = launch(UIRegist.class, null);
        type(regist, R.id.edit_username, "13800000000");
        // Dropping the key request makes the send fail before any captcha request. The count of
        // one shows that the key was asked for once.
        BackendServer.dropNext("common/publicKey");
        click(regist, R.id.btn_code);
        waitFor("key request failed", () -> server.requestCount("common/publicKey") == 1);
        idleFor(2000);
        assertEquals("获取验证码", text(regist, R.id.btn_code));
        assertTrue(regist.findViewById(R.id.btn_code).isClickable());
        // No captcha reached the server, yet the restored button sends successfully on the next
        // tap.
        assertEquals(0, server.requestCount("captcha/13800000000"));
        clickExpectingToast(regist, R.id.btn_code, "验证码已成功下发");
    }
}
