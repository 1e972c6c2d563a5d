/*
 * Drives the UIMain map screen under Robolectric against the test backend and the fake location
 * and navigation clients. open launches the screen and waits until station markers are on the map.
 * The helpers then read the map back: stations and users tell the two kinds of marker apart by
 * icon, report pushes a location into LocationClient, and tapStation opens the popup of one known
 * station. LocationClient and BaiduNaviManager are reset before every test, because they are
 * static and would otherwise carry listeners, routes and their init flag from one test into the
 * next.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import backend.BackendServer;

import com.baidu.location.*;
import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.*;
import com.google.gson.Gson;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.user.UserWordRequest;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.UIMain;
import com.mitavik.yundianchong.ui.stake.*;
import com.mitavik.yundianchong.ui.user.*;

import java.nio.file.*;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** The main map screen: stations, clusters, the first fix, the station popup, the buttons. */
public class MainMapTest extends AppTestCase {
    /**
     * Position of the station that tapStation taps. Tests also report it as a fix, so the map
     * centre can be compared against it directly.
     */
    private static final LatLng XINJIEKOU = new LatLng(32.0418, 118.7844);

    /**
     * Runs before every test, so no fix, navigation listener or stored route from an earlier test
     * is still present.
     */
    @Before
    public void resetDevices() {
        LocationClient.reset();
        BaiduNaviManager.reset();
        // Every test starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * A non-null fix is set as a system property before launch, so the location client can read it
     * while the screen starts. With null, no fix is set, and the other tests show that no user
     * marker appears. The method returns only after the first station marker exists, which means
     * the station list has loaded.
     */
    private UIMain open(String fix) {
        if (fix != null) {
            System.setProperty("location.fix", fix);
        }
        UIMain a = launch(UIMain.class, null);
        waitFor("stations", () -> !stations(map(a)).isEmpty());
        return a;
    }

    /**
     * Takes the map from the screen's MapView, so the assertions read the same map object that the
     * screen draws on.
     */
    private static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map_main)).getMap();
    }

    /**
     * Counts every marker except the user-position icon. Cluster markers, whose icon is a view
     * rather than a resource, are counted as stations.
     */
    private static List<Marker> stations(BaiduMap m) {
        return m.getMarkers().stream().filter(k -> k.getIcon().getResId() != R.drawable.marker_gps_no_sharing).toList();
    }

    /**
     * The user-position markers are whatever is left after the station markers are taken away.
     * With 33 markers and 32 stations, the result is 1.
     */
    private static long users(BaiduMap m) {
        return m.getMarkers().size() - stations(m).size();
    }

    /**
     * The type is set explicitly so that tests can send error or network fixes, which the screen
     * must treat differently from GPS fixes.
     */
    private static void report(double lat, double lng, int type) {
        var l = new BDLocation();
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setLocType(type);
        LocationClient.report(l);
    }

    /** The window gains focus (the window manager's part). */
    private void focus(Activity a) {
        ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // Lets work posted by the focus callback run before the caller checks its effects.
        // Navigation init happens here.
        idle();
    }

    /**
     * Takes the next started activity off the queue and checks its class. A second call therefore
     * sees the following start, and the call fails if nothing was started.
     */
    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void stationsBecomeMarkersAndUserWords() {
        UIMain a = open(null);
        List<Marker> markers = stations(map(a));
        // All 32 stations show as separate markers at the default zoom, so no clustering has
        // happened yet.
        assertEquals(32, markers.size());
        assertTrue(markers.stream().anyMatch(k -> k.getPosition().equals(XINJIEKOU) && k.getIcon().getResId() == R.drawable.mark));
        // The stored user-word JSON holds one entry named stake, listing the station names in
        // server order.
        UserWordRequest.UserwordBean words = new Gson().fromJson(UserPre.getUserWord(), UserWordRequest.class).getUserword().get(0);
        assertEquals("stake", words.getName());
        assertEquals(32, words.getWords().size());
        assertEquals("新街口中心充电站", words.getWords().get(0));
    }

    @Test
    public void emptyStationListShowsToastAndAddsNothing() throws Exception {
        // Builds a data folder with an empty station list but the usual brands file, so that only
        // the stations are missing.
        Path dir = Files.createTempDirectory("stations");
        Files.writeString(dir.resolve("stations.json"), "[]");
        Files.copy(Path.of("stubs/server/data/brands.json"), dir.resolve("brands.json"));
        server.stop();
        // The backend reads the folder only while it starts. The property is cleared straight
        // after, so later tests get the default data again.
        System.setProperty("backend.data", dir.toString());
        startBackend();
        System.clearProperty("backend.data");
        UIMain a = launch(UIMain.class, null);
        waitForToast("暂时没有充电站");
        assertTrue(map(a).getMarkers().isEmpty());
        // With no stations, no user words are saved, and the stored value stays empty.
        assertEquals("", UserPre.getUserWord());
    }

    @Test
    public void clusterTapCentresOnItAndZoomsToTheNextWholeLevel() {
        UIMain a = open(null);
        BaiduMap m = map(a);
        // At zoom 11.6 nearby stations merge. There are fewer than 32 markers, and the merged ones
        // carry a view icon.
        m.animateMapStatus(MapStatusUpdateFactory.zoomTo(11.6f));
        Marker cluster = stations(m).stream().filter(k -> k.getIcon().getView() != null).findFirst().get();
        assertTrue(stations(m).size() < 32);
        m.performMarkerClick(cluster);
        assertEquals(cluster.getPosition(), m.getMapStatus().target);
        // The zoom goes up to the next whole level: 11.6 becomes 12.
        assertEquals(12f, m.getMapStatus().zoom, 0);
    }

    @Test
    public void firstFixCentresCountsNearbyAndAsksToGoToNanjing() {
        // This fix is far from every station, which makes the screen offer a move to Nanjing.
        UIMain a = open("31.2304,121.4737");
        BaiduMap m = map(a);
        // Only two stations are near this fix, so the count shows the exact number.
        waitFor("nearby", () -> text(a, R.id.tv_around).equals("周边发现2个充电点"));
        assertEquals(new LatLng(31.2304, 121.4737), m.getMapStatus().target);
        assertEquals(1, users(m));
        // The first good fix is stored as text, taken just as it was reported.
        assertEquals("31.2304", UserPre.getLat());
        waitFor("city dialog", () -> ShadowDialog.getLatestDialog() != null);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("友情提醒", txt(d, R.id.tv_title));
        assertEquals("前往南京", txt(d, R.id.btn_sure));
        d.findViewById(R.id.btn_sure).performClick();
        // Confirming the dialog moves the map to a fixed point and does not use any station
        // position.
        assertEquals(new LatLng(32.048087, 118.790602), m.getMapStatus().target);
    }

    @Test
    public void badFixesSkippedOnlyFirstGoodOneCountsFullPageGetsPlus() {
        UIMain a = open(null);
        BaiduMap m = map(a);
        // A null fix and a server-error fix are both skipped. Neither adds a user marker, changes
        // the stored latitude from 0, or starts a nearby search.
        LocationClient.report(null);
        report(31.2304, 121.4737, BDLocation.TypeServerError);
        idle();
        assertEquals(0, users(m));
        assertEquals("0", UserPre.getLat());
        assertEquals(0, server.requestCount("station/search"));
        report(32.0418, 118.7844, BDLocation.TypeNetWorkLocation);
        // Once a network fix counts as good, the search returns a full page, which is shown as 10+
        // rather than a number.
        waitFor("nearby", () -> text(a, R.id.tv_around).equals("周边发现10+个充电点"));
        report(31.2304, 121.4737, BDLocation.TypeGpsLocation);
        // A later GPS fix arrives, but after 500 ms the centre, the user marker count and the
        // single search request are all unchanged. Only the first good fix acts.
        idleFor(500);
        assertEquals(XINJIEKOU, m.getMapStatus().target);
        assertEquals(1, users(m));
        assertEquals(1, server.requestCount("station/search"));
    }

    private PopupWindow tapStation(UIMain a) {
        BaiduMap m = map(a);
        m.performMarkerClick(stations(m).stream().filter(k -> k.getPosition().equals(XINJIEKOU)).findFirst().get());
        // The popup is taken from the application shadow, because the screen creates it and does
        // not expose it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The station detail fills in asynchronously, so the method waits for the name before
        // returning.
        waitFor("detail", () -> !txt(p.getContentView(), R.id.tv_name).isEmpty());
        return p;
    }

    private void press(UIMain a, int id) {
        // Taps the station again each time, because every popup action closes or replaces the
        // popup.
        tapStation(a).getContentView().findViewById(id).performClick();
    }

    private static String txt(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void drag(PopupWindow p, int fromY, int toY) {
        View top = p.getContentView().findViewById(R.id.rel_top);
        // Sends down, move and up events at a fixed x, 10 ms apart. Only the vertical distance
        // differs between drags.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void stationTapPopupOpensDetailBookingNavigationAndCloses() {
        // The fix is placed about a kilometre from the station, so both the rounded text and the
        // raw metre value can be checked.
        UIMain a = open("32.05,118.79");
        BaiduMap m = map(a);
        PopupWindow p = tapStation(a);
        View v = p.getContentView();
        // The info window above the marker shows the station's charger count, separate from the
        // popup.
        assertEquals("充电桩4台", txt(m.getInfoWindow().getBitmapDescriptor().getView(), R.id.tv_introduce));
        assertEquals("新街口中心充电站", txt(v, R.id.tv_name));
        assertEquals("1.05公里", txt(v, R.id.tv_distance));
        assertEquals("南京市秦淮区中山南路8号地下停车场", txt(v, R.id.tv_area));
        assertEquals("总数：4台，快充型：3台，空闲：4台", txt(v, R.id.tv_state));
        assertEquals("[国标交流, 国标直流]", txt(v, R.id.tv_interface));

        v.findViewById(R.id.lin_bottom).performClick();
        Intent detail = next(a, UIStakeDetail.class);
        assertEquals("新街口中心充电站", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("detail").contains("\"stakeList\""));

        press(a, R.id.tv_bespoke);
        Intent book = next(a, UIBsepoke.class);
        assertTrue(book.getStringExtra("detail").contains("新街口中心充电站"));
        // Booking receives the raw distance in metres, 1054.7, while the popup shows it rounded as
        // 1.05 km.
        assertEquals(1054.7, Double.parseDouble(book.getStringExtra("distance")), 0.1);

        BNaviSettingManager.setDayNightMode(0);
        press(a, R.id.tv_nav);
        // Before the window has focus, navigation is not initialised, so the first press registers
        // no listener.
        assertNull(BaiduNaviManager.getLastListener());
        focus(a);
        assertTrue(BaiduNaviManager.isNaviInited());
        // Focus starts navigation init, which also changes the day/night mode from 0 to 2.
        assertEquals(2, BNaviSettingManager.getDayNightMode());
        press(a, R.id.tv_nav);
        // Once init is done, the route runs from the fix (latitude 32.05) to the station
        // (longitude 118.7844).
        var route = BaiduNaviManager.getInstance().getLastRoute();
        assertEquals(32.05, route.get(0).getLatitude(), 1e-9);
        assertEquals(118.7844, route.get(1).getLongitude(), 1e-9);
        p = tapStation(a);
        p.getContentView().findViewById(R.id.rel_main).performClick();
        // Tapping the popup background closes both the popup and the marker's info window.
        assertFalse(p.isShowing());
        assertNull(m.getInfoWindow());
        p = tapStation(a);
        // Dragging down by 100 closes the popup.
        drag(p, 500, 600);
        assertFalse(p.isShowing());
        p = tapStation(a);
        // Dragging up by 300 closes the popup and also opens the station detail.
        drag(p, 800, 500);
        assertFalse(p.isShowing());
        assertEquals("新街口中心充电站", next(a, UIStakeDetail.class).getStringExtra("name"));
    }

    private void event(int value) {
        NotifyEvent e = new NotifyEvent();
        e.setValue(value);
        EventBus.getDefault().post(e);
        // Idles so that the screen's subscriber has handled the event before the caller makes
        // assertions.
        idle();
    }

    @Test
    public void buttonsAvatarAndDoubleBackExit() {
        UIMain a = open(null);
        BaiduMap m = map(a);
        LatLng start = m.getMapStatus().target;
        click(a, R.id.img_my);
        // With no fix yet, the locate button leaves the map where it is.
        assertEquals(start, m.getMapStatus().target);
        click(a, R.id.lin_around);
        // With no fix, the nearby screen is opened in its no-results mode.
        assertEquals("type_no_around", next(a, UIAroundStake.class).getStringExtra("in_type"));
        click(a, R.id.edit_content);
        next(a, UISearch.class);
        click(a, R.id.img_user);
        // Without a login, the avatar leads to the login screen, which follow launches for real so
        // it can be checked later.
        Activity login = follow(a);
        assertEquals(UILogin.class, login.getClass());

        report(32.0418, 118.7844, BDLocation.TypeGpsLocation);
        waitFor("nearby", () -> text(a, R.id.tv_around).startsWith("周边发现10"));
        // Moves the map away from the fix, so the locate button has something to undo.
        m.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.0, 121.0)));
        click(a, R.id.img_my);
        assertEquals(XINJIEKOU, m.getMapStatus().target);
        click(a, R.id.lin_around);
        Intent around = next(a, UIAroundStake.class);
        assertEquals("type_has_around", around.getStringExtra("in_type"));
        // After a fix, the nearby screen receives the 10 stations from the search.
        assertEquals(10, around.getParcelableArrayListExtra("stakeList").size());

        loginAs("13800000001", "abc123");
        click(a, R.id.img_user);
        next(a, UIMine.class);

        ImageView avatar = (ImageView) a.findViewById(R.id.img_user);
        UserPre.saveUserLogo(server.url() + "files/logo_byd.png");
        event(5);
        // Event 5 resets the avatar to the default picture, even though a logo URL is stored.
        assertEquals(R.drawable.moren, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        event(8);
        // Event 8 loads the stored logo from the server, which replaces the default picture.
        waitFor("avatar", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.moren);

        a.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waits out the double-press window. The next press then counts as a first press again and
        // only shows the toast again.
        idleFor(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // A second press inside the window finishes this screen and also the login screen opened
        // earlier.
        assertTrue(a.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void storedUserIdRefreshesProfile() {
        loginAs("13800000002", "abc123");
        // A stored id of 0 and an old name stand for a profile that has not been synced yet.
        UserPre.saveUserId("0");
        UserPre.saveUserName("旧名");
        BackendServer.User u = server.user("13800000002");
        server.setAuthStatus(u.phone, BackendServer.PASSED);
        u.logo = server.url() + "files/logo_byd.png";
        open(null);
        // Opening the map fetches the profile and overwrites the auth state, logo, id and name
        // with the server's values.
        waitFor("profile", () -> BackendServer.PASSED.equals(UserPre.getAuthBean()));
        assertEquals(u.logo, UserPre.getUserLogo());
        assertEquals(String.valueOf(u.id), UserPre.getUserId());
        assertEquals(u.username, UserPre.getUserName());
    }
}
