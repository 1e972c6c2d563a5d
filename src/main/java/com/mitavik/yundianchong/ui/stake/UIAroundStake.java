/*
 * Shows a list of stakes near the user, either as a draggable panel over the screen below or as a
 * full page with a title bar, depending on the IN_TYPE extra. The first list arrives in the
 * intent. Later pages come from StakeApi.searchStake through getPlugData, which appends to mDatas
 * and refreshes the shared adapter. Pull-to-refresh and load-more move the offset kept in
 * searchStakeRequest. Three tab labels open distance, sort and filter popups, and each label's tag
 * records whether its popup is open. EventBus events on the main thread replace the list after a
 * distance choice and reset the labels when a popup closes.
 */
package com.mitavik.yundianchong.ui.stake;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.StakeListAdapter;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.PopUpUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.AutoImageView;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近的
 */

public class UIAroundStake extends MySwipeBackActivity implements View.OnTouchListener, AdapterView.OnItemClickListener {
    @Bind(R.id.view)
    View view;
    @Bind(R.id.img_left)
    ImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    @Bind(R.id.img_action_right)
    AutoImageView imgActionRight;
    @Bind(R.id.rel_title)
    LinearLayout relTitle;
    @Bind(R.id.rel_top)
    RelativeLayout relTop;
    @Bind(R.id.lv_content)
    PullToLoadMoreListView lvContent;
    @Bind(R.id.lin_main)
    LinearLayout linMain;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_composite_order)
    TextView tvCompositeOrder;
    @Bind(R.id.tv_screening)
    TextView tvScreening;
    @Bind(R.id.lin_content)
    LinearLayout linContent;
    @Bind(R.id.lin_distance)
    LinearLayout linDistance;
    @Bind(R.id.ptr_main)
    PtrFrameLayout ptrMain;

    public static final String IN_TYPE = "in_type";
    public static final String TYPE_SEARCH_AROUND = "type_search_around";
    public static final String TYPE_NO_AROUND = "type_no_around";
    public static final String TYPE_HAS_AROUND = "type_has_around";
    /**
     * Backing list for the adapter. getPlugData appends to it, while refresh, onNetErrorClick and
     * distance events clear it first; its size is the load-more offset.
     */
    private ArrayList<AllStakeResponse.ResultObjectBean> mDatas = new ArrayList<>();
    /**
     * When true, tapping lin_main_top or a list row closes the screen. It is set for
     * TYPE_HAS_AROUND and cleared once the panel is dragged up into the full page.
     */
    private boolean isCanFinish = false;
    /**
     * Raw screen y of the finger at ACTION_DOWN and at the last handled move. Their difference at
     * ACTION_UP decides whether the panel closes, expands or snaps back.
     */
    private int lastY, firstY;
    private int height;
    /**
     * True after an upward drag expanded the panel; onBackPressed uses it to choose the closing
     * animation.
     */
    private boolean up;
    private boolean isFirst;
    private StakeListAdapter adapter;
    /**
     * The last popups shown. finish dismisses whichever one is showing before it will close the
     * activity.
     */
    private PopupWindow popupWindowShowComposite, popupWindowShowScrenn, distancePopupWindow;
    private SearchStakeRequest searchStakeRequest;
    /**
     * Set by a popup-closed event and cleared after 500 ms or by the next tab tap, whichever comes
     * first. While it is set, a tab tap only clears the flag and does not reopen a popup.
     */
    private boolean popIsDismiss;
    private String inType;
    private String title;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_around_stake);
        ButterKnife.bind(this);
        addRefresh(ptrMain, lvContent);

        Bundle bundle = getIntent().getExtras();
        // This is null when no list was passed; initData replaces a null list with an empty one
        // before building the adapter.
        mDatas = bundle.getParcelableArrayList("stakeList");

        // Places the panel's top at 5/11 of the screen height; on a 1920 px screen the margin is
        // 1920*5/11 = 872 after integer division. Wrapping it in LinearLayout params assumes
        // relTop sits in a LinearLayout.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(relTop.getLayoutParams());
        //设置默认高度
        margin.setMargins(margin.leftMargin, UserPre.getScreenHeight() * 5 / 11, margin.rightMargin, margin.bottomMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        relTop.setLayoutParams(layoutParams);
        lvContent.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        adapter = new StakeListAdapter(mDatas);
        adapter.setContext(this);
        lvContent.setAdapter(adapter);

        title = getIntent().getExtras().getString("title");
        // The request may be absent; refresh then builds a default nearby search.
        searchStakeRequest = getIntent().getExtras().getParcelable("request");

        // Defaults to an empty string so the equals checks never see null. A missing or unknown
        // type leaves the layout as inflated.
        inType = getIntent().getExtras().getString(IN_TYPE, "");
        // Search mode is a full page with the caller's title and no distance bar, and it fetches
        // the first page at once.
        if (inType.equals(TYPE_SEARCH_AROUND)) {
            linDistance.setVisibility(View.GONE);
            txtActionTitle.setText(title);
            relTitle.setVisibility(View.VISIBLE);
            relTop.setVisibility(View.GONE);
            addLodingView();
            getPlugData(searchStakeRequest);
        } else if (inType.equals(TYPE_NO_AROUND)) {
            txtActionTitle.setText("附近站点");
            linDistance.setVisibility(View.VISIBLE);
            relTitle.setVisibility(View.VISIBLE);
            relTop.setVisibility(View.GONE);
            addEmptyView();
        } else if (inType.equals(TYPE_HAS_AROUND)) {
            isCanFinish = true;
        }

        relTop.setOnTouchListener(this);
        // Registered here and unregistered in onDestroy, so onEvent runs only while the activity
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clears the rows and re-enables load-more before fetching page one, so old rows never mix
        // with new results.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        lvContent.setHasMore(true);
        // When neither the intent nor a distance event supplied a request, one is built from the
        // stored longitude and latitude with the default radius and page size.
        if (searchStakeRequest == null) {
            searchStakeRequest = new SearchStakeRequest();
            searchStakeRequest.setDistance(Common.AROUND_DISTANCE + "");
            searchStakeRequest.setLongitude(Double.valueOf(UserPre.getLong()));
            searchStakeRequest.setLatitude(Double.valueOf(UserPre.getLat()));
            searchStakeRequest.setCount(Common.PAGE_SIZE);
        }
        // Offset zero restarts paging.
        searchStakeRequest.setFirst(0);
        getPlugData(searchStakeRequest);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // The offset is the number of rows already shown, so after two full pages the next request
        // starts at 2 * PAGE_SIZE.
        searchStakeRequest.setFirst(adapter.getCount());
        getPlugData(searchStakeRequest);
    }


    @OnClick({R.id.lin_main_top, R.id.img_left, R.id.img_action_right, R.id.tv_composite_order, R.id.tv_screening, R.id.tv_distance})
    @Override
    public void onClick(View v) {
        // A tab label's tag is null before first use, true while its popup is open (upView) and
        // false once reset (downView). A tap opens the popup only when the tag is null or false; a
        // true tag is ignored.
        switch (v.getId()) {
            case R.id.tv_distance:
                Object tag = tvDistance.getTag();
                if (tag == null) {
                    showDistanceOption();
                    upView(tvDistance);
                } else {
                    Boolean booleanTag = (Boolean) tag;
                    LogUtil.e("booleanTag" + booleanTag);
                    // A popup closed less than 500 ms ago, so this tap only consumes the flag and
                    // does not reopen it.
                    if (popIsDismiss) {
                        popIsDismiss = false;
                    } else {
                        if (!booleanTag) {
                            showDistanceOption();
                            upView(tvDistance);
                        }
                    }

                }
                break;

            case R.id.lin_main_top:
                // Closes only in panel mode; on the full pages this tap does nothing.
                if (isCanFinish) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_close);
                }
                break;
            case R.id.img_left:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            case R.id.img_action_right:
                // Asks ActivityManager to pop UISearch by class before closing this screen.
                ActivityManager.getActivityManager().popActivityByClass(UISearch.class);
                finish();
                break;
            case R.id.tv_composite_order://综合排序
                Object tag1 = tvCompositeOrder.getTag();
                if (tag1 == null) {
                    upView(tvCompositeOrder);
                    showCompositeOption();
                } else {
                    if (popIsDismiss) {
                        popIsDismiss = false;
                    } else {
                        Boolean booleanTag = (Boolean) tag1;
                        if (!booleanTag) {
                            upView(tvCompositeOrder);
                            showCompositeOption();
                        }
                    }
                }
                break;
            case R.id.tv_screening://筛选

                Object tag2 = tvScreening.getTag();
                if (tag2 == null) {
                    upView(tvScreening);
                    showScreeningOption();
                } else {
                    if (popIsDismiss) {
                        popIsDismiss = false;
                    } else {
                        Boolean booleanTag = (Boolean) tag2;
                        if (!booleanTag) {
                            showScreeningOption();
                            upView(tvScreening);
                        }
                    }
                }
                break;
        }
    }

    private void showDistanceOption() {
        distancePopupWindow = PopUpUtils.showDistanceOption(this, tvDistance, new PopUpUtils.ClickSureInterface() {
            @Override
            public void sure() {

            }
        });
    }

    private void showCompositeOption() {

        popupWindowShowComposite = PopUpUtils.showCompositeOption(tvCompositeOrder, new PopUpUtils.ClickSureInterface() {
            @Override
            public void sure() {
                // Confirming a choice reloads from page one through pull-to-refresh.
                ptrMain.autoRefresh();
            }
        });
    }

    private void showScreeningOption() {
        popupWindowShowScrenn = PopUpUtils.showScreeningOption(tvScreening, new PopUpUtils.ClickSureInterface() {
            @Override
            public void sure() {
                ptrMain.autoRefresh();
            }
        });
    }

    /**
     * Marks a label closed with tag false, dark text and the expand arrow. setBounds is needed
     * because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without
     * bounds.
     */
    private void downView(TextView tvView) {
        tvView.setTag(false);
        tvView.setTextColor(UIUtils.getColor(R.color.black3));
        Drawable img = UIUtils.getDrawable(R.drawable.ic_cars_expand);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvView.setCompoundDrawables(null, null, img, null);
    }

    private void upView(TextView tvView) {
        tvView.setTag(true);
        tvView.setTextColor(UIUtils.getColor(R.color.theme_color));
        Drawable img2 = UIUtils.getDrawable(R.drawable.ic_cars_close);
        img2.setBounds(0, 0, img2.getMinimumWidth(), img2.getMinimumHeight());
        tvView.setCompoundDrawables(null, null, img2, null);
        // Resets the other two labels so at most one label is marked open.
        if (tvView == tvDistance) {

            downView(tvCompositeOrder);
            downView(tvScreening);

        } else if (tvView == tvCompositeOrder) {
            downView(tvDistance);
            downView(tvScreening);
        } else if (tvView == tvScreening) {
            downView(tvDistance);
            downView(tvCompositeOrder);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so relTop keeps receiving the moves and the release of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取屏幕上点击的y坐标
                firstY = (int) event.getRawY();
                lastY = firstY;
                up = false;
                isFirst = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY != event.getRawY()) {
                    ViewGroup.MarginLayoutParams margin1 = new ViewGroup.MarginLayoutParams(relTop.getLayoutParams());

                    //设置RelativeLayout距屏幕顶部距离
                    margin1.setMargins(margin1.leftMargin, (int) event.getRawY() - UserPre.getStatusBarHeight(), margin1.rightMargin, margin1.bottomMargin);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(margin1);
                    relTop.setLayoutParams(layoutParams1);
                    //记录上次滑动的坐标（用于对比）
                    lastY = (int) event.getRawY();

                }
                break;
            case MotionEvent.ACTION_UP:

                up = false;
                //当从上到下滑动的时候
                if ((lastY - firstY) > 200) {
                    finish();
                    overridePendingTransition(0, 0);
                } else if ((lastY - firstY) < -200) {
                    // Expanding switches to the full-page layout. It narrows the swipe-back edge,
                    // stops outside taps from closing, and shows the title and distance bar while
                    // hiding the panel header.
                    mSwipeBackLayout.setEdgeSize(50);
                    isCanFinish = false;
                    up = true;
                    relTitle.setVisibility(View.VISIBLE);
                    relTop.setVisibility(View.GONE);
                    linContent.setBackgroundColor(UIUtils.getColor(R.color.bg_main));
                    linDistance.setVisibility(View.VISIBLE);
                } else {
                    // Shorter drags snap the panel back to 5/11 of the screen height.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(relTop.getLayoutParams());
                    //设置REL距离屏幕顶部的距离
                    margin.setMargins(margin.leftMargin, UserPre.getScreenHeight() * 5 / 11, margin.rightMargin, margin.bottomMargin);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                    relTop.setLayoutParams(layoutParams);

                }

                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed calls finish, and the override below first dismisses any visible
        // popup. The transition chosen afterwards depends on whether the panel was expanded.
        super.onBackPressed();
        if (up) {
            overridePendingTransition(0, R.anim.activity_close);
        } else {
            overridePendingTransition(0, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In panel mode the screen closes, but the detail screen still opens with the row's id and
        // name.
        if (isCanFinish) {
            finish();
            overridePendingTransition(0, R.anim.activity_close);
        }
        Bundle bundle = new Bundle();
        bundle.putString("stakeId" , mDatas.get(position).getId());
        bundle.putString("name",mDatas.get(position).getName());
        startActivity(this, UIStakeDetail.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyEvent notifyEvent) {
        // Value 2 brings a distance choice: the new label text, the request used, and either a
        // response or an error code in getObject1.
        if (notifyEvent.getValue() == 2) {
            String name = notifyEvent.getName();
            tvDistance.setText(name);
            ptrMain.refreshComplete();
            lvContent.setHasMore(true);
            lvContent.loadMoreComplete();
            // Kept so that later refresh and loadMore page through the same search.
            searchStakeRequest = (SearchStakeRequest) notifyEvent.getObjectMsg();
            AllStakeResponse allStakeResponse = (AllStakeResponse) notifyEvent.getObject();
            if (allStakeResponse == null) {
                int errorCode = (Integer) notifyEvent.getObject1();
                addErrorView(errorCode);
            } else {
                mDatas.clear();
                // A first page shorter than PAGE_SIZE means there are no further pages.
                if (allStakeResponse.getResultObject().size() < Common.PAGE_SIZE) {
                    lvContent.setHasMore(false);
                }
                mDatas.addAll(allStakeResponse.getResultObject());
                // A new adapter replaces the old one on the list, and later uses of the adapter
                // field refer to it.
                adapter = new StakeListAdapter(mDatas);
                adapter.setContext(this);
                lvContent.setAdapter(adapter);
            }
        } else if (notifyEvent.getValue() == 5) {
            // Value 5 resets all three labels. popIsDismiss then swallows one tab tap within 500
            // ms so the tap that closed a popup does not reopen it.
            popIsDismiss = true;
            downView(tvCompositeOrder);
            downView(tvDistance);
            downView(tvScreening);
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popIsDismiss = false;
                }
            }, 500L);
        }
    }

    @Override
    public void onNetErrorClick() {
        super.onNetErrorClick();
        // Clears the rows and retries the current request from whatever offset it last held.
        mDatas.clear();
        adapter.notifyDataSetChanged();
        getPlugData(searchStakeRequest);
    }

    private void getPlugData(SearchStakeRequest searchStakeRequest) {
        StakeApi.searchStake(searchStakeRequest).subscribe(new MySubscriber<AllStakeResponse>() {
            @Override
            protected void error(int errorCode) {
                ptrMain.refreshComplete();
                // Ends only the refresh spinner and passes the code, the current row count and the
                // list to the base error handling.
                addErrorView(errorCode, adapter.getCount(), lvContent);
            }

            @Override
            protected void onSuccess(AllStakeResponse response) {
                lvContent.loadMoreComplete();
                ptrMain.refreshComplete();
                // Fewer rows than PAGE_SIZE marks the last page and turns off load-more.
                if (response.getResultObject().size() < Common.PAGE_SIZE) {
                    LogUtil.e("没有更多数据了.....");
                    lvContent.setHasMore(false);
                }

                // Rows are appended, so refresh and retries must clear mDatas first.
                mDatas.addAll(response.getResultObject());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Dismisses at most one showing popup per call and closes the activity only when none is
        // showing, so a back press first hides an open popup.
        if (distancePopupWindow != null && distancePopupWindow.isShowing()) {
            distancePopupWindow.dismiss();
        } else if (popupWindowShowComposite != null && popupWindowShowComposite.isShowing()) {
            popupWindowShowComposite.dismiss();
        } else if (popupWindowShowScrenn != null && popupWindowShowScrenn.isShowing()) {
            popupWindowShowScrenn.dismiss();
        } else {
            super.finish();
        }

    }

}
