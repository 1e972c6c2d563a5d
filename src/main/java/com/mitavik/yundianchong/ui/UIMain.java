/*
 * Runs the main map screen, which shows charging stations as clustered markers, centres on the
 * user's first location fix and routes taps to search, scanning, the nearby list, account, detail
 * or navigation screens. initView binds the views, creates the ClusterManager with its click
 * handlers and refreshes the stored user. initData zooms the map and loads every station into the
 * clusterer. onStart starts LocationService, and only the first fix sets myLat and
 * mLatitude/mLongtitude, saves them to UserPre, starts the nearby search and checks the city. The
 * nearby search fills aroundStakeList and searchStakeRequest, which the lin_around tap hands to
 * UIAroundStake, and the EventBus registration made in initView is undone in onDestroy.
 */
package com.mitavik.yundianchong.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UpdateVoiceList;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.comm.MarkerItem;
import com.mitavik.yundianchong.entity.other.CityByLatBean;
import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.request.user.UserWordRequest;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.entity.response.user.QueryNewestResponse;
import com.mitavik.yundianchong.event.BaseEvent;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.CommApi;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.server.LocationService;
import com.mitavik.yundianchong.ui.stake.UIAroundStake;
import com.mitavik.yundianchong.ui.stake.UIBsepoke;
import com.mitavik.yundianchong.ui.stake.UISearch;
import com.mitavik.yundianchong.ui.stake.UIStakeDetail;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.ui.user.UIMine;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.PopUpUtils;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.util.UpdateVersionUtil;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;
import com.mitavik.yundianchong.util.nav.BDNavUtil;
import com.mitavik.yundianchong.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class UIMain extends BaseActivity {


    @Bind(R.id.map_main)
    MapView mapMain;

    @Bind(R.id.edit_content)
    TextView editContent;

    @Bind(R.id.img_voice)
    ImageView imgVoice;

    @Bind(R.id.tv_around)
    TextView tvAround;

    @Bind(R.id.fl_main)
    FrameLayout flMain;

    @Bind(R.id.img_user)
    ImageView imgUser;

    private BaiduMap mBaiduMap;
    private BaiduMapOptions baiduMapOptions;
    /**
     * Stays null until the first location fix. Marker-item taps measure their distance from this
     * point.
     */
    private LatLng myLat;


    /**
     * Acts as the map's status-change and marker-click listener, groups MarkerItem points, and
     * sends cluster taps and single-item taps to the two listeners set in initView.
     */
    private ClusterManager<MarkerItem> mClusterManager;// 点聚合，主要代码
    /**
     * Zero means no fix has arrived yet; the img_my tap checks this before recentring.
     */
    private double mLatitude=0;
    private double mLongtitude;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it. All
        // later lines use the bound views.
        setContentView(R.layout.ui_main);
        ButterKnife.bind(this);
        // Screen width and height are stored in UserPre so that other screens can read them
        // without a Context.
        UserPre.saveScreenWidth(UIUtils.getScreenWidth(this));
        UserPre.saveScreenHeight(UIUtils.getScreenHeight(this));
        GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(),imgUser,R.drawable.moren);
        // Registration is undone in onDestroy. While registered, onEvent receives NotifyEvent
        // posts on the main thread.
        EventBus.getDefault().register(this);
        mBaiduMap=mapMain.getMap();
        baiduMapOptions=new BaiduMapOptions();
        baiduMapOptions.scaleControlEnabled(false);
        mapMain.showScaleControl(false);
        mapMain.showZoomControls(false);
        // The location icon is created here, before any fix can arrive; the location listener adds
        // the marker only when mMarker is non-null.
        initMarker();
        mClusterManager = new ClusterManager<MarkerItem>(this, mBaiduMap);
        mBaiduMap.setBuildingsEnabled(false);
        // Passing map status changes to the clusterer makes it regroup markers after every pan or
        // zoom.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MarkerItem>() {
            @Override
            public boolean onClusterItemClick(MarkerItem item) {
                LatLng ll = item.getPosition();
                View view = UIUtils.inflate(R.layout.view_mark_remind);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvIntroduce = (TextView) view.findViewById(R.id.tv_introduce);

                final String title = item.getTitle();
                // The count was stored as a string in getAllStake, so this simply joins it into
                // the label text.
                tvIntroduce.setText("充电桩"+item.getCount()+"台");
                tvName.setText(item.getTitle());

                // The inflated view is turned into a bitmap for the InfoWindow. The -47 is passed
                // as its vertical offset from the item position, and the null listener means taps
                // on the window do nothing.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47,  null);
                mBaiduMap.showInfoWindow(mInfoWindow);

                // Measures in metres from myLat, the first-fix position, to the tapped item. The
                // same value is later passed to UIBsepoke as text.
                final Double distance = DistanceUtil.getDistance(myLat, ll);
                final String id = item.getStakeId();
                // The popup's callback chooses the next step. If isDetail is true, the info window
                // is hidden and the detail screen opens. Otherwise, an empty detail string starts
                // route navigation to latLng, and a non-empty one opens UIBsepoke with the detail
                // and distance.
                PopUpUtils.showStakeDetail(distance, id, null,flMain, mBaiduMap, new PopUpUtils.MoveActionInterface() {
                    @Override
                    public void moveAction(boolean isDetail, LatLng latLng, String detail) {
                        if (isDetail) {
                            mBaiduMap.hideInfoWindow();
                            showStakeDetail(title, detail);
                        } else {
                            if (StringUtils.isEmpty(detail)) {
                                // Navigation starts only after initNav from onWindowFocusChanged
                                // has completed; before that, the tap does nothing.
                                if (BaiduNaviManager.isNaviInited()) {
                                    BDNavUtil.getInstance().routeplanToNavi(UIMain.this, BNRoutePlanNode.CoordinateType.BD09LL,latLng.latitude, latLng.longitude);
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("detail", detail);
                                bundle.putString("distance",""+String.valueOf(distance));
                                startActivity(UIMain.this, UIBsepoke.class, bundle);
                            }
                        }
                    }
                });
                return false;
            }
        });

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerItem>() {
            @Override
            public boolean onClusterClick(Cluster<MarkerItem> cluster) {
                LatLng l = cluster.getPosition();
                //平行移动地图
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(l);
                // The current zoom is truncated before one is added, so a status zoom of 15.6
                // animates to 16. Both 200 ms animations are issued one after the other: first
                // centre on the cluster, then zoom in.
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(((int)mBaiduMap.getMapStatus().zoom)+1);
                //动画移动地图
                mBaiduMap.animateMapStatus(u, 200);
                mBaiduMap.animateMapStatus(msu, 200);
                // Returning true marks the cluster tap as handled, whereas the single-item handler
                // returns false.
                return true;
            }
        });
        //点聚合，设置监听
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        // These calls replace the debouncing listeners that ButterKnife.bind attached to these two
        // views, so their clicks call onClick directly.
        imgVoice.setOnClickListener(this);
        editContent.setOnClickListener(this);
        queryNewest();
    }

    /**
     * Runs only when a user id is already stored. A successful reply overwrites the stored id,
     * name, authentication status and logo, and errors are ignored.
     */
    private void queryNewest() {
        if (!StringUtils.isEmpty(UserPre.getUserId())) {
            UserApi.queryNewest().subscribe(new MySubscriber<QueryNewestResponse>() {
                @Override
                protected void onSuccess(QueryNewestResponse queryNewestResponse) {
                    UserPre.saveUserId(queryNewestResponse.getResultObject().getId());
                    UserPre.saveUserName(queryNewestResponse.getResultObject().getUsername());
                    UserPre.saveAuthBean(queryNewestResponse.getResultObject().getAuthenticateStatus());
                    UserPre.saveUserLogo(queryNewestResponse.getResultObject().getLogo());
                }

                @Override
                protected void error(int errorCode) {

                }
            });
        }
    }

    /**
     * Ensures initNav runs only the first time the window gains focus, not on every later focus
     * change.
     */
    private boolean isFirst = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on every focus change, including focus loss, before the one-time check below.
        UIUtils.getstatusBarHeight(this);
        if (hasFocus && !isFirst) {
            isFirst = true;

            BDNavUtil.getInstance().initNav(this);
        }
    }

    /**
     * Opens the station detail screen, passing the detail string and the station name, with the
     * activity_open enter animation.
     */
    private void showStakeDetail(String title, String detail) {
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        bundle.putString("name", title);
        startActivity(UIMain.this, UIStakeDetail.class, bundle);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets zoom 17 before any location fix. The first fix later only recentres the map and
        // keeps this zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.animateMapStatus(msu);
        mBaiduMap.setMyLocationEnabled(true);
        getAllStake();
        // 检测是否有新版本
        UpdateVersionUtil.getInstance().checkVersion(this, false, new UpdateVersionUtil.CheckVersionListener() {

            @Override
            public void chekVersion(boolean isHasNew, boolean isMustNew, boolean isSurn, boolean isCancle) {

            }
        });
    }

    /**
     * Holds the names of every station from the latest getAllStake result, in response order.
     */
    private List<String> statkesName;
    private void getAllStake() {
        StakeApi.getAllStake().subscribe(new MySubscriber<AllStakeResponse>() {

            @Override
            protected void onSuccess(AllStakeResponse allStakeResponse) {
                // The list is rebuilt on every success. With an empty result, a toast is shown and
                // the method returns before anything is added to the clusterer or saved to
                // UserPre.
                statkesName = new ArrayList<String>();
                List<MarkerItem> items = new ArrayList<MarkerItem>();
                if (allStakeResponse.getResultObject().size() <= 0) {
                    showToast("暂时没有充电站");
                    return;
                }

                // Each station becomes one MarkerItem with its position, stake count (as text), id
                // and name, while its name is also collected into statkesName.
                for(int i=0;i<allStakeResponse.getResultObject().size();i++) {
                    statkesName.add(allStakeResponse.getResultObject().get(i).getName());
                    LatLng llA = new LatLng(allStakeResponse.getResultObject().get(i).getLatitude(), allStakeResponse.getResultObject().get(i).getLongitude());
                    MarkerItem item = new MarkerItem();
                    item.setmPosition(llA);
                    item.setCount(allStakeResponse.getResultObject().get(i).getStakeCount() + "");
                    item.setStakeId(allStakeResponse.getResultObject().get(i).getId());
                    item.setTitle(allStakeResponse.getResultObject().get(i).getName());
                    items.add(item);
                }

                //设置保存用户词数据
                UserWordRequest.UserwordBean userwordBean = new UserWordRequest.UserwordBean();
                userwordBean.setWords(statkesName);
                userwordBean.setName("stake");

                // The names are wrapped as a single UserwordBean called "stake" inside a
                // UserWordRequest, and that request is stored in UserPre as Gson JSON.
                UserWordRequest userWordRequest = new UserWordRequest();
                List<UserWordRequest.UserwordBean> userwordBeanList=new ArrayList<UserWordRequest.UserwordBean>();
                userwordBeanList.add(userwordBean);
                userWordRequest.setUserword(userwordBeanList);
                UserPre.saveUserWord(new Gson().toJson(userWordRequest));
                // 添加点聚合覆盖物
                mClusterManager.addItems(items);
                // refresh is needed after addItems so that the new items are actually clustered
                // and drawn.
                mClusterManager.refresh();

            }

            @Override
            protected void error(int errorCode) {

            }
        });
    }


    private LocationService locationService;
    private Marker marker;
    private BitmapDescriptor mMarker;

    /**
     * The bitmap is decoded once and reused for the location marker.
     */
    private void initMarker() {
        mMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.marker_gps_no_sharing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, and the map view is destroyed
        // last.
        EventBus.getDefault().unregister(this);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapMain.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapMain.onPause();
    }

    /**
     * Each start fetches the shared LocationService from the application and registers mListener
     * before starting it. The "from" intent extra picks the option: 0, or a missing extra, uses
     * the default client option, 1 uses getOption, and any other value leaves the current option
     * unchanged.
     */
    @Override
    protected void onStart() {
        // -----------location config ------------
        locationService = ((AppContext) getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.registerListener(mListener);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
        super.onStart();
    }
    @Override
    protected void onStop() {
        // 取消监听函数
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        // This mirrors onStart, so location updates stop whenever the activity is not visible.
        super.onStop();
    }

    /**
     * Cleared by the first usable fix and never set back, so every later fix passes through the
     * listener without effect.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /*****
     * 定位结果回调
     *
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location or a server-error result is ignored, which leaves isFirstLoc set so
            // that a later fix can still count as the first.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                //第一次定位时，将地图位置移动到当前位置
                if (isFirstLoc) {
                    mLatitude=location.getLatitude();
                    mLongtitude=location.getLongitude();
                    isFirstLoc = false;
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    myLat = ll;
                    // The coordinates must be saved to UserPre before initAroundStake runs,
                    // because that method reads them back from UserPre rather than from the
                    // location object.
                    UserPre.saveLat(location.getLatitude());
                    UserPre.saveLong(location.getLongitude());
                    mLatitude = location.getLatitude();
                    mLongtitude = location.getLongitude();
                    initAroundStake();
                    LogUtil.e("mLatitude"+mLatitude+"mLongtitude"+mLongtitude);
                    getCityByLat(mLatitude,mLongtitude);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);

                    //构建MarkerOption，用于在地图上添加Marker
                    if (mMarker != null) {
                        LogUtil.e("mMarker"+String.valueOf(mMarker));
                        OverlayOptions options = new MarkerOptions()
                                .position(ll).icon(mMarker).zIndex(5);
                        marker = (Marker) mBaiduMap.addOverlay(options);
                        Bundle bundle = new Bundle();
                        marker.setExtraInfo(bundle);
                    }
                }

            }
        }

    };

    /**
     * Starts empty, so tapping lin_around before the nearby search returns opens UIAroundStake in
     * its "type_no_around" mode.
     */
    private ArrayList<AllStakeResponse.ResultObjectBean> aroundStakeList=new ArrayList<>();
    private SearchStakeRequest searchStakeRequest;

    /**
     * Builds a distance search around the saved coordinates: first index 0, Common.PAGE_SIZE
     * results, radius Common.AROUND_DISTANCE. The request is kept in a field so that
     * showStakeListPop can pass it on with the results.
     */
    private void initAroundStake() {
        searchStakeRequest=new SearchStakeRequest();
        searchStakeRequest.setSearchType("distance");
        searchStakeRequest.setCount(Common.PAGE_SIZE);
        searchStakeRequest.setFirst(0);
        searchStakeRequest.setDistance(""+Common.AROUND_DISTANCE);
        searchStakeRequest.setLongitude(Double.valueOf(UserPre.getLong()));
        searchStakeRequest.setLatitude(Double.valueOf(UserPre.getLat()));
        StakeApi.searchStake(searchStakeRequest).subscribe(new MySubscriber<AllStakeResponse>() {
            @Override
            protected void onSuccess(AllStakeResponse allStakeResponse) {
                // A full page suggests more stations may exist, so a "+" is appended. With a page
                // size of 10, for example, 10 results read "10+" and 7 results read "7".
                if (allStakeResponse.getResultObject().size() == Common.PAGE_SIZE) {
                    tvAround.setText("周边发现" + allStakeResponse.getResultObject().size() + "+个充电点");
                }else {
                    tvAround.setText("周边发现" + allStakeResponse.getResultObject().size() + "个充电点");
                }
                aroundStakeList = (ArrayList<AllStakeResponse.ResultObjectBean>) allStakeResponse.getResultObject();
            }

            @Override
            protected void error(int errorCode) {

            }
        });

    }

    @OnClick({R.id.edit_content,R.id.img_my,R.id.img_scan,R.id.lin_around,R.id.img_user,R.id.img_voice})
    @Override
    public void onClick(View view) {
        // The annotation routes six ids here. img_voice and edit_content also reach this method
        // through the listeners set directly in initView.
        switch (view.getId()) {
            case R.id.edit_content:
                startActivity(UIMain.this,UISearch.class,new Bundle());
                break;
            case R.id.img_voice:
                UpdateVoiceList.getInstance(this).initParams();
                break;
            case R.id.img_my:
                // Recentres on the first-fix position stored in mLatitude/mLongtitude, not on the
                // latest location. While no fix has arrived (latitude still 0), the tap does
                // nothing.
                if (mLatitude != 0) {
                    LatLng ll = new LatLng(mLatitude, mLongtitude);
                    //平行移动地图
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
                break;
            case R.id.img_scan:
                startActivity(UIMain.this,CaptureActivity.class);
                break;
            case R.id.lin_around:
                showStakeListPop();
                break;
            case R.id.img_user:
                // An empty stored user id means the user is not logged in, so the login screen
                // opens instead of the account screen.
                if (StringUtils.isEmpty(UserPre.getUserId())) {
                    startActivity(UIMain.this,UILogin.class);
                }else {
                    startActivity(UIMain.this,UIMine.class);
                }
                break;
        }
    }

    private boolean isExit = false;
    @Override
    public void onBackPressed() {
        mBaiduMap.hideInfoWindow();
        // The first press shows a toast and opens a 2000 ms window. A second press inside that
        // window pops every activity through ActivityManager and finishes this one. Every press
        // hides the info window first.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            ActivityManager.getActivityManager().popAllActivity();
            finish();
        }
    }

    private InfoWindow mInfoWindow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof NotifyEvent) {
            int messae = ((NotifyEvent) event).getValue();
            // Only these three notify values reload the avatar from the logo stored in UserPre;
            // any other value is ignored.
            if (messae == 8 || messae == 0 || messae == 1) {
                GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(),imgUser,R.drawable.moren);
            }
        }
    }
    private void showStakeListPop(){
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("stakeList",aroundStakeList);
        bundle.putParcelable("request",searchStakeRequest);
        // in_type tells UIAroundStake whether the nearby search found anything; the list and the
        // request travel with it as parcelables.
        if (aroundStakeList.size() == 0 ) {
            bundle.putString("in_type", "type_no_around");
        }else {
            bundle.putString("in_type", "type_has_around");
        }

        startActivity(UIMain.this,UIAroundStake.class,bundle);
        overridePendingTransition(R.anim.activity_open,0);
    }
    public void getCityByLat(double mLatitude, double mLongtitude){
        // Looks up the city for the given coordinates. Errors are only logged, and onCompleted
        // does nothing.
        CommApi.getCityByLat(mLatitude,mLongtitude).subscribe(new Subscriber<CityByLatBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("onError"+e);
            }

            @Override
            public void onNext(CityByLatBean cityByLatBean) {

                LogUtil.e("onNext"+cityByLatBean.getResult().getAddressComponent().getCity());
               // Any city name other than this literal opens a reminder dialog. Its confirm button
               // pans the map to a fixed coordinate pair, and cancel leaves the map as it is.
               if (!cityByLatBean.getResult().getAddressComponent().getCity().equals("南京市")){
                    MessageDialog messageDialog = new MessageDialog(UIMain.this);
                   messageDialog.getDialog("友情提醒","您当前所属的城市暂未开放，目前只在南京地区开放。","前往南京");
                   messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                       @Override
                       public void sure() {
                           LatLng ll = new LatLng(32.048087, 118.790602);
                           MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                           mBaiduMap.animateMapStatus(u);
                       }
                       @Override
                       public void cancel() {

                       }
                   });
               }
            }
        });
    }

}
