/*
 * All overlays go through one StateViews, which keeps at most one on screen, so showing the
 * loading view replaces an empty or error view. Its retry button calls onNetErrorClick, which
 * subclasses extend to send the request again. The title-bar helpers send clicks to onClick, which
 * subclasses extend by view id.
 */
package com.mitavik.yundianchong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.constant.Common;

/**
 * Base of the screens without swipe-back: registers with ActivityManager, runs initView then
 * initData, fills the title bar and shows the loading, empty and error views.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Touches no views until a show call, and it measures the title bar at that moment, so it
     * relies on the content that initView sets.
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
        // Registered before initView and initData run, so the activity is already registered while
        // they execute; onDestroy removes it again.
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
        // Only the back arrow is handled here. The right text and icon also send their clicks here
        // through initTitle, so a subclass that shows them must match their ids in its override.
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
        // The one-argument form runs first and hides both right views; only the text is made
        // visible again, and the icon stays hidden.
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
        // Only the icon is made visible again; the right text stays hidden.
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
        // A null bundle starts the screen with no extras. The context only builds the Intent; this
        // activity makes the start.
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
        // The result comes back to this activity's onActivityResult with requestCode, because this
        // activity makes the call whatever context is passed.
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast for an error flag of MySubscriber.
     */
    public void showToast(int errorFlag) {
        // Any flag other than NO_DATA_ERRO, including unknown ones, is shown as a network error.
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
        // A drawable of 0 hides the empty picture, leaving only the text.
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

    public void removeLodingView() {
        // Acts only while loading is the overlay on screen; if an empty or error view has replaced
        // it, this does nothing.
        mStateViews.remove(R.layout.view_loading);
    }

    /**
     * Removes the empty view, and the error view too, since both are stale once data arrived.
     */
    public void removeEmptyView() {
        mStateViews.remove(R.layout.view_empty);
        // Each remove checks the current layout, so whichever of the two is showing goes and the
        // other call does nothing; a loading view is left in place.
        mStateViews.remove(R.layout.view_error);
    }

    /**
     * Retry of the error view: shows the loading view. Subclasses override, call super and send
     * the request again.
     */
    public void onNetErrorClick() {
        mStateViews.remove(R.layout.view_error);
        // Clearing the error view and then showing loading leaves only the loading overlay, which
        // stays until the subclass's response handling removes it.
        addLodingView();
    }
}
