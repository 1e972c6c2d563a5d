/*
 * Tests for the photo picker, the settings screen and its editors, the mine page, real-name
 * authentication and phone binding, all driven through Robolectric. Results are checked against
 * the stub server's stored user, UserPre values, toasts and the event values gathered by
 * recordEvents. photo seeds the media store with real JPEG files. pickPhoto then plays whatever
 * picker a screen started for result, crop step included, and hands the outcome back to that
 * screen. Because of this, every screen that takes a picture runs the real picker code. events is
 * refilled before each test, so contains checks only see values posted during that test.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.InputType;
import android.view.View;
import android.widget.*;

import backend.BackendServer;

import com.mitavik.yundianchong.application.Config;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.UIMain;
import com.mitavik.yundianchong.ui.order.UIOrder;
import com.mitavik.yundianchong.ui.other.UIChoicePhoto;
import com.mitavik.yundianchong.ui.user.*;
import com.mitavik.yundianchong.util.WheelViewUtil;

import java.io.*;
import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Photo picker, settings, the mine page, real-name authentication and the bound phone. */
public class ProfileTest extends AppTestCase {
    /**
     * The account logged in by most tests; it is also the number expected, masked, on the
     * bind-phone screens and as the restored move-car phone.
     */
    private static final String PHONE = "13812345678";
    private List<Integer> events;

    @Before
    public void listen() {
        events = recordEvents();
    }

    /**
     * Writes a blank w×h bitmap as a JPEG at quality 90, creating parent folders first. Only the
     * file's existence and dimensions matter to the tests.
     */
    private static File jpeg(File f, int w, int h) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A photo in the media store. */
    private File photo(String dir, String name, int w, int h) throws IOException {
        // The media store assigns the file path for the new row, which is read back from DATA so
        // the JPEG lands where the row points. For example, "DCIM/Camera" later appears as the
        // folder Camera.
        ContentValues v = new ContentValues();
        v.put(Media.DISPLAY_NAME, name);
        v.put(Media.RELATIVE_PATH, dir);
        v.put(Media.MIME_TYPE, "image/jpeg");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = cr.insert(Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = cr.query(uri, new String[]{Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return jpeg(new File(c.getString(0)), w, h);
        }
    }

    /** Runs the picker the screen asked for: taps the first photo (cropped if asked), returns the result. */
    private String pickPhoto(Activity caller) throws IOException {
        // The request is taken from the caller's started-for-result queue and relaunched as-is, so
        // the picker sees the caller's extras such as isCrop.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        UIChoicePhoto picker = launch(UIChoicePhoto.class, new Intent(request));
        ((GridView) picker.findViewById(R.id.gv_photo)).performItemClick(null, 0, 0);
        // When cropping is asked for, the picker must request a 1:1, 300×300 crop. The test writes
        // a 300×300 JPEG at the EXTRA_OUTPUT path and replies RESULT_OK, so the picker carries on
        // as after a finished crop.
        if (request.getBooleanExtra("isCrop", false)) {
            Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(Arrays.asList(1, 1, 300, 300), Arrays.asList(crop.getIntExtra("aspectX", 0),
                    crop.getIntExtra("aspectY", 0), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0)));
            jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 300);
            shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
        }
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's code and intent are delivered to the caller under the original request, and
        // idle lets the caller's follow-up such as an upload start.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), result);
        idle();
        return result.getStringExtra("compressPath");
    }

    /**
     * Only VISIBLE counts as true, so INVISIBLE and GONE views both read false.
     */
    private static List<Boolean> shown(Activity a, int... ids) {
        List<Boolean> l = new ArrayList<>();
        for (int id : ids) {
            l.add(a.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return l;
    }

    /**
     * Pops the next started activity off the queue, so consecutive calls check consecutive starts.
     */
    private String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pickerListsFoldersAndReturnsTheCompressedPhoto() throws Exception {
        // Two photos go in Camera and one in Shots; a.jpg is written first and is the one expected
        // back.
        File big = photo("DCIM/Camera", "a.jpg", 2000, 1500);
        photo("Pictures/Shots", "b.jpg", 300, 300);
        photo("DCIM/Camera", "c.jpg", 99, 99);
        UIChoicePhoto picker = launch(UIChoicePhoto.class, null);
        ListView folders = (ListView) picker.findViewById(R.id.lv_folder);
        GridView grid = (GridView) picker.findViewById(R.id.gv_photo);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            names.add(((TextView) folders.getAdapter().getView(i, null, folders).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Camera(2)", "Shots(1)"), names);
        // The first folder is selected on launch, so the grid starts with Camera's two photos.
        assertEquals(2, grid.getAdapter().getCount());
        folders.performItemClick(null, 1, 1);
        assertEquals(1, grid.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(big.getAbsolutePath(), result.getStringExtra("originalPath"));
        String compressed = result.getStringExtra("compressPath");
        assertTrue(compressed.startsWith(Config.PIC_PATH));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed, o);
        // 2000×1500 comes back as 853×640: the 4:3 ratio is kept with the shorter side at 640
        // (2000 × 640 / 1500 = 853.3, truncated).
        assertEquals(Arrays.asList(853, 640), Arrays.asList(o.outWidth, o.outHeight));
        // clearFolder removes the compressed copies, including this one.
        UIChoicePhoto.clearFolder();
        assertFalse(new File(compressed).exists());

        UIChoicePhoto again = launch(UIChoicePhoto.class, null);
        // Leaving without a choice finishes with RESULT_CANCELED and no result intent.
        again.onBackPressed();
        assertTrue(again.isFinishing() && shadowOf(again).getResultCode() == Activity.RESULT_CANCELED);
        assertNull(shadowOf(again).getResultIntent());
    }

    @Test
    public void settingsAvatarIsUploadedAsLogo() throws Exception {
        loginAs(PHONE, "abc123");
        // The values are stored before launch because the screen reads them when it opens.
        UserPre.setNickName("阿明");
        UserPre.setGender("女");
        photo("DCIM/Camera", "me.jpg", 800, 600);
        UISetting setting = launch(UISetting.class, null);
        assertEquals(Arrays.asList("阿明", PHONE, "女"), Arrays.asList(text(setting, R.id.tv_nick),
                text(setting, R.id.tv_phone), text(setting, R.id.tv_sex)));
        click(setting, R.id.img_avatar);
        String compressed = pickPhoto(setting);
        waitForToast("修改成功");
        String logo = server.user(PHONE).logo;
        // The server keeps the uploaded file's URL as the logo, under its files/upload_ prefix.
        assertTrue(logo, logo.startsWith(server.url() + "files/upload_"));
        // The same URL is saved to UserPre, and the value 8 has been posted to listeners.
        assertTrue(logo.equals(UserPre.getUserLogo()) && events.contains(8));
        // The compressed copy is deleted once the upload is done.
        assertFalse(new File(compressed).exists());

        click(setting, R.id.tv_reset_pwd);
        assertEquals(UIResetPassword.class.getName(), started(setting));
    }

    @Test
    public void nicknameAndMoveCarPhoneAreEditedAndSaved() {
        loginAs(PHONE, "abc123");
        UserPre.setNickName("阿明");
        UISetting setting = launch(UISetting.class, null);
        click(setting, R.id.tv_nick);
        UICommonEdit edit = (UICommonEdit) follow(setting);
        EditText field = (EditText) edit.findViewById(R.id.edit_content);
        assertEquals(Arrays.asList("修改昵称", "阿明", "请设置昵称", "保存"), Arrays.asList(text(edit, R.id.txt_action_title),
                field.getText().toString(), field.getHint().toString(), text(edit, R.id.txt_action_right)));
        // The nickname editor takes plain text, while the move-car phone editor opens with
        // TYPE_CLASS_PHONE.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType());
        // Whitespace-only input is rejected as empty, the same as no input.
        type(edit, R.id.edit_content, "  ");
        click(edit, R.id.txt_action_right);
        waitForToast("内容不能为空");
        type(edit, R.id.edit_content, "小明");
        click(edit, R.id.txt_action_right);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // A successful save reaches the server, UserPre and the settings row, and closes the
        // editor.
        assertEquals(Collections.nCopies(3, "小明"), Arrays.asList(server.user(PHONE).nickname, UserPre.getNickName(), text(setting, R.id.tv_nick)));

        click(setting, R.id.tv_phone);
        edit = (UICommonEdit) follow(setting);
        field = (EditText) edit.findViewById(R.id.edit_content);
        assertEquals(Arrays.asList("修改挪车电话", PHONE, "请设置挪车电话"), Arrays.asList(text(edit, R.id.txt_action_title),
                field.getText().toString(), field.getHint().toString()));
        assertEquals(InputType.TYPE_CLASS_PHONE, field.getInputType());
        // A 7-digit number fails the phone check before anything is sent, so member/info has still
        // only seen the nickname save.
        type(edit, R.id.edit_content, "1390000");
        click(edit, R.id.txt_action_right);
        waitForToast("请输入正确的手机号");
        assertEquals(1, server.requestCount("member/info"));
        type(edit, R.id.edit_content, "13900001111");
        click(edit, R.id.txt_action_right);
        waitFor("move-car phone shown", () -> "13900001111".equals(text(setting, R.id.tv_phone)));
        assertEquals(Collections.nCopies(2, "13900001111"), Arrays.asList(server.user(PHONE).phone, UserPre.getPhoneCall()));
        // A successful phone save posts the value 10 and closes the editor.
        assertTrue(events.contains(10) && edit.isFinishing());
    }

    /** Opens the gender wheel (on the label shown), moves it to index move unless -1, taps the button. */
    private void chooseGender(UISetting setting, int move, int button) {
        String current = text(setting, R.id.tv_sex);
        click(setting, R.id.tv_sex);
        // The popup is held in the private field popUpWindow, read by reflection because the test
        // needs its content view.
        PopupWindow pop = ReflectionHelpers.getField(setting, "popUpWindow");
        WheelViewUtil wheel = (WheelViewUtil) pop.getContentView().findViewById(R.id.wv_sex_select);
        assertEquals(Arrays.asList("女", "男"), wheel.getItems());
        // The wheel opens on 女 only when the label is 女; any other label, including 未设置, opens it
        // on 男.
        assertEquals(current.equals("女") ? "女" : "男", wheel.getSeletedItem());
        if (move >= 0) {
            wheel.setSeletion(move);
            // idle lets the wheel's selection listeners run before the button is tapped.
            idle();
        }
        pop.getContentView().findViewById(button).performClick();
        idle();
        assertFalse(pop.isShowing());
    }

    @Test
    public void genderWheelSendsMaleOrFemale() {
        loginAs(PHONE, "abc123");
        UISetting setting = launch(UISetting.class, null);
        assertEquals("未设置", text(setting, R.id.tv_sex));
        // Each row is wheel move, expected label and sent value. With -1 the wheel is left where
        // it opened, on 男 for 未设置, so confirming sends male.
        String[][] cases = {{"-1", "男", "male"}, {"0", "女", "female"}, {"1", "男", "male"}};
        for (String[] c : cases) {
            // The server's gender is cleared each round so waitFor can only succeed on this
            // round's write.
            server.user(PHONE).gender = null;
            ShadowToast.reset();
            chooseGender(setting, Integer.parseInt(c[0]), R.id.tv_select_sex_enter);
            waitFor(c[2], () -> c[2].equals(server.user(PHONE).gender));
            waitForToast("修改成功");
            assertEquals(Arrays.asList(c[1], c[1]), Arrays.asList(text(setting, R.id.tv_sex), UserPre.getGender()));
        }
        int sent = server.requestCount("member/info");
        // Cancel after moving to 女 leaves the label at 男 and sends no further member/info request.
        chooseGender(setting, 0, R.id.tv_select_sex_cancel);
        assertEquals("男", text(setting, R.id.tv_sex));
        assertEquals(sent, server.requestCount("member/info"));

        // a female user confirming the wheel as it opens keeps her gender
        UserPre.setGender("女");
        server.user(PHONE).gender = "female";
        UISetting female = launch(UISetting.class, null);
        ShadowToast.reset();
        chooseGender(female, -1, R.id.tv_select_sex_enter);
        waitForToast("修改成功");
        assertEquals(Arrays.asList("女", "女", "female"), Arrays.asList(text(female, R.id.tv_sex), UserPre.getGender(), server.user(PHONE).gender));
    }

    private void post(int value) {
        // Posted on the default bus, then idle lets subscribers handle the value before the caller
        // asserts.
        NotifyEvent e = new NotifyEvent();
        e.setValue(value);
        EventBus.getDefault().post(e);
        idle();
    }

    @Test
    public void minePageFollowsLoginAndOpensItsScreens() {
        loginAs(PHONE, "abc123");
        UserPre.setPhoneCall("13900001111");
        UIMain main = launch(UIMain.class, null);
        click(main, R.id.img_user);
        UIMine mine = (UIMine) follow(main);
        // The logged-out block, logged-in block, message block and settings button, in the order
        // the visibility lists use.
        int[] parts = {R.id.lin_no, R.id.lin_login, R.id.lin_msg, R.id.txt_action_right};
        assertEquals("我的", text(mine, R.id.txt_action_title));
        assertEquals("设置", text(mine, R.id.txt_action_right));
        assertEquals(Arrays.asList(PHONE, "13900001111", "实名认证"), Arrays.asList(text(mine, R.id.tv_username),
                text(mine, R.id.tv_bing_phone), text(mine, R.id.tv_auth)));
        assertEquals(Arrays.asList(false, true, true, true), shown(mine, parts));
        // Each view is clicked in turn and must start the class at the same index; started
        // consumes each start.
        int[] ids = {R.id.txt_action_right, R.id.tv_order, R.id.tv_money, R.id.tv_bing_phone, R.id.lin_my_car, R.id.lin_auth};
        Class<?>[] screens = {UISetting.class, UIOrder.class, UIMyWallet.class, UIBindPhone.class, UIMyCarList.class, UINameAuth.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine, ids[i]);
            assertEquals(screens[i].getName(), started(mine));
        }
        // Posting 7 turns the auth row to 等待审核 on the already open page.
        post(7);
        assertEquals("等待审核", text(mine, R.id.tv_auth));

        UserPre.logout();
        // After logout, posting 1 switches to the logged-out layout: only lin_no stays visible.
        post(1);
        assertEquals(Arrays.asList(true, false, false, false), shown(mine, parts));
        click(mine, R.id.lin_no);
        assertEquals(UILogin.class.getName(), started(mine));
        loginAs("13800000002", "abc123");
        // After a fresh login, posting 0 restores the logged-in layout.
        post(0);
        assertEquals(Arrays.asList(false, true, true, true), shown(mine, parts));
    }

    @Test
    public void mineAuthRowFollowsTheStoredStatus() {
        loginAs(PHONE, "abc123");
        // Each stored status maps to one label. lin_auth_true stays hidden in all four cases, and
        // the row is clickable unless the status is passed.
        String[][] cases = {{"pendingSubmit", "实名认证"}, {"pendingAuthenticate", "等待审核"}, {"passed", "已通过"}, {"reject", "未通过"}};
        for (String[] c : cases) {
            UserPre.saveAuthBean(c[0]);
            // A fresh page per case, so each one reads the status saved just before it.
            UIMine mine = launch(UIMine.class, null);
            assertEquals(c[0], c[1], text(mine, R.id.tv_auth));
            assertEquals(c[0], Arrays.asList(true, false), shown(mine, R.id.lin_auth, R.id.lin_auth_true));
            assertEquals(c[0], !c[0].equals("passed"), mine.findViewById(R.id.lin_auth).isClickable());
        }
    }

    @Test
    public void nameAuthChecksThenSubmits() throws Exception {
        loginAs(PHONE, "abc123");
        photo("DCIM/Camera", "card.jpg", 1200, 800);
        UINameAuth auth = launch(UINameAuth.class, null);
        assertEquals(Arrays.asList(false), shown(auth, R.id.view));
        int[] radios = {R.id.btn_auth_idcard, R.id.btn_auth_account, R.id.btn_auth_passport, R.id.btn_auth_driver};
        String[] types = {"identityCard", "houseHoldRegistration", "passport", "drivingLicense"};
        // The request object lives in the private field nameAuthRequset. Its identityType starts
        // as identityCard, and each radio sets its own type, so drivingLicense is what gets
        // submitted.
        Object request = ReflectionHelpers.getField(auth, "nameAuthRequset");
        assertEquals("identityCard", ReflectionHelpers.getField(request, "identityType"));
        for (int i = 0; i < radios.length; i++) {
            click(auth, radios[i]);
            assertEquals(types[i], ReflectionHelpers.getField(request, "identityType"));
        }
        View commit = auth.findViewById(R.id.tv_papers_commit);
        assertFalse(commit.isClickable());
        // The photo button checks the name, then the number, before it opens the picker.
        click(auth, R.id.iv_papers_select);
        waitForToast("请输入姓名");
        type(auth, R.id.et_papers_name, "张三");
        click(auth, R.id.iv_papers_select);
        waitForToast("请输入证件号");
        type(auth, R.id.et_papers_num, "D1234567");
        click(auth, R.id.tv_papers_commit);
        waitForToast("请上传证件照片");
        click(auth, R.id.iv_papers_select);
        pickPhoto(auth);
        // Choosing a photo makes the commit button clickable.
        waitFor("commit enabled", commit::isClickable);
        // The commit button checks the name and number again, so clearing either after the photo
        // is still caught.
        type(auth, R.id.et_papers_name, "");
        click(auth, R.id.tv_papers_commit);
        waitForToast("请输入姓名");
        type(auth, R.id.et_papers_name, "张三");
        type(auth, R.id.et_papers_num, "");
        click(auth, R.id.tv_papers_commit);
        waitForToast("请输入证件号");
        // No submission has reached the server while any check fails.
        assertEquals(0, server.requestCount("member/authenticate"));
        type(auth, R.id.et_papers_num, "D1234567");
        click(auth, R.id.tv_papers_commit);
        waitForToast("提交成功，等到审核");
        assertTrue(auth.isFinishing() && events.contains(7));
        BackendServer.User u = server.user(PHONE);
        assertEquals(Arrays.asList("pendingAuthenticate", "pendingAuthenticate", "张三", "D1234567", "drivingLicense"),
                Arrays.asList(UserPre.getAuthBean(), u.authenticateStatus, u.realName, u.idNumber, u.identityType));
        // The attachment stored on the server is the uploaded photo's URL under files/.
        assertTrue(u.attach.startsWith(server.url() + "files/"));

        UINameAuth again = launch(UINameAuth.class, null);
        // Once the status is pending, a new screen shows the view and makes both text fields
        // unfocusable in touch mode.
        assertEquals(Arrays.asList(true), shown(again, R.id.view));
        assertFalse(again.findViewById(R.id.et_papers_name).isFocusableInTouchMode() || again.findViewById(R.id.et_papers_num).isFocusableInTouchMode());
    }

    @Test
    public void boundPhoneIsMaskedSavedAndChanged() {
        loginAs(PHONE, "abc123");
        // The move-car phone starts different from the login number on both server and prefs.
        server.user(PHONE).phone = "13900001111";
        UserPre.setPhoneCall("13900001111");
        UIBindPhone bind = launch(UIBindPhone.class, null);
        // Only the first three and last four digits of the login number are shown.
        assertEquals("138****5678", text(bind, R.id.tv_user_phone));
        // This control sets the move-car phone to the login number on both the server and UserPre.
        click(bind, R.id.is_move_phone);
        waitForToast("修改成功");
        assertEquals(Arrays.asList(PHONE, PHONE), Arrays.asList(server.user(PHONE).phone, UserPre.getPhoneCall()));

        click(bind, R.id.btn_reset_phone);
        UIAuthOldPhone old = (UIAuthOldPhone) follow(bind);
        assertEquals("138****5678", text(old, R.id.edit_username));
        click(old, R.id.btn_code);
        waitForToast("验证码已成功下发");
        assertNotNull(server.lastCode(PHONE, "RESET_PASSWORD"));
        // The countdown reads between 50 and 59 seconds, and the button is disabled while it runs.
        assertTrue(text(old, R.id.btn_code).matches("5\\d秒后重发"));
        assertFalse(old.findViewById(R.id.btn_code).isClickable());
        // After 60 simulated seconds the countdown has ended and the button is back to 获取验证码.
        idleFor(60000);
        assertEquals("获取验证码", text(old, R.id.btn_code));
        click(old, R.id.btn_auth_old_phone);
        waitForToast("请输入验证码");
        // An empty code shows a toast and opens no next screen.
        assertNull(shadowOf(old).peekNextStartedActivity());
        type(old, R.id.edit_code, server.lastCode(PHONE, "RESET_PASSWORD"));
        click(old, R.id.btn_auth_old_phone);
        UIChangeBindPhone change = (UIChangeBindPhone) follow(old);
        type(change, R.id.edit_username, "1370000");
        click(change, R.id.btn_code);
        waitForToast("请输入正确的手机号");
        // The 7-digit number fails before any request, so captcha/ has only seen the old-phone
        // code.
        assertEquals(1, server.requestCount("captcha/"));
        type(change, R.id.edit_username, "13700001111");
        click(change, R.id.btn_code);
        waitForToast("验证码已成功下发");
        assertNotNull(server.lastCode("13700001111", "RESET_PASSWORD"));
        // The left action button closes the change screen.
        click(change, R.id.img_action_left);
        assertTrue(change.isFinishing());
    }
}
