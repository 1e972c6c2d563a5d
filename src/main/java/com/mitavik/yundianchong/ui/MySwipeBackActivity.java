/*
 * Matches BaseActivity on top of SwipeBackActivity and adds list support. onCreate stores
 * getSwipeBackLayout() in mSwipeBackLayout before initView runs, so subclasses and setIsNeedClose
 * can switch the gesture. addRefresh connects a pull frame and a load-more list to refresh and
 * loadMore. The three-argument addErrorView chooses between a full-screen overlay and just closing
 * the footer, by how many rows are already shown. One StateViews keeps at most one overlay, and
 * its retry button leads to onNetErrorClick.
 */
package com.mitavik.yundianchong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the screens that close with a swipe from the left edge: registers with ActivityManager,
 * runs initView then initData, fills the title bar, shows the loading, empty and error views and
 * wires pull-to-refresh and load-more.
 */
public abstract class MySwipeBackActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initView, so subclasses can use it from initView on.
     */
    protected SwipeBackLayout mSwipeBackLayout;

    /**
     * Needs the content set by initView before its first show, because it measures the title bar
     * at that moment.
     */
    private final StateViews mStateViews = new StateViews(this, new Runnable() {
        @Override
        public void run() {
            onNetErrorClick();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = getSwipeBackLayout();
        // Registered before initView and initData, so registration holds while they run; onDestroy
        // removes it after super.onDestroy.
        ActivityManager.getActivityManager().pushActivity(this);
        // initView calls setContentView itself.
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * The back arrow of the title bar closes the screen. Subclasses override and call super.
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled here. Clicks on the right text and icon arrive here
        // too and are left to the subclass override.
        if (v.getId() == R.id.img_action_left) {
            finish();
        }
    }

    /**
     * Fills layout_title after setContentView; the right text and icon are hidden.
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.txt_action_title)).setText(title);
        findViewById(R.id.img_action_left).setOnClickListener(this);
        findViewById(R.id.txt_action_right).setVisibility(View.GONE);
        findViewById(R.id.img_right).setVisibility(View.GONE);
    }

    /**
     * Also shows the right text; its click reaches onClick.
     */
    protected void initTitle(String title, String rightText) {
        // The one-argument form hides both right views, so only the text becomes visible again.
        initTitle(title);
        TextView txtRight = (TextView) findViewById(R.id.txt_action_right);
        txtRight.setText(rightText);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
    }

    /**
     * Also shows the right icon; its click reaches onClick.
     */
    protected void initTitle(String title, int rightIcon) {
        // Likewise, only the icon becomes visible again; the right text stays hidden.
        initTitle(title);
        ImageView imgRight = (ImageView) findViewById(R.id.img_right);
        imgRight.setImageResource(rightIcon);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(this);
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // Extras are copied into the Intent only for a non-null bundle; this activity makes the
        // launch whatever context is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, requestCode, null);
    }

    public void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast for an error flag of MySubscriber.
     */
    public void showToast(int errorFlag) {
        // Unknown flags also get the network-error toast.
        if (errorFlag == Common.NO_DATA_ERRO) {
            showToast("暂无数据");
        } else {
            showToast("网络异常，请稍后重试");
        }
    }

    protected void addLodingView() {
        mStateViews.show(R.layout.view_loading);
    }

    protected void addEmptyView() {
        // Passing 0 as the picture hides the empty image.
        mStateViews.showEmpty(0, "暂无数据");
    }

    /**
     * NO_DATA_ERRO shows the default empty view, any other flag the error view.
     */
    public void addErrorView(int errorFlag) {
        mStateViews.showFor(errorFlag, 0, "暂无数据");
    }

    /**
     * NO_DATA_ERRO shows the empty view with the given picture and text, any other flag the error
     * view.
     */
    protected void addErrorView(int errorFlag, int emptyDrawableRes, String emptyText) {
        mStateViews.showFor(errorFlag, emptyDrawableRes, emptyText);
    }

    /**
     * For a paged list: the view shows only while the list is empty. With rows shown, the
     * load-more footer is closed, and NO_DATA_ERRO ends loading more.
     */
    protected void addErrorView(int errorFlag, int currentCount, PullToLoadMoreListView lv) {
        // Example: with 0 rows shown, the overlay covers the empty list. With 40 rows shown, the
        // rows stay visible and loadMoreComplete closes the footer; only NO_DATA_ERRO also calls
        // setHasMore(false), while a network error leaves it untouched.
        if (currentCount == 0) {
            addErrorView(errorFlag);
            return;
        }
        lv.loadMoreComplete();
        if (errorFlag == Common.NO_DATA_ERRO) {
            lv.setHasMore(false);
        }
    }

    public void removeLodingView() {
        // Does nothing unless loading is the current overlay.
        mStateViews.remove(R.layout.view_loading);
    }

    /**
     * Removes the empty view, and the error view too, since both are stale once data arrived.
     */
    public void removeEmptyView() {
        mStateViews.remove(R.layout.view_empty);
        // Both removes are checked against the current overlay, so at most one of them acts; a
        // loading view stays.
        mStateViews.remove(R.layout.view_error);
    }

    /**
     * Retry of the error view: shows the loading view. Subclasses override, call super and send
     * the request again.
     */
    public void onNetErrorClick() {
        // Clearing the error view and then showing loading leaves only the loading overlay, until
        // the subclass's response handling removes it.
        mStateViews.remove(R.layout.view_error);
        addLodingView();
    }

    /**
     * Pulling the list down calls refresh(frame); reaching its end calls loadMore().
     */
    protected void addRefresh(PtrFrameLayout ptr, PullToLoadMoreListView lv) {
        // The classic header is both the header view and a UI handler, so it is added twice: once
        // as the view and once to receive the pull progress.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is scrolled to its top, so a pull in
                // the middle of the list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(frame);
            }
        });
        lv.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Subclasses close the footer with loadMoreComplete when a page arrives, as the
                // three-argument addErrorView does on failure.
                loadMore();
            }
        });
    }

    /**
     * Pull-to-refresh started. Subclasses override, call super and reload; they end it with
     * frame.refreshComplete().
     */
    public void refresh(PtrFrameLayout frame) {
    }

    /**
     * The list reached its end. Subclasses override, call super and load the next page.
     */
    public void loadMore() {
    }

    /**
     * Lets the pager keep horizontal swipes: swipe-back works only while its first page shows.
     */
    protected void setIsNeedClose(ViewPager vp) {
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: on page 2 the gesture is off, so left-edge swipes move the pager; going
                // back to page 0 turns it on again. Nothing changes until the first page change,
                // so the gesture keeps its earlier state when the screen opens.
                mSwipeBackLayout.setEnableGesture(position == 0);
            }
        });
    }
}
