/*
 * Builds each page in onCreateView. The subclass's onFragmentCreate picks the layout, and the
 * layout is inflated into a FrameLayout wrapper. A StateViews is then set up over that wrapper,
 * and initView and initData run. Requests added through addSubscription are cancelled when the
 * view is destroyed.
 */
package com.mitavik.yundianchong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.ui.StateViews;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the pages: the subclass names its layout in onFragmentCreate, then initView and
 * initData run on the inflated view.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 0 until setContentView runs; inflating 0 fails, so onFragmentCreate must set it.
     */
    private int mLayoutResId;
    private StateViews mStateViews;
    // requests made for the page's view, cancelled with it
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFragmentCreate(savedInstanceState);
        // Holds the page layout, so the empty or error view can be laid over it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // attachToRoot is false and the view is added by hand, so view is the page layout itself,
        // which is what initView receives.
        View view = inflater.inflate(mLayoutResId, root, false);
        root.addView(view);
        mStateViews = new StateViews(root, new Runnable() {
            @Override
            public void run() {
                // A retry always passes null, so initData cannot tell a retry from a fresh start
                // by its argument alone.
                mStateViews.remove(R.layout.view_error);
                initData(null);
            }
        });
        // initView runs before initData, so views are bound before any data is loaded.
        initView(view);
        initData(savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes everything but keeps the composite usable, so a view created again
        // can still add requests.
        mSubscriptions.clear();
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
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
        // A null bundle just means no extras.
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
        if (mStateViews != null) {
            mStateViews.showFor(errorFlag, emptyDrawableRes, emptyText);
        }
    }
}
