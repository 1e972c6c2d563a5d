/*
 * Exercises the station search screen, the nearby-stations screen in its three entry modes and the
 * plain station list against a BackendServer, under Robolectric. Each test launches a screen with
 * an Intent, drives it through clicks, key events and touch events, and then checks several
 * things: list rows, the search history that UserPre keeps as a JSON string, the loading, empty or
 * error view, and the Intents each screen starts. The @Before method fixes the position and screen
 * height that distances, the nearby request and the panel geometry depend on. Every test reads
 * views through the same private helpers, so a change to a layout id or view structure breaks them
 * all together.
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
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.other.SerachHistoryEntity;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.ui.stake.UIAroundStake;
import com.mitavik.yundianchong.ui.stake.UIBsepoke;
import com.mitavik.yundianchong.ui.stake.UISearch;
import com.mitavik.yundianchong.ui.stake.UIStakeDetail;
import com.mitavik.yundianchong.ui.stake.UIStakeList;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search with history, the nearby list in its three modes with its filters, and the station list. */
public class SearchAroundTest extends AppTestCase {

    @Before
    public void position() {
        // The same coordinates are used by nearby(), so the stations within its 2200 m radius are
        // predictable. The height of 880 feeds the panel check, where 880 * 5 / 11 = 4400 / 11 =
        // 400 px.
        UserPre.saveLat(32.0418);
        UserPre.saveLong(118.7844);
        UserPre.saveScreenHeight(880);
    }

    private List<String> history() {
        // The history lives in UserPre as one JSON string. When Gson yields no entity, nothing has
        // been saved, and the helper reports an empty list instead of null.
        SerachHistoryEntity e = new Gson().fromJson(UserPre.getSearchHistory(), SerachHistoryEntity.class);
        return e == null ? new ArrayList<>() : e.getHistory();
    }

    /**
     * Builds the Intent the way the app's callers do: in_type picks the mode, and the list and
     * request may be null (the type_no_around and type_search_around tests pass null). The title
     * is fixed, so title assertions here check the search's own title instead.
     */
    private UIAroundStake around(String type, ArrayList<AllStakeResponse.ResultObjectBean> list, SearchStakeRequest req) {
        Intent i = new Intent();
        i.putExtra("in_type", type);
        i.putExtra("title", "南京");
        i.putParcelableArrayListExtra("stakeList", list);
        i.putExtra("request", req);
        return launch(UIAroundStake.class, i);
    }

    /**
     * A count of 10 is the page size the paging test counts on: 22 matches arrive as pages of 10,
     * 10 and 2.
     */
    private static SearchStakeRequest keyword(String k) {
        SearchStakeRequest r = new SearchStakeRequest();
        r.setKeyword(k);
        r.setCount(10);
        return r;
    }

    /** The nearby request UIMain passes with its list; within 2.2 km of the position lie only 1001 and 1002. */
    private static SearchStakeRequest nearby() {
        SearchStakeRequest r = new SearchStakeRequest();
        r.setDistance("2200");
        r.setLatitude(32.0418);
        r.setLongitude(118.7844);
        r.setCount(10);
        return r;
    }

    private static AllStakeResponse.ResultObjectBean station(String id, String name) {
        AllStakeResponse.ResultObjectBean b = new AllStakeResponse.ResultObjectBean();
        b.setId(id);
        b.setName(name);
        b.setAddress("南京市");
        b.setLatitude(32.06);
        b.setLongitude(118.78);
        b.setStakeCount(5);
        return b;
    }

    /**
     * The footer is subtracted so that the count covers only adapter rows and not the load-more
     * footer of PullToLoadMoreListView.
     */
    private static int rows(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.lv_content);
        return lv.getCount() - lv.getFooterViewsCount();
    }

    /** Row i as the list's adapter draws it. */
    private static View row(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_content);
        // The null convertView makes the adapter build a fresh row that is not on screen, so its
        // child listeners are exactly those the adapter sets on each call.
        return lv.getAdapter().getView(i, null, lv);
    }

    private void tapRow(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_content);
        // Passes the row view, position i and id i, as a real tap on that row would, then idles so
        // that any started activity or request is queued before the asserts run.
        lv.performItemClick(row(a, i), i, i);
        idle();
    }

    /** The loading, empty or error view over the content, or null. */
    private static View stateView(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // Relies on the state view being added as a second child of the content frame. With only
        // the layout present (one child), no state view is shown and the result is null.
        return content.getChildCount() > 1 ? content.getChildAt(1) : null;
    }

    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity removes the Intent it returns, so successive calls walk the
        // started activities in order and the same start cannot be seen twice.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PopupWindow popup() {
        // Takes the most recently shown popup application-wide, so after each tab click it is the
        // popup that tab just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean highlighted(Activity a, int id) {
        // A tab counts as highlighted only when its text colour equals the theme colour. Any other
        // colour counts as plain.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == UIUtils.getColor(R.color.theme_color);
    }

    private void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    private void drag(View v, float fromY, float toY) {
        touch(v, MotionEvent.ACTION_DOWN, 10, fromY);
        touch(v, MotionEvent.ACTION_MOVE, 10, toY);
        touch(v, MotionEvent.ACTION_UP, 10, toY);
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private void scrollToEnd(Activity a) {
        PullToLoadMoreListView lv = (PullToLoadMoreListView) a.findViewById(R.id.lv_content);
        // Calls onScroll directly with first visible 0 and visible count equal to the total count,
        // so the last item counts as visible and the list asks for its next page.
        lv.onScroll(lv, 0, lv.getCount(), lv.getCount());
        idle();
    }

    @Test
    public void searchSavesHistoryAndOpensTheKeywordSearch() {
        UISearch s = launch(UISearch.class, null);
        // With no saved history, the no-history hint is visible. After the first saved term it
        // goes away (see below).
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_no_search).getVisibility());
        type(s, R.id.edit_search, "南京");
        click(s, R.id.tv_go);
        assertEquals(List.of("南京"), history());
        assertEquals(View.GONE, s.findViewById(R.id.tv_no_search).getVisibility());
        // Delaying the first response by 300 ms keeps the loading view up long enough to be seen
        // right after the results screen opens.
        BackendServer.delayNext("station/search", 300);
        UIAroundStake a = (UIAroundStake) follow(s);
        assertEquals("南京", text(a, R.id.txt_action_title));
        // The loading state is a ViewGroup whose first child is a ProgressBar. Once page one has
        // arrived, the state view is removed entirely.
        assertTrue(stateView(a) instanceof ViewGroup && ((ViewGroup) stateView(a)).getChildAt(0) instanceof ProgressBar);
        waitFor("first page", () -> rows(a) == 10);
        assertNull(stateView(a));
        assertEquals("新街口中心充电站", ((TextView) row(a, 0).findViewById(R.id.tv_name)).getText().toString());

        // A second search from the still-open search screen, this time through the editor action
        // with IME_NULL instead of the go button.
        type(s, R.id.edit_search, "上海");
        ((EditText) s.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_NULL);
        assertEquals("上海", started(s, UIAroundStake.class).getStringExtra("title"));
        // New terms go to the front, so the newest search is first.
        assertEquals(List.of("上海", "南京"), history());
        // Tapping a history row (row 1 is 南京) starts a keyword search for that term, but unlike
        // typing it again, it leaves the history order unchanged.
        tapRow(s, 1);
        assertEquals("南京", ((SearchStakeRequest) started(s, UIAroundStake.class).getParcelableExtra("request")).getKeyword());
        assertEquals(List.of("上海", "南京"), history());
        // The delete icon on row 0 removes 上海 from both the stored history and the list, leaving
        // one row.
        row(s, 0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(List.of("南京"), history());
        assertEquals(1, rows(s));

        // The right action on the results screen finishes both the results screen and the search
        // screen behind it.
        click(a, R.id.img_action_right);
        assertTrue(a.isFinishing());
        assertTrue(s.isFinishing());
    }

    @Test
    public void historyMovesARepeatedTermToTheFrontAndKeepsElevenTerms() {
        UISearch s = launch(UISearch.class, null);
        // Twelve distinct searches k0 to k11 overflow the cap of eleven, so the oldest term, k0,
        // is dropped and k11 leads.
        for (int i = 0; i < 12; i++) {
            type(s, R.id.edit_search, "k" + i);
            click(s, R.id.tv_go);
        }
        List<String> h = history();
        assertEquals(11, h.size());
        assertEquals("k11", h.get(0));
        assertFalse(h.contains("k0"));
        // Repeating k5 moves it to the front instead of adding a duplicate, so the size stays 11.
        // From k11..k1 with k5 taken out and put first, the list becomes k5, k11, k10, k9, k8, k7,
        // k6, k4, k3, k2, k1.
        type(s, R.id.edit_search, "k5");
        ((EditText) s.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_NULL);
        h = history();
        assertEquals(11, h.size());
        assertEquals(List.of("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2", "k1"), h);
        assertEquals(11, rows(s));
        assertEquals("k5", ((TextView) row(s, 0).findViewById(R.id.tv_name)).getText().toString());

        // the keyboard's search action, and the Enter key once for its press and release
        shadowOf(s).clearNextStartedActivities();
        type(s, R.id.edit_search, "k12");
        ((EditText) s.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("k12", started(s, UIAroundStake.class).getStringExtra("title"));
        type(s, R.id.edit_search, "k13");
        EditText edit = (EditText) s.findViewById(R.id.edit_search);
        // Down and up of Enter are sent separately. The final assertNull proves the pair starts
        // exactly one search, not one per key event.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("k13", started(s, UIAroundStake.class).getStringExtra("title"));
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void passedListShowsInThePanelThatDragsOpenOrClosed() {
        // A nearby list handed in as parcelables shows as given, with no request to the server.
        ArrayList<AllStakeResponse.ResultObjectBean> list = new ArrayList<>(List.of(station("1001", "新街口中心充电站"), station("1002", "鼓楼广场充电站")));
        UIAroundStake a = around("type_has_around", list, nearby());
        assertEquals(2, rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.rel_title).getVisibility());
        View top = a.findViewById(R.id.rel_top);
        // Dragging 100 px up (500 to 400) sets the panel's top margin to 5/11 of the saved screen
        // height, which is 400 px.
        drag(top, 500, 400);
        assertEquals(880 * 5 / 11, ((ViewGroup.MarginLayoutParams) top.getLayoutParams()).topMargin);
        // A longer drag up (500 to 250) opens the list fully: the title bar and distance bar
        // appear, and the draggable top part is hidden.
        drag(top, 500, 250);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_title).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_distance).getVisibility());
        assertEquals(View.GONE, top.getVisibility());
        // With the panel fully open, tapping a row opens that station's detail and keeps the list
        // open. In the collapsed panel below, the same tap also finishes the list.
        tapRow(a, 1);
        assertFalse(a.isFinishing());
        Intent detail = started(a, UIStakeDetail.class);
        assertEquals("1002", detail.getStringExtra("stakeId"));
        assertEquals("鼓楼广场充电站", detail.getStringExtra("name"));

        UIAroundStake b = around("type_has_around", list, nearby());
        tapRow(b, 0);
        assertTrue(b.isFinishing());
        assertEquals("1001", started(b, UIStakeDetail.class).getStringExtra("stakeId"));
        UIAroundStake c = around("type_has_around", list, nearby());
        // A tap on the dimmed area above the panel closes the screen.
        click(c, R.id.lin_main_top);
        assertTrue(c.isFinishing());
        UIAroundStake d = around("type_has_around", list, nearby());
        // a tap after a drag compares nothing from that drag
        drag(d.findViewById(R.id.rel_top), 500, 400);
        touch(d.findViewById(R.id.rel_top), MotionEvent.ACTION_DOWN, 10, 100);
        touch(d.findViewById(R.id.rel_top), MotionEvent.ACTION_UP, 10, 100);
        assertFalse(d.isFinishing());
        // Dragging down (400 to 650) closes the screen, unlike the earlier drags up that only
        // resize the panel.
        drag(d.findViewById(R.id.rel_top), 400, 650);
        assertTrue(d.isFinishing());
    }

    @Test
    public void noAroundShowsEmptyViewAndPullToRefreshLoadsAroundThePosition() {
        // With neither a list nor a request, the screen opens titled 附近站点 with the empty view, and
        // makes no request until pulled.
        UIAroundStake a = around("type_no_around", null, null);
        assertEquals("附近站点", text(a, R.id.txt_action_title));
        assertEquals("暂无数据", ((TextView) stateView(a).findViewById(R.id.tv_empty)).getText().toString());
        ((PtrFrameLayout) a.findViewById(R.id.ptr_main)).autoRefresh();
        waitFor("nearby stations", () -> rows(a) > 0);
        int n = rows(a);
        assertNull(stateView(a));
        ((PtrFrameLayout) a.findViewById(R.id.ptr_main)).autoRefresh();
        // A second pull sends a new request and ends with the same row count n. The refresh
        // replaces the rows instead of appending a second copy.
        waitFor("refresh", () -> server.requestCount("station/search") == 2);
        waitFor("rows again", () -> rows(a) == n);
    }

    @Test
    public void pagingLoadsNextPagesAndStopsAfterAShortPage() {
        // Paging trace: 22 matches with a count of 10 give 10, then 20, then 22 rows. The short
        // third page (2 < 10) clears hasMore, so a fourth scroll sends no request and the count
        // stays at three.
        UIAroundStake a = around("type_search_around", null, keyword("南京"));
        waitFor("page 1", () -> rows(a) == 10);
        scrollToEnd(a);
        waitFor("page 2", () -> rows(a) == 20);
        scrollToEnd(a);
        waitFor("page 3", () -> rows(a) == 22);
        PullToLoadMoreListView lv = (PullToLoadMoreListView) a.findViewById(R.id.lv_content);
        assertFalse(lv.isHasMore());
        scrollToEnd(a);
        idleFor(500);
        assertEquals(3, server.requestCount("station/search"));
        assertEquals(22, rows(a));
    }

    @Test
    public void failedSearchShowsErrorViewAndRetryRepeatsIt() {
        // Only the next request fails. The retry button on the error view sends the same search
        // again, and this time it succeeds with a full page.
        BackendServer.failNext("station/search", "500", "服务器错误");
        UIAroundStake a = around("type_search_around", null, keyword("南京"));
        waitFor("error view", () -> stateView(a) != null && stateView(a).findViewById(R.id.btn_retry) != null);
        stateView(a).findViewById(R.id.btn_retry).performClick();
        waitFor("rows", () -> rows(a) == 10);
        assertNull(stateView(a));
        assertEquals(2, server.requestCount("station/search"));
    }

    private void dragScaleTo(int stop) {
        View scale = popup().getContentView().findViewById(R.id.mv_view);
        // The scale is split into six equal units. Dragging to unit * stop - 20 ends 20 px short
        // of stop mark number stop. For example, with a 600 px wide scale and stop 2, the finger
        // ends at x = 180.
        int unit = scale.getWidth() / 6;
        int[] at = new int[2];
        scale.getLocationOnScreen(at);
        // a finger's screen coordinates, which the view gets from its own left edge
        for (int[] p : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, unit * stop - 20}, {MotionEvent.ACTION_UP, unit * stop - 20}}) {
            // The event is built at screen coordinates and then shifted by the view's screen
            // offset, which leaves x and y relative to the scale's own left and top.
            MotionEvent e = MotionEvent.obtain(0, 0, p[0], at[0] + p[1], at[1], 0);
            e.offsetLocation(-at[0], -at[1]);
            scale.dispatchTouchEvent(e);
            e.recycle();
            idle();
        }
    }

    private void pickCity(int i) {
        GridView g = (GridView) popup().getContentView().findViewById(R.id.gv_city);
        // Taps city i in the popup's grid. Here position 2 is the city that yields 上海 and its two
        // stations.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
        idle();
    }

    private void sure(UIAroundStake a) {
        // Records the request count first, so the wait ends exactly when the popup's confirm has
        // sent one new search. The short idle then lets the response reach the list.
        int before = server.requestCount("station/search");
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("filter search", () -> server.requestCount("station/search") == before + 1);
        idleFor(100);
    }

    @Test
    public void distanceAndCityFilterAreExclusive() {
        UIAroundStake a = around("type_no_around", null, null);
        click(a, R.id.tv_distance);
        assertTrue(popup().isShowing());
        assertTrue(highlighted(a, R.id.tv_distance));
        assertFalse(highlighted(a, R.id.tv_composite_order) || highlighted(a, R.id.tv_screening));
        // The popup's distance label follows the scale: stop 2 reads as a distance containing
        // 100公里.
        dragScaleTo(2);
        assertTrue(((TextView) popup().getContentView().findViewById(R.id.tv_distance)).getText().toString().contains("100公里"));
        // A city chosen after the distance wins. The tab shows the city, the tab is no longer
        // highlighted, and the search returns the two 上海 stations.
        pickCity(2);
        sure(a);
        waitFor("上海 rows", () -> rows(a) == 2);
        assertEquals("上海", text(a, R.id.tv_distance));
        assertFalse(highlighted(a, R.id.tv_distance));
        // The booking button inside a row opens the booking screen with that row's station id,
        // here 1023.
        row(a, 0).findViewById(R.id.tv_bespoke).performClick();
        assertEquals("1023", started(a, UIBsepoke.class).getStringExtra("stakeId"));

        click(a, R.id.tv_distance);
        // In the reverse order, a scale stop chosen after the city wins. The tab goes back to 附近
        // and a page of ten nearby rows.
        pickCity(2);
        dragScaleTo(1);
        sure(a);
        waitFor("nearby rows", () -> rows(a) == 10);
        assertEquals("附近", text(a, R.id.tv_distance));

        idleFor(600);
        click(a, R.id.tv_distance);
        // A failed filter search shows the same retry error view as a failed first search.
        BackendServer.failNext("station/search", "500", "服务器错误");
        sure(a);
        waitFor("error view", () -> stateView(a) != null && stateView(a).findViewById(R.id.btn_retry) != null);

        idleFor(600);
        click(a, R.id.tv_distance);
        // Clear closes the popup without any further assertion on the list.
        popup().getContentView().findViewById(R.id.btn_clear).performClick();
        idle();
        assertFalse(popup().isShowing());
        idleFor(600);
        click(a, R.id.tv_distance);
        // The target-area entry opens the search screen and closes the popup.
        popup().getContentView().findViewById(R.id.tv_target_area).performClick();
        idle();
        started(a, UISearch.class);
        assertFalse(popup().isShowing());
    }

    @Test
    public void sortAndScreeningPopupsHighlightTheirTabAndRefresh() {
        UIAroundStake a = around("type_search_around", null, keyword("南京"));
        waitFor("page 1", () -> rows(a) == 10);
        click(a, R.id.tv_composite_order);
        assertTrue(popup().isShowing());
        assertTrue(highlighted(a, R.id.tv_composite_order));
        assertFalse(highlighted(a, R.id.tv_distance) || highlighted(a, R.id.tv_screening));
        ListView options = (ListView) popup().getContentView().findViewById(R.id.lv_option);
        // Picking sort option 1 closes the choice, un-highlights the sort tab and sends one new
        // search, whose page again has ten rows.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        waitFor("refresh", () -> server.requestCount("station/search") == 2);
        assertFalse(highlighted(a, R.id.tv_composite_order));
        waitFor("rows", () -> rows(a) == 10);

        idleFor(600);
        click(a, R.id.tv_screening);
        assertTrue(popup().isShowing());
        assertTrue(highlighted(a, R.id.tv_screening));
        assertFalse(highlighted(a, R.id.tv_distance) || highlighted(a, R.id.tv_composite_order));
        // Confirming the screening popup with its defaults still sends a new search, the third in
        // this test, and un-highlights the tab.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        waitFor("refresh", () -> server.requestCount("station/search") == 3);
        assertFalse(highlighted(a, R.id.tv_screening));
    }

    @Test
    public void stationListShowsTheGivenStationsAndOpensDetail() {
        // Unlike the nearby screen, the station list takes its stations as a JSON response string
        // in the stakeList extra, including the isConcerned flag that is passed on to the detail
        // screen.
        String json = "{\"resultCode\":\"200\",\"resultObject\":[{\"id\":\"1002\",\"name\":\"鼓楼广场充电站\","
                + "\"address\":\"南京市鼓楼区北京西路2号\",\"latitude\":32.0603,\"longitude\":118.7787,\"stakeCount\":5,\"isConcerned\":true}]}";
        Intent i = new Intent();
        i.putExtra("stakeList", json);
        UIStakeList l = launch(UIStakeList.class, i);
        assertEquals(1, rows(l));
        View r = row(l, 0);
        assertEquals("鼓楼广场充电站", ((TextView) r.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5台电桩", ((TextView) r.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("南京市鼓楼区北京西路2号", ((TextView) r.findViewById(R.id.tv_area)).getText().toString());
        // Only the unit is checked, because the distance is computed from the saved position to
        // the station coordinates.
        assertTrue(((TextView) r.findViewById(R.id.tv_distance)).getText().toString().endsWith("公里"));
        tapRow(l, 0);
        Intent d = started(l, UIStakeDetail.class);
        assertEquals("1002", d.getStringExtra("stakeId"));
        assertEquals("鼓楼广场充电站", d.getStringExtra("name"));
        assertTrue(d.getBooleanExtra("isConcerned", false));
    }
}
