package com.mitavik.yundianchong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.Common;

/**
 * Base of the pages: the subclass names its layout in onFragmentCreate, then initView and
 * initData run on the inflated view.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private int mLayoutResId;
    /**
     * Holds the page layout, so the empty or error view can be laid over it.
     */
    private FrameLayout mRootView;
    private View mStateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFragmentCreate(savedInstanceState);
        mRootView = new FrameLayout(inflater.getContext());
        View view = inflater.inflate(mLayoutResId, mRootView, false);
        mRootView.addView(view);
        mStateView = null;
        initView(view);
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * Must call setContentView with the page layout.
     */
    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    protected void setContentView(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * NO_DATA_ERRO shows the empty view with the given picture and text over the page, any other
     * flag the error view, whose retry hides it and runs initData(null) again.
     */
    protected void addErrorView(int errorFlag, int emptyDrawableRes, String emptyText) {
        if (mRootView == null) {
            return;
        }
        if (mStateView != null) {
            mRootView.removeView(mStateView);
        }
        LayoutInflater inflater = LayoutInflater.from(mRootView.getContext());
        if (errorFlag == Common.NO_DATA_ERRO) {
            mStateView = inflater.inflate(R.layout.view_empty, mRootView, false);
            ImageView imgEmpty = (ImageView) mStateView.findViewById(R.id.img_empty);
            if (emptyDrawableRes != 0) {
                imgEmpty.setImageResource(emptyDrawableRes);
            } else {
                imgEmpty.setVisibility(View.GONE);
            }
            ((TextView) mStateView.findViewById(R.id.tv_empty)).setText(emptyText);
        } else {
            mStateView = inflater.inflate(R.layout.view_error, mRootView, false);
            mStateView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.removeView(mStateView);
                    mStateView = null;
                    initData(null);
                }
            });
        }
        mRootView.addView(mStateView);
    }
}
