/*
 * Shows one of the user's cars in a swipe-to-delete row. refreshView writes the review state,
 * brand, model and logo, and makes the row clickable only when the car is rejected. The holder is
 * also the row's swipe listener: a static list shared by every instance tracks open rows, so
 * opening one row closes the others. Tapping delete calls the delete-car API for the bound car and
 * reports the outcome to the UIMyCarList screen hosting the row.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.user.MyCarListResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.user.UIMyCarList;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;
import com.mitavik.yundianchong.widget.SwipView;

import java.util.ArrayList;
import java.util.List;

public class MyCarListHolder extends BaseHolder<MyCarListResponse.ResultObjectBean> implements
        SwipView.SwipStateChangeListener, View.OnClickListener {
    /**
     * Static, so one list is shared by every holder: swipe events from any row see the views that
     * other rows opened.
     */
    public static List<SwipView> swipViews = new ArrayList<>();
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.swipview)
    SwipView swipview;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.lin_carlist_item)
    LinearLayout linCarlistItem;
    /**
     * Holds the bean from the last refresh; onClick reads getData() again at click time instead of
     * using this field.
     */
    MyCarListResponse.ResultObjectBean data;

    String result = "";
    String state;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_my_car);
        ButterKnife.bind(this, view);
        // The listener and the click handler are registered once, when the view is created, and
        // not on each refresh.
        swipview.setSwipStateChangeListener(this);
        tvDelete.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshView() {

        data = getData();

        // The state string selects the label and click behaviour below; any value other than the
        // four handled leaves tvState with its previous text.
        result = data.getAuthenticateState();
        // A recycled row may still carry a rejected car's click.
        linCarlistItem.setOnClickListener(null);
        // Clickability is cleared together with the listener, because setOnClickListener with a
        // non-null listener makes the view clickable again.
        linCarlistItem.setClickable(false);
        if (result.equals("pendingSubmit")) {
            state = "等待提交";
            tvState.setText(state);
        } else if (result.equals("pendingAuthenticate")) {
            state = "等待审核";
            tvState.setText(state);
        } else if (result.equals("passed")) {
            state = "已通过";
            tvState.setText(state);
        } else if (result.equals("reject")) {
            state = "已驳回";
            tvState.setText(state);
            // Only rejected cars get a row click, which opens the authentication flow again.
            linitemClick();
        }
        tvName.setText(data.getBrand().getName());
        tvModel.setText(data.getModel().getName());
        // The brand logo comes from a remote URL, so the icon is loaded asynchronously through
        // Glide.
        GlideImageLoaderUtil.loadImageFromUrl(getContext(), data.getBrand().getLogo(), ivIcon);
    }

    /**
     * 驳回后条目点击事件
     */
    private void linitemClick() {
        // The cast requires the holder's context to be the UIMyCarList activity; in any other host
        // this click throws ClassCastException.
        linCarlistItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((UIMyCarList) getContext())).intentAuht();
            }
        });
    }

    @Override
    public void open(SwipView swipView) {
        // Every tracked view except the one now opening is animated closed and marked Close. The
        // closed views stay in the list until close or closeAllSwipView removes them.
        for (int i = 0; i < swipViews.size(); i++) {
            if (swipViews.get(i) != swipView) {
                SwipView currentSwipView = swipViews.get(i);
                currentSwipView.close(true);
                currentSwipView.setmState(SwipView.SwipState.Close);
            }
        }

        // The contains check keeps the list free of duplicates when the same view reports open
        // twice.
        if (!swipViews.contains(swipView)) {
            swipViews.add(swipView);
            swipView.setmState(SwipView.SwipState.Open);
        }
    }

    @Override
    public void close(SwipView swipView) {
        // Iterating from the end keeps the remaining indices valid after remove shifts later
        // elements down.
        for (int i = swipViews.size() - 1; i >= 0; i--) {
            SwipView currentSwipView = swipViews.get(i);
            if (currentSwipView == swipView) {
                swipViews.remove(swipView);
                swipView.setmState(SwipView.SwipState.Close);
            }
        }
    }

    @Override
    public void swiping(SwipView swipview) {
        // A swipe starting on an untracked row first closes and forgets every tracked row, then
        // starts tracking this one, so only one row can be open or moving at a time.
        if (!swipViews.contains(swipview)) {
            closeAllSwipView();
            swipViews.add(swipview);
        }
    }

    /**
     * Static, so the list screen can close every open row without holding a reference to any
     * holder.
     */
    public static void closeAllSwipView() {
        for (int i = 0; i < swipViews.size(); i++) {
            swipViews.get(i).close(false);
            swipViews.get(i).setmState(SwipView.SwipState.Close);
        }
        // Clearing after the loop, not during it, keeps the index-based loop from skipping
        // elements.
        swipViews.clear();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.tv_delete) {
            // The bean is read at click time, so the request deletes whichever car this holder is
            // bound to when the button is tapped.
            MyCarListResponse.ResultObjectBean data = getData();
            long carId = data.getId();
            // The id is a long that becomes a decimal string; for example, 42 is sent as "42".
            UserApi.deleteCar(carId + "")
                    .subscribe(new MySubscriber<CommResponse>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading dialog is shown when the subscription starts, before the
                            // request result arrives.
                            showLoadingDialog(getContext(), "请稍后");
                        }

                        @Override
                        protected void error(int errorCode) {
                            ((UIMyCarList) getContext()).complete();
                            ((UIMyCarList) getContext()).addErrorView(errorCode);
                        }

                        @Override
                        protected void onSuccess(CommResponse response) {
                            ((UIMyCarList) getContext()).refreshList();
                        }
                    });
        }


    }


}
