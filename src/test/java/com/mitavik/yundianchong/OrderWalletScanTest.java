/*
 * Robolectric tests that drive the order list, wallet, recharge, QR capture and voice-search
 * screens through their views. They check on-screen text, request counts at the stub server,
 * toasts, log lines and the lexicon handed to SpeechRecognizer. Private helpers do the view work:
 * swipe and frames step the ViewPager's drag and scroll by hand, and cells and selectedCells
 * render each grid cell fresh from its adapter. qrFrame builds a camera frame and lexiconWords
 * parses the recognizer's last lexicon upload. Each test reaches its screen by launch, or by
 * follow after a click, and the @Before call resets the recorded lexicon first.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iflytek.cloud.SpeechRecognizer;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.ui.CaptureActivity;
import com.mitavik.yundianchong.ui.UIMain;
import com.mitavik.yundianchong.ui.order.UIOrder;
import com.mitavik.yundianchong.ui.stake.UISearch;
import com.mitavik.yundianchong.ui.user.UIMyWallet;
import com.mitavik.yundianchong.ui.user.UIRecharge;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Orders, wallet and recharge, the QR scanner and the voice button. */
public class OrderWalletScanTest extends AppTestCase {

    @Before
    public void clearLexicon() {
        // Runs before each test and again between the two voice buttons, so a later lexiconWords
        // check can only pass on an upload made after this call.
        SpeechRecognizer.createRecognizer(null, null).updateLexicon(null, null, null);
    }

    @Test
    public void ordersShowFourEmptyTabsAndMoveBySwipeAndTap() throws Exception {
        loginAs("13800000010", "abc123");
        UIOrder order = launch(UIOrder.class, null);
        assertEquals("我的订单", text(order, R.id.txt_action_title));
        TabLayout tabs = (TabLayout) order.findViewById(R.id.tl_top);
        ViewPager pager = (ViewPager) order.findViewById(R.id.vp_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("待支付", "待使用", "待结算", "已完成"), titles);
        // The pages fill in asynchronously, so the test polls until every fragment shows its empty
        // view instead of asserting at once.
        waitFor("four empty pages", () -> emptyPages(order) == 4);
        // Each of the four tabs sends its own request to the "car" endpoint, so any repeated or
        // missing page load changes this count.
        assertEquals(4, server.requestCount("car"));
        for (Fragment f : order.getSupportFragmentManager().getFragments()) {
            assertEquals("暂无订单", ((TextView) f.getView().findViewById(R.id.tv_empty)).getText().toString());
            ImageView img = (ImageView) f.getView().findViewById(R.id.img_empty);
            assertEquals(R.drawable.ic_order_empty, shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        // tap the third tab
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // A tab tap starts a smooth scroll that only completes while computeScroll is driven, so
        // the item is checked after frames has run it.
        frames(pager);
        assertEquals(2, pager.getCurrentItem());
        // swipe left to the fourth page, then right twice
        swipe(pager, -1);
        // From page 2, one leftward drag moves forward to page 3, and the tab strip's selection
        // follows the pager.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
        swipe(pager, 1);
        swipe(pager, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /**
     * Direction -1 drags the content leftwards to the next page, and +1 drags it rightwards to the
     * previous page. Ten steps of width/15 cover two thirds of a page, which is far enough that
     * endFakeDrag settles on the neighbour. For example, a 480-pixel pager moves 32 px per step
     * and 320 px in all. The 16 ms idle between steps gives each drag step a time base.
     */
    private void swipe(ViewPager pager, int direction) {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            idleFor(16);
            pager.fakeDragBy(direction * pager.getWidth() / 15f);
        }
        pager.endFakeDrag();
        // Releasing the drag starts the settle scroll, which frames then runs to completion.
        frames(pager);
    }

    /** Robolectric draws no frames: runs the pager's scroll animation as drawing would. */
    private void frames(ViewPager pager) {
        // Sixty 16 ms ticks give about 960 ms of simulated time, and each tick applies one step of
        // the pager's scroller.
        for (int i = 0; i < 60; i++) {
            idleFor(16);
            pager.computeScroll();
        }
    }

    /**
     * Fragments whose view is not created yet count as zero, so the count reaches 4 only once
     * every page has inflated its empty view.
     */
    private int emptyPages(Activity a) {
        int n = 0;
        for (Fragment f : ((UIOrder) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.tv_empty) != null) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void walletOpensRechargeWhereOneAmountIsSelectedAtATime() {
        UIMyWallet wallet = launch(UIMyWallet.class, null);
        assertEquals("我的钱包", text(wallet, R.id.txt_action_title));
        click(wallet, R.id.btn_recharge);
        UIRecharge recharge = (UIRecharge) follow(wallet);
        assertEquals("账户充值", text(recharge, R.id.txt_action_title));
        GridView grid = (GridView) recharge.findViewById(R.id.gv_limit);
        // The labels are read in adapter order, so the grid must list the amounts in exactly this
        // sequence.
        assertEquals(Arrays.asList("15元", "30元", "50元", "100元", "200元", "300元"), cells(grid));
        // Position 2 is the third cell, 50元, which is why the total reads 合计￥50.
        tapAmount(grid, 2);
        assertEquals("合计￥50", text(recharge, R.id.tv_count));
        // Exactly one position is in the theme colour, and tapping position 5 below moves that
        // single selection rather than adding to it.
        assertEquals(Arrays.asList(2), selectedCells(recharge, grid));
        tapAmount(grid, 5);
        assertEquals("合计￥300", text(recharge, R.id.tv_count));
        assertEquals(Arrays.asList(5), selectedCells(recharge, grid));
    }

    private void tapAmount(GridView grid, int position) {
        // The on-screen child at the position is passed as the view, and the position doubles as
        // the id; idle lets the screen's resulting updates run.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /**
     * getView with a null convertView inflates a fresh cell for each position, so the labels
     * reflect the adapter's data, not recycled children.
     */
    private List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) v.findViewById(R.id.tv_value)).getText().toString());
        }
        return out;
    }

    /**
     * A cell counts as selected when its tv_value text colour equals theme_color. The result is
     * the list of those positions, e.g. [2] after the 50元 tap.
     */
    private List<Integer> selectedCells(Activity a, GridView grid) {
        int theme = a.getResources().getColor(R.color.theme_color);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (((TextView) v.findViewById(R.id.tv_value)).getCurrentTextColor() == theme) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void rechargeChecksAmountFirstThenPaymentMethodThenLogs() {
        UIRecharge recharge = launch(UIRecharge.class, null);
        CheckBox alipay = (CheckBox) recharge.findViewById(R.id.cb_alipay);
        CheckBox weixin = (CheckBox) recharge.findViewById(R.id.cb_weixin);
        GridView grid = (GridView) recharge.findViewById(R.id.gv_limit);
        // With neither an amount nor a method chosen, the amount check is reported first.
        click(recharge, R.id.tv_recharge);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // a method alone does not pass the amount check
        click(recharge, R.id.cb_alipay);
        // The toast record is reset so the next assertion reads the toast from this submit, not
        // the one before.
        ShadowToast.reset();
        click(recharge, R.id.tv_recharge);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // This second tap unchecks Alipay, so once the amount is set neither method is chosen and
        // the method message appears.
        click(recharge, R.id.cb_alipay);
        tapAmount(grid, 2);
        ShadowToast.reset();
        click(recharge, R.id.tv_recharge);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // the boxes exclude each other
        click(recharge, R.id.cb_alipay);
        click(recharge, R.id.cb_weixin);
        assertFalse(alipay.isChecked());
        assertTrue(weixin.isChecked());
        // The log is cleared so logged only matches lines written by the submits that follow.
        ShadowLog.clear();
        ShadowToast.reset();
        click(recharge, R.id.tv_recharge);
        // With both an amount and a method chosen, no toast is shown; the submit only writes the
        // log line.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The log line carries the amount 50 and false while WeChat is the checked box; it
        // switches to true once Alipay is checked.
        assertTrue(logged("金额50方式：false"));
        click(recharge, R.id.cb_alipay);
        assertFalse(weixin.isChecked());
        click(recharge, R.id.tv_recharge);
        assertTrue(logged("金额50方式：true"));
    }

    private boolean logged(String msg) {
        // Matches the whole message exactly, and only among lines logged under the tag
        // "yundianchong".
        return ShadowLog.getLogsForTag("yundianchong").stream().anyMatch(l -> msg.equals(l.msg));
    }

    @Test
    public void scanFromTheMapDecodesAQrFrameShowsItAndCloses() throws Exception {
        UIMain main = launch(UIMain.class, null);
        click(main, R.id.img_scan);
        CaptureActivity capture = (CaptureActivity) follow(main);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.sv_preview);
        // surfaceCreated is delivered by hand to every callback registered on the fake holder,
        // which is what gets the activity to start the preview asserted below.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // The activity keeps its Camera in the private field mCamera, read by reflection to reach
        // the camera's shadow.
        Field f = CaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(capture);
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds a full-size luminance plane plus a half-size chroma area. For
        // example, 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 0xff);
        shadowOf(camera).invokePreviewCallback(blank);
        idle();
        // An all-white frame has nothing to decode, so the activity must still be open afterwards.
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame("yundianchong:stake:100101", size.width, size.height));
        idle();
        assertEquals("扫描结果：yundianchong:stake:100101", ShadowToast.getTextOfLatestToast());
        // After a successful decode the activity finishes itself and has released the camera.
        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
    }

    /** NV21 frame with a QR code of the text in the middle of the luminance plane. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code side is three quarters of the shorter edge, e.g. 360 for a 640×480 frame.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // Every chroma byte is set to 128, the neutral value, so only the luminance plane carries
        // the image.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // Centring uses the matrix's own width and height rather than side. For 640×480 with a 360
        // matrix, left = (640 − 360) / 2 = 140 and top = (480 − 360) / 2 = 60.
        int left = (width - m.getWidth()) / 2;
        int top = (height - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // Dark modules are written as luminance 0 at row × width + column in the
                    // row-major Y plane; every other pixel stays white.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void voiceButtonsHandTheSavedStationWordsToTheRecognizer() throws Exception {
        List<String> names = new ArrayList<>();
        // The expected words are the station names in file order, read from the stub server's data
        // file relative to the working directory.
        for (JsonElement s : new JsonParser().parse(new FileReader("stubs/server/data/stations.json")).getAsJsonArray()) {
            names.add(s.getAsJsonObject().get("name").getAsString());
        }
        UIMain main = launch(UIMain.class, null);
        // The voice button is only tapped once the station words are stored in UserPre, since the
        // lexicon is built from them.
        waitFor("station words saved", () -> !UserPre.getUserWord().isEmpty());
        click(main, R.id.img_voice);
        assertEquals(names, lexiconWords());
        click(main, R.id.edit_content);
        UISearch search = (UISearch) follow(main);
        clearLexicon();
        click(search, R.id.img_speech);
        assertEquals(names, lexiconWords());
    }

    /**
     * Expects the last upload to be named "userword" and to hold exactly one entry named "stake".
     * It returns that entry's words in order, so the comparison checks order as well as content.
     */
    private List<String> lexiconWords() {
        assertEquals("userword", SpeechRecognizer.getLastLexiconName());
        JsonArray userword = new JsonParser().parse(SpeechRecognizer.getLastLexiconContent())
                .getAsJsonObject().getAsJsonArray("userword");
        assertEquals(1, userword.size());
        JsonObject bean = userword.get(0).getAsJsonObject();
        assertEquals("stake", bean.get("name").getAsString());
        List<String> words = new ArrayList<>();
        for (JsonElement w : bean.getAsJsonArray("words")) {
            words.add(w.getAsString());
        }
        return words;
    }
}
