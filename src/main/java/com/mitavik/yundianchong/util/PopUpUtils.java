/*
 * Builds and shows the popups of the charging-stake map screen. It covers a stake detail sheet
 * with a draggable bottom panel, three drop-down filter panels (sort order, screening, distance or
 * city) and a booking form with time pickers. Each show method inflates a layout, sets up a
 * PopupWindow and wires its listeners. Results go back through one of the three callback
 * interfaces at the end of the class or as EventBus NotifyEvent posts. Static fields carry state
 * between the popup's listeners and its network callbacks (coordinates, detail JSON, drag
 * positions, sort list, city label), and each new opening of the matching popup resets them.
 */
package com.mitavik.yundianchong.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.CompositeAdapter;
import com.mitavik.yundianchong.adapter.HotCityAdapter;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.comm.CompositeBean;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.response.BrandResponse;
import com.mitavik.yundianchong.entity.response.HotCityResponse;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.ui.stake.UIAroundStake;
import com.mitavik.yundianchong.ui.stake.UISearch;
import com.mitavik.yundianchong.widget.DateHourPickDialogUtil;
import com.mitavik.yundianchong.widget.MoveScale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopUpUtils {

    /**
     * Opens a full-screen detail sheet anchored to the bottom of showView, then hands the view to
     * findDetailById, which loads the stake and wires every action. The mDatas argument is not
     * read here.
     */
    public static void showStakeDetail(Double distance, String id, List<BrandResponse> mDatas, View showView, BaiduMap mBaiduMap, MoveActionInterface moveActionInterface) {
        // Clears the drag position left over from a previous detail sheet before any touch
        // arrives.
        lastY = 0;
        View view = UIUtils.inflate(R.layout.view_pop_stake_detail);
        PopupWindow popupWindow = new PopupWindow(view);
        // Tapping the backdrop closes the sheet and also hides the marker's info window on the
        // map, so both disappear together.
        view.findViewById(R.id.rel_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mBaiduMap.hideInfoWindow();

            }
        });
        // Makes the panel clickable so its taps are not handled by rel_main and do not close the
        // sheet; findDetailById then replaces this listener with one that opens the details.
        view.findViewById(R.id.lin_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        // A non-null background lets the PopupWindow react to outside touches and the back key on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopStyle);
        popupWindow.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The detail request inside runs asynchronously, so name, address and counts fill in after
        // the sheet is already visible.
        findDetailById(view,id,distance,moveActionInterface,popupWindow,mBaiduMap);

    }

    /**
     * ll and details are written by the detail response and read by the button and drag handlers.
     * They are reset on every opening, so until the response arrives a tap passes a null ll and an
     * empty details string.
     */
    private static LatLng ll = null;
    private static String details = null;

    /**
     * Shows the distance at once, starts the detail request and wires the booking button, the
     * navigation button, the panel tap and the drag gesture, all of which end in
     * moveActionInterface or in a dismiss.
     */
    private static void findDetailById(View view, String id, Double distance, MoveActionInterface moveActionInterface, PopupWindow popupWindow, BaiduMap mBaiduMap) {
        ll = null;
        details = "";
        TextView tvDistance = ((TextView) view.findViewById(R.id.tv_distance));
        Double distanceDouble = Double.valueOf(distance);
        // distance is in metres: 1534 becomes 1.534 and is then limited to two decimals by
        // StringUtils.limitDouble2 before the kilometre suffix is added.
        tvDistance.setText(StringUtils.limitDouble2(distanceDouble / 1000, 2) + "公里");

        TextView tvName = ((TextView) view.findViewById(R.id.tv_name));
        TextView tvArea = ((TextView) view.findViewById(R.id.tv_area));
        TextView tvInterface = ((TextView) view.findViewById(R.id.tv_interface));
        TextView tvState = ((TextView) view.findViewById(R.id.tv_state));

        // On error nothing is updated, so the sheet keeps the layout's placeholder texts and ll
        // stays null.
        StakeApi.stakeDetail(id)
                .subscribe(new MySubscriber<StakeResponse>() {
                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    protected void onSuccess(StakeResponse response) {
                        // The whole response is kept as JSON so it can be passed on as the details
                        // string without another request.
                        details = new Gson().toJson(response);
                        tvName.setText(response.getResultObject().getName());
                        tvArea.setText(response.getResultObject().getAddress());

                        int fast = 0;
                        int free = 0;
                        List<StakeResponse.ResultObjectBean.StakeListBean> stakeList =
                                response.getResultObject().getStakeList();
                        // Counts fast-charging and free stakes in one pass; for three stakes with
                        // speeds fast, slow, fast and statuses free, busy, free, both fast and
                        // free end up as 2.
                        for (StakeResponse.ResultObjectBean.StakeListBean c:stakeList) {
                            if (c.getChargeSpeed().equals("fast")) {
                                fast++;
                            }
                            if (c.getStatus().equals("free")) {
                                free++;
                            }
                        }

                        // The total is the list size, so it includes every stake whatever its
                        // speed or status.
                        tvState.setText("总数：" + response.getResultObject().getStakeList().size()
                                + "台，快充型：" + fast + "台，空闲：" + free + "台");
                        List<String> interfaces = new ArrayList<>();

                        if (response.getResultObject().getStakeList() != null) {
                            // Collects distinct interface names in first-seen order; names A, B, A
                            // give the list [A, B], and toString prints it with brackets.
                            for (int i = 0; i < stakeList.size(); i++) {
                                String chargeInterfaceName = stakeList.get(i).getChargeInterfaceName();
                                if (!interfaces.contains(chargeInterfaceName)) {
                                    interfaces.add(chargeInterfaceName);
                                }
                            }
                            tvInterface.setText(interfaces.toString());
                        }

                        // Set last in the callback, so if an earlier step throws, ll stays null
                        // for the buttons.
                        ll = new LatLng(Double.valueOf(response.getResultObject().getLatitude()),
                                Double.valueOf(response.getResultObject().getLongitude()));
                    }
                });
        // Booking passes false together with the full details JSON.
        view.findViewById(R.id.tv_bespoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveActionInterface.moveAction(false, ll,details);
                popupWindow.dismiss();
                mBaiduMap.hideInfoWindow();
            }
        });

        // Navigation differs from booking only in passing an empty details string.
        view.findViewById(R.id.tv_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveActionInterface.moveAction(false, ll,"");
                popupWindow.dismiss();
                mBaiduMap.hideInfoWindow();
            }
        });

        LinearLayout linBottom = ((LinearLayout) view.findViewById(R.id.lin_bottom));
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(linBottom.getLayoutParams());
        // Places the panel's top at 5/11 of the screen height; multiplying before dividing keeps
        // integer precision, so 2200 px gives 1000.
        margin.setMargins(margin.leftMargin, UserPre.getScreenHeight() * 5 / 11, margin.rightMargin, margin.bottomMargin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        linBottom.setLayoutParams(layoutParams);
        // A tap on the panel opens the details with action true, but only when a callback was
        // supplied; otherwise the tap does nothing.
        linBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moveActionInterface != null) {
                    moveActionInterface.moveAction(true, ll,details);
                    popupWindow.dismiss();
                    mBaiduMap.hideInfoWindow();
                }
            }
        });
        // Dragging the top area moves the panel by rewriting its top margin, and the release
        // distance decides between closing, opening details or snapping back.
        view.findViewById(R.id.rel_top).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // firstY keeps the touch-down position for the release test, while lastY
                        // follows the finger during moves.
                        lastY = (int) event.getRawY();
                        up = false;
                        firstY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指偏移
                        if (lastY != event.getRawY()) {
                            // Sets the panel's top margin to the finger's raw screen Y, so the
                            // panel top tracks the finger.
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(linBottom.getLayoutParams());
                            margin.setMargins(margin.leftMargin, (int) event.getRawY(), margin.rightMargin, margin.bottomMargin);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            linBottom.setLayoutParams(layoutParams);
                            lastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        up = false;
                        // Drag down closes, drag up far enough opens details, otherwise snap back
                        if (lastY - firstY > 80) {
                            // Measured in pixels from touch-down: 1000 to 1100 (+100) closes
                            // without hiding the info window, 1000 to 790 (-210) opens the
                            // details, and 1000 to 950 (-50) snaps back to 5/11. lastY changes
                            // only on moves, so a plain tap that never moved snaps back.
                            popupWindow.dismiss();
                        } else if (lastY - firstY < -180) {
                            if (moveActionInterface != null) {
                                moveActionInterface.moveAction(true, ll,details);
                                popupWindow.dismiss();
                                mBaiduMap.hideInfoWindow();
                            }
                        } else {
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(linBottom.getLayoutParams());
                            margin.setMargins(margin.leftMargin, UserPre.getScreenHeight() * 5 / 11, margin.rightMargin, margin.bottomMargin);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            linBottom.setLayoutParams(layoutParams);
                        }
                        break;

                }
                // Consuming every event keeps the MOVE and UP events coming to this listener.
                return true;
            }
        });
    }

    private void moveViewByLayout(View view, int rawX, int rawY) {
    }

    /**
     * The sort list is created once and kept across openings, so the checked option stays checked
     * the next time the panel opens.
     */
    static List<CompositeBean> mDatas;

    /**
     * Shows the sort-order list as a drop-down below showView; choosing an option checks it alone
     * and calls clickSureInterface after the panel closes.
     */
    public static PopupWindow showCompositeOption(View showView, ClickSureInterface clickSureInterface) {
        if (mDatas == null)
            mDatas = initCompositeData();
        View view = UIUtils.inflate(R.layout.view_composite_option);
        ListView lvOption = ((ListView) view.findViewById(R.id.lv_option));
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable but touchable outside, so a touch outside closes the panel without taking
        // focus from the activity window.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopStyleUp);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored just below showView with a 1 px vertical offset.
        popupWindow.showAsDropDown(showView, 0, 1);
        CompositeAdapter compositeAdapter = new CompositeAdapter(mDatas);
        lvOption.setAdapter(compositeAdapter);
        lvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Exactly one option is checked afterwards, the tapped position; all the others
                // are cleared.
                for (int i = 0; i < mDatas.size(); i++) {
                    CompositeBean compositeBean = mDatas.get(i);
                    if (i == position) {
                        compositeBean.setCheck(true);
                    } else {
                        compositeBean.setCheck(false);
                    }
                }
                compositeAdapter.notifyDataSetChanged();

                if (clickSureInterface != null) {
                    clickSureInterface.sure();
                }
            }
        });
        // Tapping the empty area of the layout closes the panel.
        view.findViewById(R.id.lin_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Posts value 5 on every close path: option chosen, backdrop tap or outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(5);
                EventBus.getDefault().post(notifyEvent);
            }
        });
        return popupWindow;
    }

    /**
     * Four sort options in fixed order; list positions 0 to 3 map to them, and none is checked at
     * first.
     */
    private static List<CompositeBean> initCompositeData() {
        List<CompositeBean> mDatas = new ArrayList<>();
        CompositeBean c = new CompositeBean();
        c.setName("智能排序");
        mDatas.add(c);
        CompositeBean c1 = new CompositeBean();
        c1.setName("距离最近");
        mDatas.add(c1);

        CompositeBean c2 = new CompositeBean();
        c2.setName("评分最高");
        mDatas.add(c2);

        CompositeBean c3 = new CompositeBean();
        c3.setName("费用最低");
        mDatas.add(c3);
        return mDatas;
    }

    /**
     * Drag state for the detail sheet's touch handler: firstY is the raw Y at touch-down and lastY
     * the latest raw Y.
     */
    static int firstY;
    static int height;
    private static boolean up = false;
    private static int lastY;

    /**
     * Shows the screening panel as a drop-down; only its confirm button is wired here, and it
     * closes the panel before calling clickSureInterface.
     */
    public static PopupWindow showScreeningOption(View showView, ClickSureInterface clickSureInterface) {
        View view = UIUtils.inflate(R.layout.view_screening_option);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopStyleUp);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(showView, 0, 1);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                if (clickSureInterface != null) {
                    clickSureInterface.sure();
                }
            }
        });
        // Same close event (value 5) as the other drop-down panels.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(5);
                EventBus.getDefault().post(notifyEvent);
            }
        });

        return popupWindow;
    }

    static boolean isFirst = false;

    /**
     * Last slider value in kilometres, reset to 20 on each opening.
     */
    private static int currentDistance;

    /**
     * Builds a fresh SearchStakeRequest for each opening. Picking a city sets only the area id and
     * moving the slider sets only the distance, and confirm sends the search and posts the result
     * as a value 2 NotifyEvent labelled with cityName.
     */
    public static PopupWindow showDistanceOption(Activity activity, View showView, ClickSureInterface clickSureInterface) {
        // Resets the label that goes with the results to the nearby label; picking a city replaces
        // it.
        cityName = "附近";
        SearchStakeRequest searchStakeRequest = new SearchStakeRequest();
        View view = UIUtils.inflate(R.layout.view_distance_option);


        final ScrollView sv_main = ((ScrollView) view.findViewById(R.id.sv_main));
        // Scrolls the panel's content back to the top.
        sv_main.smoothScrollTo(0, 0);
        GridView gvCity = ((GridView) view.findViewById(R.id.gv_city));
        TextView tvDistance = ((TextView) view.findViewById(R.id.tv_distance));
        MoveScale msView = ((MoveScale) view.findViewById(R.id.mv_view));
        PopupWindow popupWindow =
                new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopStyleUp);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(showView, 0, 1);

        // A fresh city list on each opening, so no city is checked when the panel opens.
        List<HotCityResponse> mDatas = initHotCity();
        HotCityAdapter hotCityAdapter = new HotCityAdapter(mDatas);
        gvCity.setAdapter(hotCityAdapter);
        gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city choice clears the distance and sends the city's id as the area id, so the
                // two filters never apply together.
                cityName = mDatas.get(position).getCity();
                searchStakeRequest.setDistance(null);
                searchStakeRequest.setAreaId(mDatas.get(position).getCityId());
                for (int i = 0; i < mDatas.size(); i++) {
                    HotCityResponse hotCityResponse = mDatas.get(i);
                    if (i == position) {
                        hotCityResponse.setCheck(true);
                    } else {
                        hotCityResponse.setCheck(false);
                    }
                }
                hotCityAdapter.notifyDataSetChanged();
            }
        });
        // Only the text and currentDistance start at 20; the request's distance stays unset until
        // the slider reports a value.
        String distance = "20公里";
        currentDistance = 20;
        msView.setMoveScaleInterface(new MoveScale.MoveScaleInterface() {
            @Override
            public void getDistance(int distance) {
                cityName = "附近";
                String dis = distance + "公里";
                currentDistance = distance;
                // Kilometres become a metre string: 15 becomes "15000".
                searchStakeRequest.setDistance("" + distance * 1000);
                // Moving the slider clears the area id and unchecks every city, and restores the
                // nearby label.
                searchStakeRequest.setAreaId(null);
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setCheck(false);
                }
                hotCityAdapter.notifyDataSetChanged();
                tvDistance.setText(Html.fromHtml("<font size=\"14\">查看</font>" + "<big><font " +
                        "color=\"#333333\" size=\"56\">" + dis + "</font></big>" + "<font size=\"14\">内充电站</font>"));
            }
        });

        tvDistance.setText(Html.fromHtml("<font size=\"14\">查看</font>" + "<big><font " +
                "color=\"#333333\" size=\"56\">" + distance + "</font></big>" + "<font size=\"14\">内充电站</font>"));
        // Opens the search screen; activity must be a UIAroundStake, or the cast throws.
        view.findViewById(R.id.tv_target_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UIAroundStake) activity).startActivity(activity, UISearch.class);
                popupWindow.dismiss();
            }
        });
        // Clear only closes the panel and does not reset the request.
        view.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirm closes the panel and calls sure() first, then completes the request with the
        // stored location and asks for the first page of Common.PAGE_SIZE results.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                if (clickSureInterface != null) {
                    clickSureInterface.sure();
                }

                // UserPre.getLong and getLat are parsed with Double.valueOf at the moment of
                // confirming.
                searchStakeRequest.setLongitude(Double.valueOf(UserPre.getLong()));
                searchStakeRequest.setLatitude(Double.valueOf(UserPre.getLat()));
                searchStakeRequest.setFirst(0);
                searchStakeRequest.setCount(Common.PAGE_SIZE);
                StakeApi.searchStake(searchStakeRequest)
                        .subscribe(new MySubscriber<AllStakeResponse>() {
                            @Override
                            protected void error(int errorCode) {
                                // The error event has a null object and the error code in object1,
                                // so a subscriber can tell it apart from a success with the same
                                // value 2.
                                NotifyEvent notifyEvent = new NotifyEvent();
                                notifyEvent.setName(cityName);
                                notifyEvent.setObject(null);
                                notifyEvent.setObject1(errorCode);
                                notifyEvent.setValue(2);
                                notifyEvent.setObjectMsg(searchStakeRequest);
                                EventBus.getDefault().post(notifyEvent);
                            }

                            @Override
                            protected void onSuccess(AllStakeResponse response) {
                                // cityName is read when the response arrives, so it holds the
                                // static label at that time, not necessarily the one at confirm.
                                NotifyEvent notifyEvent = new NotifyEvent();
                                notifyEvent.setObject(response);
                                notifyEvent.setName(cityName);
                                notifyEvent.setValue(2);
                                notifyEvent.setObjectMsg(searchStakeRequest);
                                EventBus.getDefault().post(notifyEvent);
                            }
                        });
            }
        });
        // Same close event (value 5) as the other drop-down panels.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                NotifyEvent notifyEvent = new NotifyEvent();
                notifyEvent.setValue(5);
                EventBus.getDefault().post(notifyEvent);
            }
        });
        return popupWindow;
    }

    /**
     * Label sent with search results: the nearby label for distance searches, or the picked city's
     * name.
     */
    static String cityName = "附近";

    /**
     * Ten fixed cities in display order; each city id string is sent as the request's area id when
     * that city is tapped.
     */
    private static List<HotCityResponse> initHotCity() {
        List<HotCityResponse> mDatas = new ArrayList<>();
        HotCityResponse h = new HotCityResponse();
        h.setCity("全国");
        h.setCityId("-1");
        mDatas.add(h);

        HotCityResponse h2 = new HotCityResponse();
        h2.setCity("南京");
        h2.setCityId("811");
        mDatas.add(h2);

        HotCityResponse h3 = new HotCityResponse();
        h3.setCityId("792");
        h3.setCity("上海");
        mDatas.add(h3);

        HotCityResponse h4 = new HotCityResponse();
        h4.setCityId("1");
        h4.setCity("北京");
        mDatas.add(h4);

        HotCityResponse h5 = new HotCityResponse();
        h5.setCity("深圳");
        h5.setCityId("1967");
        mDatas.add(h5);

        HotCityResponse h6 = new HotCityResponse();
        h6.setCityId("1943");
        h6.setCity("广州");
        mDatas.add(h6);

        HotCityResponse h7 = new HotCityResponse();
        h7.setCity("重庆");
        h7.setCityId("2237");
        mDatas.add(h7);

        HotCityResponse h8 = new HotCityResponse();
        h8.setCityId("851");
        h8.setCity("苏州");
        mDatas.add(h8);

        HotCityResponse h9 = new HotCityResponse();
        h9.setCityId("925");
        h9.setCity("杭州");
        mDatas.add(h9);

        HotCityResponse h10 = new HotCityResponse();
        h10.setCityId("2808");
        h10.setCity("西安");
        mDatas.add(h10);

        return mDatas;
    }


    /**
     * Shows the booking form for one stake. Its labels show stakeName and type, and booking passes
     * the entered phone and times to clickInterface, which must be non-null because it is not
     * checked.
     */
    public static void showBsepokeMsg(View showView, Activity activity, String stakeId, String stakeName, String type, ClickInterface clickInterface) {
        View view = UIUtils.inflate(R.layout.view_pop_bsepoke_message);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(showView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Tapping the top area above the form closes it.
        view.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        EditText editPhone = (EditText) view.findViewById(R.id.edit_phone);
        TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvStyle = (TextView) view.findViewById(R.id.tv_style);
        tvNo.setText("柱位名称：" + stakeName);
        tvStyle.setText("充电类型：" + type);
        // Each time field opens its own picker, which receives that field's TextView.
        tvStartTime.findViewById(R.id.tv_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(tvStartTime, activity);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(tvEndTime, activity);
            }
        });
        // Inputs are trimmed and passed on as they are, with no check for an empty phone or time,
        // and the form closes after the callback.
        view.findViewById(R.id.tv_bespoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = editPhone.getText().toString().trim();

                String startTime = tvStartTime.getText().toString().trim();
                String endTime = tvEndTime.getText().toString().trim();

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String today = formatter.format(date);
                clickInterface.click(mobile, startTime, endTime);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Works out the picker's starting value from the field's text. An empty field starts at the
     * current moment in pattern yyyy年MM月dd日 HH:mm. Otherwise today's date in pattern yyyy年MM月dd日
     * is put before the field text, so the field is treated as holding only a time.
     */
    public static void showTime(TextView view, Activity activity) {
        String s = view.getText().toString();
        String currentDate;

        if (s.equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

            Date date = new Date();

            currentDate = formatter.format(date);
        } else {
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日");

            Date date2 = new Date();

            String nowTime = formatter2.format(date2);

            LogUtil.e("nowTime" + nowTime);
            s = nowTime + " " + s;
            LogUtil.e("s" + s);

            currentDate = s;
        }
        LogUtil.e("currentDate" + currentDate);
        DateHourPickDialogUtil dateTimeDialog =
                new DateHourPickDialogUtil(activity,
                        currentDate);
        // The same TextView is handed to the dialog together with the starting value.
        dateTimeDialog.dateTimePicKDialog(view);
    }

    /**
     * Receives the trimmed phone text and the two time field texts from the booking form.
     */
    public interface ClickInterface {
        void click(String mobile, String startTime, String endTime);
    }

    /**
     * action is true from a panel tap or a drag up and false from the booking and navigation
     * buttons; ll is null if the detail response has not yet arrived.
     */
    public interface MoveActionInterface {
        void moveAction(boolean action, LatLng ll,String details);
    }

    /**
     * Called after the panel has been dismissed.
     */
    public interface ClickSureInterface {
        void sure();
    }
}
