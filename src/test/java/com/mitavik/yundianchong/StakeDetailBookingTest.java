/*
 * Covers the station detail screen and what branches from it: favourites, sharing, booking a
 * carport and navigation. Detail pages come either from an id fetched from the BackendServer or
 * from a complete detail JSON passed in the Intent, and the booking screen is opened either from
 * that page or from a nearby-list row. The @Before method fixes the position the distances and
 * routes start from, and clears the static state that the navigation and share assertions read.
 * Helpers read the detail page's stake list, the booking grid's highlight and the first on-screen
 * nearby row.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.map.RoutePlanListener;
import com.mitavik.yundianchong.ui.stake.UIAroundStake;
import com.mitavik.yundianchong.ui.stake.UIBespokeDetail;
import com.mitavik.yundianchong.ui.stake.UIBsepoke;
import com.mitavik.yundianchong.ui.stake.UIStakeDetail;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.util.nav.BDNavUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Station detail, favourite, share, booking a carport (both ways in) and navigation to a station. */
public class StakeDetailBookingTest extends AppTestCase {
    private static final String XUANWU = "玄武湖东门充电站";
    private static final String XUANWU_KM = "3.87公里";

    @Before
    public void position() {
        UserPre.saveLat(32.0418);
        UserPre.saveLong(118.7844);
        // Without these resets, a route, listener or share board from an earlier test could
        // satisfy this test's assertions.
        BaiduNaviManager.reset();
        ShareAction.reset();
    }

    /** The detail screen as the nearby/station lists open it, once its page is filled. */
    private UIStakeDetail detail(String id, String name) {
        Intent i = new Intent();
        i.putExtra("stakeId", id);
        i.putExtra("name", name);
        UIStakeDetail a = launch(UIStakeDetail.class, i);
        // The state line is empty until the detail response is shown, so a non-empty value marks
        // the page as filled.
        waitFor("detail page", () -> !text(a, R.id.tv_state).isEmpty());
        return a;
    }

    /** The booking screen opened from the detail page's 预约. */
    private UIBsepoke bookFromDetail() {
        UIStakeDetail a = detail("1003", XUANWU);
        click(a, R.id.tv_bespoke);
        return (UIBsepoke) follow(a);
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Compares against null when nothing was started, so the failure shows which class was
        // expected. Like the search test's helper, each call takes the next started Intent.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static int iconOf(ImageView v) {
        // Reads which drawable resource the image was inflated from, so icons can be compared by
        // resource id or entry name.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Stake i of the detail page's horizontal list as its adapter draws it: label and icon. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String stake(Activity a, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_stake);
        RecyclerView.Adapter ad = rv.getAdapter();
        // Builds and binds a fresh holder for position i each call, giving strings such as
        // 空闲中/icon_stake_free.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        int icon = iconOf((ImageView) h.itemView.findViewById(R.id.img_state));
        return ((TextView) h.itemView.findViewById(R.id.tv_state)).getText() + "/" + a.getResources().getResourceEntryName(icon);
    }

    private void tapCarport(UIBsepoke b, int i) {
        GridView g = (GridView) b.findViewById(R.id.gv_brand);
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
        idle();
    }

    /** Positions of the carports drawn highlighted. */
    private static List<Integer> highlighted(UIBsepoke b) {
        GridView g = (GridView) b.findViewById(R.id.gv_brand);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // A carport counts as highlighted only when its state area has a background. A null
            // background means it is not selected.
            if (g.getAdapter().getView(i, null, g).findViewById(R.id.rel_state).getBackground() != null) {
                out.add(i);
            }
        }
        return out;
    }

    private UIAroundStake nearby(String id, String name, double lat, double lng) {
        AllStakeResponse.ResultObjectBean s = new AllStakeResponse.ResultObjectBean();
        s.setId(id);
        s.setName(name);
        s.setAddress("南京市");
        s.setLatitude(lat);
        s.setLongitude(lng);
        ArrayList<AllStakeResponse.ResultObjectBean> list = new ArrayList<>(List.of(s));
        Intent i = new Intent();
        // A single-station nearby list with a 5 km distance request. Its row offers the booking
        // and navigation buttons tested below.
        i.putExtra(UIAroundStake.IN_TYPE, UIAroundStake.TYPE_HAS_AROUND);
        i.putParcelableArrayListExtra("stakeList", list);
        SearchStakeRequest r = new SearchStakeRequest();
        r.setSearchType("distance");
        r.setDistance("5000");
        r.setLatitude(32.0418);
        r.setLongitude(118.7844);
        r.setCount(10);
        i.putExtra("request", r);
        return launch(UIAroundStake.class, i);
    }

    /** The first row on screen (attached, so its debounced taps re-arm). */
    private static View row(Activity a) {
        // Takes the attached first child instead of a fresh adapter view, because the debounced
        // buttons are tested on a real on-screen row.
        View v = ((ListView) a.findViewById(R.id.lv_content)).getChildAt(0);
        assertTrue("no row on screen", v != null && v.isAttachedToWindow());
        return v;
    }

    @Test
    public void detailFetchedByIdShowsStationStakesAndMapAndTheJsonWayFetchesNothing() {
        UIStakeDetail a = detail("1003", XUANWU);
        assertEquals(XUANWU, text(a, R.id.txt_action_title));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tl_top);
        assertEquals(1, tabs.getTabCount());
        assertEquals("站点详情", tabs.getTabAt(0).getText().toString());
        assertEquals(XUANWU, text(a, R.id.tv_name));
        assertEquals("南京市玄武区玄武巷1号东侧停车场", text(a, R.id.tv_area));
        // The name, address, distance and counts come from the fetch of station/1003: 8 stakes, 5
        // of them fast, 4 free.
        assertEquals(XUANWU_KM, text(a, R.id.tv_road));
        assertEquals("总数：8台，快充型：5台，空闲：4台", text(a, R.id.tv_state));
        assertEquals("[国标直流, 国标交流]", text(a, R.id.tv_interface));
        assertEquals(8, ((RecyclerView) a.findViewById(R.id.rv_stake)).getAdapter().getItemCount());
        // Each stake's label and icon follow its state: free, in use, damaged and offline map to
        // four different icons.
        assertEquals("空闲中/icon_stake_free", stake(a, 0));
        assertEquals("充电中/icon_stake_use", stake(a, 3));
        assertEquals("已损坏/icon_stake_bad", stake(a, 6));
        assertEquals("未联网/icon_bespoke_stake", stake(a, 7));
        BaiduMap map = ((MapView) a.findViewById(R.id.map_main)).getMap();
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        // A single marker at the station's own coordinates. Map gestures are off on this page.
        assertEquals(32.0735, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(118.8012, markers.get(0).getPosition().longitude, 1e-9);
        assertFalse(map.getUiSettings().isAllGesturesEnabled());
        assertEquals(1, server.requestCount("station/1003"));

        // the map popup's way: the whole detail as JSON (as the page hands it to booking), nothing fetched
        click(a, R.id.tv_bespoke);
        Intent i = new Intent();
        i.putExtra("detail", started(a, UIBsepoke.class).getStringExtra("detail"));
        i.putExtra("name", "标题");
        // The name extra here is overridden: the title still comes from the station in the detail
        // JSON, and the fetch count stays at one.
        UIStakeDetail b = launch(UIStakeDetail.class, i);
        assertEquals(XUANWU, text(b, R.id.txt_action_title));
        assertEquals("总数：8台，快充型：5台，空闲：4台", text(b, R.id.tv_state));
        assertEquals(1, server.requestCount("station/1003"));

        // the page's view goes with its map
        MapView mapView = (MapView) b.findViewById(R.id.map_main);
        // Removing the page's fragment destroys its MapView with it.
        b.getSupportFragmentManager().beginTransaction().remove(b.getSupportFragmentManager().getFragments().get(0)).commitNow();
        assertTrue(mapView.isDestroyed());

        // a site with no stake list
        i.putExtra("detail", "{\"resultCode\":\"200\",\"resultObject\":{\"id\":\"1003\",\"name\":\"空站\",\"latitude\":32.07,\"longitude\":118.8}}");
        assertEquals("总数：0台，快充型：0台，空闲：0台", text(launch(UIStakeDetail.class, i), R.id.tv_state));
    }

    @Test
    public void favouriteNeedsLoginThenAddsRemovesAndReopensPressed() {
        UIStakeDetail a = detail("1003", XUANWU);
        ImageView star = (ImageView) a.findViewById(R.id.img_collection);
        // When logged out, the star opens login and sends nothing to the concern endpoint.
        click(a, R.id.img_collection);
        started(a, UILogin.class);
        assertEquals(0, server.requestCount("concern"));

        loginAs("13800000006", "abc123");
        click(a, R.id.img_collection);
        // Each tap toggles the favourite on the server and swaps the icon. A page opened
        // afterwards shows the pressed icon from the server state.
        waitForToast("收藏成功");
        assertEquals(R.drawable.ic_header_collect_pressed, iconOf(star));
        assertTrue(server.favourites("13800000006").contains("1003"));
        click(a, R.id.img_collection);
        waitForToast("取消收藏成功");
        assertEquals(R.drawable.ic_header_collect_normal, iconOf(star));
        assertFalse(server.favourites("13800000006").contains("1003"));

        click(a, R.id.img_collection);
        waitForToast("收藏成功");
        UIStakeDetail again = detail("1003", XUANWU);
        assertEquals(R.drawable.ic_header_collect_pressed, iconOf((ImageView) again.findViewById(R.id.img_collection)));
    }

    @Test
    public void shareOpensTheBoardWithFivePlatformsAndReportsTheOutcome() {
        UIStakeDetail a = detail("1003", XUANWU);
        click(a, R.id.img_share);
        ShareAction share = ShareAction.getLastOpened();
        // Five platforms in this order. Item 3 of the board, clicked below, is WEIXIN, which is
        // why the toast names it.
        assertEquals(List.of(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE), share.getDisplayList());
        assertEquals(XUANWU, share.getShareContent().mTitle);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        shadowOf(board).clickOnItem(3);
        idle();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingFromTheDetailPageOpensTheFormAndItsConfirmOpensTheBookingInfo() {
        UIBsepoke b = bookFromDetail();
        assertEquals(XUANWU, text(b, R.id.txt_action_title));
        assertEquals(XUANWU, text(b, R.id.tv_name));
        assertEquals(4.5f, ((RatingBar) b.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(XUANWU_KM, text(b, R.id.tv_road));
        assertEquals("电费1.6度/元", text(b, R.id.tv_dian));
        assertEquals("停车费5元/小时", text(b, R.id.tv_tc));
        assertEquals("服务费：0.6", text(b, R.id.tv_fw));
        // The booking screen formats the same counts differently from the detail page, with the
        // free count after a comma.
        assertEquals("总数：8台，快充型：5台,4台空闲", text(b, R.id.tv_state));
        assertEquals(8, ((GridView) b.findViewById(R.id.gv_brand)).getAdapter().getCount());
        // The booking button stays disabled until a bookable carport is chosen.
        assertFalse(b.findViewById(R.id.tv_bespoke).isClickable());

        tapCarport(b, 2);
        assertTrue(b.findViewById(R.id.tv_bespoke).isClickable());
        click(b, R.id.tv_bespoke);
        started(b, UILogin.class);

        loginAs("13800000006", "abc123");
        // After login the same button opens the form popup. Carport position 2 is shown as 3号口.
        click(b, R.id.tv_bespoke);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = pop.getContentView();
        assertEquals("柱位名称：3号口", ((TextView) form.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("充电类型：一般型", ((TextView) form.findViewById(R.id.tv_style)).getText().toString());
        ((TextView) form.findViewById(R.id.edit_phone)).setText("13900000000");
        String[] times = new String[2];
        int[] ids = {R.id.tv_start_time, R.id.tv_end_time};
        // Confirming each picker fills its field in the form yyyy年MM月dd日 HH:mm.
        for (int k = 0; k < 2; k++) {
            form.findViewById(ids[k]).performClick();
            idle();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            times[k] = ((TextView) form.findViewById(ids[k])).getText().toString();
            assertTrue(times[k], times[k].matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
        }
        // Submitting closes the form and opens the booking information screen.
        form.findViewById(R.id.tv_bespoke).performClick();
        idle();
        assertFalse(pop.isShowing());
        Activity info = follow(b);
        assertTrue(info instanceof UIBespokeDetail);
        assertEquals("预约信息", text(info, R.id.txt_action_title));
    }

    @Test
    public void bookingFromANearbyRowLoadsTheStationByIdWithItsDistanceAndCounts() {
        UIAroundStake a = nearby("1008", "仙林湖充电站", 32.1102, 118.8921);
        // The distance captured from the row must equal the booking screen's distance, so the
        // booking screen shows the row's value for this station.
        String shown = ((TextView) row(a).findViewById(R.id.tv_distance)).getText().toString();
        row(a).findViewById(R.id.tv_bespoke).performClick();
        idle();
        UIBsepoke b = (UIBsepoke) follow(a);
        assertEquals("仙林湖充电站", text(b, R.id.txt_action_title));
        waitFor("booking detail", () -> !text(b, R.id.tv_state).isEmpty());
        // Booking from a row fetches the station by id once, where the detail-page path passes its
        // data on.
        assertEquals(1, server.requestCount("station/1008"));
        // fast counts every fast carport whatever its state; only "free" counts as free
        assertEquals("总数：6台，快充型：2台,2台空闲", text(b, R.id.tv_state));
        assertEquals(shown, text(b, R.id.tv_road));
        assertEquals("电费0.8度/元", text(b, R.id.tv_dian));
        assertEquals(6, ((GridView) b.findViewById(R.id.gv_brand)).getAdapter().getCount());
    }

    @Test
    public void refusingStatesShowAToastAndOnlyOneCarportIsHighlighted() {
        UIBsepoke b = bookFromDetail();
        // Each refused state shows a toast, highlights nothing and leaves the booking button
        // disabled.
        for (int refused : new int[]{3, 6, 7}) { // working, stop, unlink
            ShadowToast.reset();
            tapCarport(b, refused);
            assertEquals("暂时不能预约", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of(), highlighted(b));
            assertFalse(b.findViewById(R.id.tv_bespoke).isClickable());
        }
        tapCarport(b, 0);
        assertEquals(List.of(0), highlighted(b));
        tapCarport(b, 4);
        assertEquals(List.of(4), highlighted(b));
        // A refused carport tapped after a valid choice keeps the earlier highlight and leaves
        // booking enabled.
        tapCarport(b, 6);
        assertEquals(List.of(4), highlighted(b));
        assertTrue(b.findViewById(R.id.tv_bespoke).isClickable());
    }

    @Test
    public void navigationFromTheDetailPageAndANearbyRowOnlyOnceTheEngineIsUp() {
        UIStakeDetail a = detail("1003", XUANWU);
        click(a, R.id.tv_nav);
        // Before the navigation engine is initialised, the nav button plans nothing.
        assertNull(BaiduNaviManager.getLastListener());

        // initNav is called with external storage reported as mounted, and the engine reports
        // itself initialised.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BDNavUtil.getInstance().initNav(a);
        assertTrue(BaiduNaviManager.isNaviInited());
        // before the detail has come
        BackendServer.delayNext("station/1003", 1000);
        Intent early = new Intent();
        early.putExtra("stakeId", "1003");
        click(launch(UIStakeDetail.class, early), R.id.tv_nav);
        assertNull(BaiduNaviManager.getInstance().getLastRoute());
        click(a, R.id.tv_nav);
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getLastRoute();
        // The route runs from the @Before position to the station, as longitude,latitude pairs in
        // BD09LL, and the planned route is the one handed to guidance.
        assertEquals("118.7844,32.0418 118.8012,32.0735", nodes(route));
        assertEquals(BNRoutePlanNode.CoordinateType.BD09LL, route.get(1).getCoordinateType());
        assertTrue(BaiduNaviManager.getLastListener() instanceof RoutePlanListener);
        assertSame(route, BNRouteGuideManager.getInstance().getGuidedRoute());
        assertEquals("开始导航", ShadowToast.getTextOfLatestToast());

        UIAroundStake n = nearby("1008", "仙林湖充电站", 32.1102, 118.8921);
        row(n).findViewById(R.id.tv_nav).performClick();
        idle();
        // A nearby row navigates to its own station's coordinates without opening the detail page.
        assertEquals("118.7844,32.0418 118.8921,32.1102", nodes(BaiduNaviManager.getInstance().getLastRoute()));
    }

    private static String nodes(List<BNRoutePlanNode> route) {
        StringBuilder s = new StringBuilder();
        for (BNRoutePlanNode p : route) {
            // Lists the route's nodes as longitude,latitude pairs separated by single spaces. The
            // first node has no leading space.
            s.append(s.length() == 0 ? "" : " ").append(p.getLongitude()).append(',').append(p.getLatitude());
        }
        return s.toString();
    }
}
