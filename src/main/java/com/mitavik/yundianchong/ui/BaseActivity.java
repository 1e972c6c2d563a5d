package com.mitavik.yundianchong.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
     * The loading, empty or error view now shown over the content, or null. Only one shows at a
     * time.
     */
    private View mStateView;
    private int mStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast for an error flag of MySubscriber.
     */
    public void showToast(int errorFlag) {
        if (errorFlag == Common.NO_DATA_ERRO) {
            showToast("暂无数据");
        } else {
            showToast("网络异常，请稍后重试");
        }
    }

    protected void addLodingView() {
        showStateView(R.layout.view_loading);
    }

    protected void addEmptyView() {
        showEmptyView(0, "暂无数据");
    }

    /**
     * NO_DATA_ERRO shows the default empty view, any other flag the error view.
     */
    public void addErrorView(int errorFlag) {
        if (errorFlag == Common.NO_DATA_ERRO) {
            addEmptyView();
        } else {
            showErrorView();
        }
    }

    /**
     * NO_DATA_ERRO shows the empty view with the given picture and text, any other flag the error
     * view.
     */
    protected void addErrorView(int errorFlag, int emptyDrawableRes, String emptyText) {
        if (errorFlag == Common.NO_DATA_ERRO) {
            showEmptyView(emptyDrawableRes, emptyText);
        } else {
            showErrorView();
        }
    }

    public void removeLodingView() {
        removeStateView(R.layout.view_loading);
    }

    /**
     * Removes the empty view, and the error view too, since both are stale once data arrived.
     */
    public void removeEmptyView() {
        removeStateView(R.layout.view_empty);
        removeStateView(R.layout.view_error);
    }

    /**
     * Retry of the error view: shows the loading view. Subclasses override, call super and send
     * the request again.
     */
    public void onNetErrorClick() {
        removeStateView(R.layout.view_error);
        addLodingView();
    }

    private void showEmptyView(int drawableRes, String text) {
        View view = showStateView(R.layout.view_empty);
        ImageView imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        if (drawableRes != 0) {
            imgEmpty.setImageResource(drawableRes);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
    }

    private void showErrorView() {
        View view = showStateView(R.layout.view_error);
        view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetErrorClick();
            }
        });
    }

    /**
     * Puts the layout over the content below the title bar, replacing any other state view. The
     * same layout already shown is kept.
     */
    private View showStateView(int layoutId) {
        if (mStateView != null && mStateLayout == layoutId) {
            return mStateView;
        }
        removeStateView(mStateLayout);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View view = LayoutInflater.from(this).inflate(layoutId, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = getTitleHeight();
        content.addView(view, params);
        mStateView = view;
        mStateLayout = layoutId;
        return view;
    }

    private void removeStateView(int layoutId) {
        if (mStateView != null && mStateLayout == layoutId) {
            ViewGroup parent = (ViewGroup) mStateView.getParent();
            if (parent != null) {
                parent.removeView(mStateView);
            }
            mStateView = null;
            mStateLayout = 0;
        }
    }

    /**
     * Height of the visible layout_title bar, 48dp while it is not measured yet; 0 without one.
     */
    private int getTitleHeight() {
        View title = findViewById(R.id.title);
        if (title == null || title.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (title.getHeight() > 0) {
            return title.getHeight();
        }
        return (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
    }
}
