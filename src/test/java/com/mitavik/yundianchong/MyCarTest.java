/*
 * Tests the my-cars list (UIMyCarList) and the add-car screen (UICarAuth) for one logged-in
 * account against the test backend. addCar creates cars straight over HTTP with the login token,
 * as another device would, and can force their review state. The list screen then loads them, and
 * its reloads are triggered by pull, events and deletes. frames draws the window repeatedly,
 * because the drawer and the swipe rows only move during drawing. drag and touch inject raw touch
 * sequences into the list's pull frame, and waitRows waits on the row count. Login happens before
 * each test, and open swipe rows from earlier tests are closed then too.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.holder.MyCarListHolder;
import com.mitavik.yundianchong.ui.other.UIChoicePhoto;
import com.mitavik.yundianchong.ui.user.UICarAuth;
import com.mitavik.yundianchong.ui.user.UIMyCarList;
import com.mitavik.yundianchong.widget.SwipView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars: the list with refresh and swipe-to-delete, and adding a car with brand/model drawer and licence photo. */
public class MyCarTest extends AppTestCase {
    /**
     * The account whose cars server.cars lists.
     */
    private static final String PHONE = "13900000009";
    /**
     * Set by login before each test and sent as a header by addCar.
     */
    private String token;

    @Before
    public void login() {
        token = loginAs(PHONE, "abc123");
        // This call is static, so an open row left by an earlier test is closed before the next
        // one starts.
        MyCarListHolder.closeAllSwipView();
    }

    /** Adds a car as another device of the user would, then sets its review state (null keeps pendingAuthenticate). */
    private long addCar(String modelId, String plate, String state) throws Exception {
        // NO_PROXY sends the request straight to the local test server.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "car").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"modelId\":\"" + modelId + "\",\"authenticateAttach\":\"a.jpg\",\"plateNumber\":\""
                + plate + "\",\"identifyNum\":\"V1\",\"engineNum\":\"E1\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the response makes the request complete. For an error status, getInputStream
        // throws, which fails the test.
        c.getInputStream().readAllBytes();
        List<BackendServer.Car> cars = server.cars(PHONE);
        // The server appends new cars at the end, so the last entry is the car just added.
        long id = cars.get(cars.size() - 1).id;
        if (state != null) {
            server.setCarState(id, state);
        }
        return id;
    }

    /** Lets frames and animations run: idles and draws the screen (DrawerLayout slides in computeScroll). */
    private void frames(Activity a, int n) {
        View decor = a.getWindow().getDecorView();
        // The canvas is as large as the window, so a draw reaches every view and runs their
        // computeScroll.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            // Each step moves the clock on by 20 ms before drawing, so an animation of n steps
            // covers n times 20 ms.
            idleFor(20);
            decor.draw(canvas);
        }
    }

    /** The loading/empty/error view the screen lays over its content, or null. */
    private static View stateView(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // The screen puts its loading, empty or error view on top as a second child of the content
        // frame. When there is no second child, the content itself is showing.
        return content.getChildCount() > 1 ? content.getChildAt(1) : null;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void touch(View v, int action, float x, float y) {
        // The down time and the event time are the same, which is enough for views that only read
        // coordinates.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drag on the list's pull frame from (x0,y0) to (x1,y1) in steps, as a user swipes. */
    private void drag(Activity a, float x0, float y0, float x1, float y1) {
        View ptr = a.findViewById(R.id.ptr_main);
        touch(ptr, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps. For example, a drag from y 10 to 400 moves 39 px per step, so the
            // pull frame recognises a real gesture.
            touch(ptr, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(ptr, MotionEvent.ACTION_UP, x1, y1);
        // Lets the release animation settle before the caller checks positions.
        frames(a, 20);
    }

    private void swipeLeft(Activity a, View row) {
        // Moves from 10 px inside the right edge to 10 px from the left, at the row's vertical
        // centre.
        float y = row.getTop() + row.getHeight() / 2f;
        drag(a, row.getWidth() - 10, y, 10, y);
    }

    private ListView list(UIMyCarList a) {
        return (ListView) a.findViewById(R.id.lv_content);
    }

    /** Waits until the list holds this many cars (the load-more footer row not counted). */
    private void waitRows(UIMyCarList a, int n) {
        ListView lv = list(a);
        // The load-more footer is a list row but not a car, so it is subtracted from the count.
        waitFor(n + " rows", () -> lv.getCount() - lv.getFooterViewsCount() == n);
        // Draws twice so that the rows are laid out before the caller reads them with getChildAt.
        frames(a, 2);
    }

    @Test
    public void listShowsLoadingThenCarsAndReloadsOnPullEventAndAddIcon() throws Exception {
        addCar("101", "京A10001", null);
        addCar("301", "京A10002", BackendServer.PASSED);
        addCar("201", "京A10003", BackendServer.PENDING_SUBMIT);
        addCar("401", "京A10004", BackendServer.REJECT);
        // Delaying the car request by 500 ms keeps the loading view on screen long enough to be
        // checked.
        BackendServer.delayNext("car", 500);
        UIMyCarList a = launch(UIMyCarList.class, null);
        assertEquals("我的爱车", text(a, R.id.txt_action_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_right).getVisibility());
        assertTrue(shows(stateView(a), "加载中..."));
        waitRows(a, 4);
        assertNull(stateView(a));
        ListView lv = list(a);
        // Rows follow the order of adding. Review states map as follows: none means waiting, then
        // passed, pending submit and rejected.
        String[][] want = {{"比亚迪", "秦EV300", "等待审核"}, {"特斯拉", "Model S", "已通过"}, {"北汽新能源", "EU260", "等待提交"},
                {"荣威", "ERX5", "已驳回"}};
        for (int i = 0; i < 4; i++) {
            View row = lv.getChildAt(i);
            assertEquals(want[i][0], rowText(row, R.id.tv_name));
            assertEquals(want[i][1], rowText(row, R.id.tv_model));
            assertEquals(want[i][2], rowText(row, R.id.tv_state));
        }
        waitFor("brand logo", () -> ((ImageView) lv.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable() != null);

        // pulling the list down reloads it
        addCar("102", "京A10005", null);
        // Pulling down from near the top of the list reloads it, and the newly added fifth car
        // appears.
        drag(a, 100, 10, 100, 400);
        waitRows(a, 5);
        assertEquals("唐DM", rowText(lv.getChildAt(4), R.id.tv_model));

        // NotifyEvent 9 (a car was added) reloads it
        addCar("103", "京A10006", null);
        NotifyEvent e = new NotifyEvent();
        // Value 9 is the event this list reloads on.
        e.setValue(9);
        EventBus.getDefault().post(e);
        waitRows(a, 6);

        click(a, R.id.img_right);
        Intent next = shadowOf(a).peekNextStartedActivity();
        // The add icon opens the add screen in normal add mode, where the review cover is hidden.
        assertEquals("正常添加", next.getStringExtra("state"));
        UICarAuth auth = (UICarAuth) follow(a);
        assertEquals("爱车详情", text(auth, R.id.txt_action_title));
        assertEquals(View.GONE, auth.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void swipeOpensOneRowAtATimeAndDeleteReloadsTheList() throws Exception {
        long first = addCar("101", "京B1", null);
        long second = addCar("301", "京B2", null);
        UIMyCarList a = launch(UIMyCarList.class, null);
        waitRows(a, 2);
        ListView lv = list(a);
        SwipView row0 = (SwipView) lv.getChildAt(0);
        SwipView row1 = (SwipView) lv.getChildAt(1);
        View content0 = row0.findViewById(R.id.lin_carlist_item);
        View content1 = row1.findViewById(R.id.lin_carlist_item);
        swipeLeft(a, row0);
        // A left swipe slides the row content by 80 px, which exposes the delete button.
        assertEquals(-80, content0.getLeft());
        swipeLeft(a, row1);
        assertEquals(-80, content1.getLeft());
        // Opening a second row closes the first, so only one row is open at a time.
        assertEquals(0, content0.getLeft());
        assertEquals(SwipView.SwipState.Close, row0.getmState());

        // scrolling the list closes the open row
        drag(a, 100, 130, 100, 20);
        assertEquals(0, content1.getLeft());

        swipeLeft(a, row1);
        row1.findViewById(R.id.tv_delete).performClick();
        waitFor("car deleted", () -> server.cars(PHONE).size() == 1);
        waitRows(a, 1);
        // The delete targets the second car's id, and the list reloads to the single remaining
        // car.
        assertTrue(server.requests().contains("DELETE car/" + second));
        assertEquals(first, server.cars(PHONE).get(0).id);
        assertEquals("比亚迪", rowText(lv.getChildAt(0), R.id.tv_name));

        swipeLeft(a, lv.getChildAt(0));
        lv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the last car brings up the empty view.
        waitFor("empty view", () -> stateView(a) != null && shows(stateView(a), "您还没有添加车辆"));
        assertTrue(server.cars(PHONE).isEmpty());
    }

    @Test
    public void rejectedRowOpensCarAuth() throws Exception {
        addCar("101", "京C1", BackendServer.PASSED);
        addCar("301", "京C2", BackendServer.REJECT);
        UIMyCarList a = launch(UIMyCarList.class, null);
        waitRows(a, 2);
        ListView lv = list(a);
        lv.getChildAt(0).findViewById(R.id.lin_carlist_item).performClick();
        // A passed car's row opens nothing.
        assertNull(shadowOf(a).peekNextStartedActivity());
        // the rejected car's row, recycled for the passed car, opens nothing
        View rejected = lv.getChildAt(1);
        // The adapter reuses the rejected row's view for the passed car. Its click then follows
        // the new binding and opens nothing.
        assertEquals(rejected, lv.getAdapter().getView(0, rejected, lv));
        rejected.findViewById(R.id.lin_carlist_item).performClick();
        assertNull(shadowOf(a).peekNextStartedActivity());
        // Binding the same view back to the rejected car makes the click open the add screen
        // again.
        lv.getAdapter().getView(1, rejected, lv).findViewById(R.id.lin_carlist_item).performClick();
        UICarAuth auth = (UICarAuth) follow(a);
        assertFalse(auth.isFinishing());
        assertEquals("爱车详情", text(auth, R.id.txt_action_title));
        assertEquals(View.GONE, auth.findViewById(R.id.view).getVisibility());
    }

    private UICarAuth openAuth(String state) {
        Intent i = new Intent();
        // The state extra chooses the screen's mode, either normal add or an existing review
        // state.
        i.putExtra("state", state);
        return launch(UICarAuth.class, i);
    }

    private ListView drawerList(UICarAuth auth, int id) {
        // Searched inside fl_right only, because the screen also has views with these ids outside
        // the drawer.
        return (ListView) auth.findViewById(R.id.fl_right).findViewById(id);
    }

    private void tapRow(UICarAuth auth, ListView lv, int row) {
        // Passes the row as both position and id, then draws 30 frames so the drawer has time to
        // animate.
        lv.performItemClick(lv.getChildAt(row), row, row);
        frames(auth, 30);
    }

    /** Taps tv_brand, then the brand and the model at these rows of the drawer's lists. */
    private void pickModel(UICarAuth auth, int brand, int model) {
        click(auth, R.id.tv_brand);
        ListView brands = drawerList(auth, R.id.lv_car);
        // The brand list gets its adapter only after the brands have loaded.
        waitFor("brands", () -> brands.getAdapter() != null);
        frames(auth, 30);
        tapRow(auth, brands, brand);
        tapRow(auth, drawerList(auth, R.id.lv_car_detail), model);
    }

    /** Taps img_xsz and answers the photo picker with a real compressed image file, then waits for its upload. */
    private void pickPhoto(UICarAuth auth) throws Exception {
        click(auth, R.id.img_xsz);
        // The screen asks the photo picker for a result, and the test answers it in place of that
        // screen.
        ShadowActivity.IntentForResult asked = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(UIChoicePhoto.class.getName(), asked.intent.getComponent().getClassName());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        // A real 64 by 40 JPEG is written, so the upload sends a real image file.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", f);
        Intent data = new Intent();
        data.putExtra("compressPath", f.getAbsolutePath());
        // The compressed and original paths point to the same file.
        data.putExtra("originalPath", f.getAbsolutePath());
        shadowOf(auth).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // The upload runs behind a dialog, and it has finished once that dialog closes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("upload", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addCarWithBrandModelAndLicencePhotoShowsItInTheList() throws Exception {
        UIMyCarList list = launch(UIMyCarList.class, null);
        waitFor("empty view", () -> stateView(list) != null && shows(stateView(list), "您还没有添加车辆"));
        click(list, R.id.img_right);
        UICarAuth auth = (UICarAuth) follow(list);
        DrawerLayout dl = (DrawerLayout) auth.findViewById(R.id.dl_main);
        // The drawer is locked closed until a brand is requested, so it cannot be swiped open.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, dl.getDrawerLockMode(GravityCompat.END));

        click(auth, R.id.tv_brand);
        frames(auth, 30);
        assertTrue(dl.isDrawerOpen(GravityCompat.END));
        View d = auth.findViewById(R.id.fl_right);
        ListView brands = drawerList(auth, R.id.lv_car);
        ListView models = drawerList(auth, R.id.lv_car_detail);
        waitFor("brands", () -> brands.getAdapter() != null && brands.getAdapter().getCount() == 10);
        frames(auth, 2);
        assertEquals("选择品牌", ((TextView) d.findViewById(R.id.txt_action_title)).getText().toString());
        tapRow(auth, brands, 0);
        assertEquals("选择型号", ((TextView) d.findViewById(R.id.txt_action_title)).getText().toString());
        assertEquals(View.VISIBLE, models.getVisibility());
        // The first brand has four models, and the title switches to model choice.
        assertEquals(4, models.getAdapter().getCount());
        // The back arrow returns from models to brands without closing the drawer.
        d.findViewById(R.id.img_action_left).performClick();
        frames(auth, 2);
        assertEquals(View.VISIBLE, brands.getVisibility());
        assertEquals("选择品牌", ((TextView) d.findViewById(R.id.txt_action_title)).getText().toString());
        tapRow(auth, brands, 2);
        tapRow(auth, models, 2);
        // Choosing a model closes the drawer and locks it again. Brand row 2 with model row 2
        // gives modelId 303.
        assertFalse(dl.isDrawerOpen(GravityCompat.END));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, dl.getDrawerLockMode(GravityCompat.END));
        assertEquals("特斯拉", text(auth, R.id.tv_brand));

        pickPhoto(auth);
        // The photo is uploaded once, as soon as it is picked and before submit.
        assertEquals(1, server.requestCount("common/file"));
        ImageView licence = (ImageView) auth.findViewById(R.id.img_xsz);
        // The placeholder picture is replaced once the uploaded photo loads.
        waitFor("licence photo shown", () -> shadowOf(licence.getDrawable()).getCreatedFromResId() != R.drawable.me_car_deme);
        type(auth, R.id.edit_cph, "京D12345");
        type(auth, R.id.edit_clsb, "LVSHCAMB1CE012345");
        type(auth, R.id.edit_fdj, "E0012345");
        click(auth, R.id.btn_submit);
        waitForToast("提交成功，等到审核");
        assertTrue(auth.isFinishing());
        BackendServer.Car car = server.cars(PHONE).get(0);
        assertEquals("303", car.modelId);
        assertEquals("京D12345", car.plateNumber);
        assertEquals("LVSHCAMB1CE012345", car.identifyNum);
        assertEquals("E0012345", car.engineNum);
        // The attachment stored for the car is the uploaded file's server URL.
        assertTrue(car.authenticateAttach, car.authenticateAttach.startsWith(server.url() + "files/"));
        waitRows(list, 1);
        assertNull(stateView(list));
        // The list reloads and shows the new car as waiting for review, with the empty view gone.
        assertEquals("等待审核", rowText(list(list).getChildAt(0), R.id.tv_state));
    }

    @Test
    public void submitChecksModelPhotoPlateVinEngineInThatOrder() throws Exception {
        // Checks run in a fixed order: model, photo, plate, VIN, engine. Each missing item stops
        // the submit with its own toast.
        UICarAuth auth = openAuth("正常添加");
        type(auth, R.id.edit_cph, "京E1");
        type(auth, R.id.edit_clsb, "VIN1");
        type(auth, R.id.edit_fdj, "ENG1");
        click(auth, R.id.btn_submit);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        pickModel(auth, 0, 0);
        click(auth, R.id.btn_submit);
        assertEquals("请上传行驶证", ShadowToast.getTextOfLatestToast());
        pickPhoto(auth);
        // A plate of only spaces counts as empty.
        type(auth, R.id.edit_cph, " ");
        type(auth, R.id.edit_clsb, "");
        type(auth, R.id.edit_fdj, "");
        click(auth, R.id.btn_submit);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.edit_cph, "京E1");
        click(auth, R.id.btn_submit);
        assertEquals("请输入车辆识别号", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.edit_clsb, "VIN1");
        click(auth, R.id.btn_submit);
        assertEquals("请输入发动机号码", ShadowToast.getTextOfLatestToast());
        // No failed check sends anything to the server, and the screen stays open.
        assertEquals(0, server.requestCount("car"));
        assertFalse(auth.isFinishing());
    }

    @Test
    public void backClosesTheOpenDrawerBeforeTheScreenAndReviewStateShowsTheCover() {
        UICarAuth auth = openAuth("正常添加");
        DrawerLayout dl = (DrawerLayout) auth.findViewById(R.id.dl_main);
        click(auth, R.id.tv_brand);
        frames(auth, 30);
        assertTrue(dl.isDrawerOpen(GravityCompat.END));
        // Back closes an open drawer first and leaves the screen open.
        auth.onBackPressed();
        frames(auth, 30);
        assertFalse(dl.isDrawerOpen(GravityCompat.END));
        assertFalse(auth.isFinishing());
        auth.onBackPressed();
        assertTrue(auth.isFinishing());

        UICarAuth waiting = openAuth("等待审核");
        // An existing review state shows the cover view over the form.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.view).getVisibility());
    }
}
