/*
 * Shows one charging site's details inside a UIStakeDetail activity: name, address, distance from
 * the user, stake counts, distinct connector types, a horizontal list of stakes and a fixed map
 * centred on the site with a marker. initView binds the views and loads the marker icon. initData
 * then takes the detail from the activity or, failing that, fetches it by id, and both paths end
 * in initViewData, which fills the views. The loaded detail and the site coordinates are kept in
 * fields for the book and navigate taps, which do nothing while those are unset.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.BrandAdapter;
import com.mitavik.yundianchong.adapter.recy.StakeListAdapter;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.AdvertisementResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.fragment.BaseFragment;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.ui.stake.UIBsepoke;
import com.mitavik.yundianchong.ui.stake.UIStakeDetail;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.nav.BDNavUtil;
import com.mitavik.yundianchong.widget.ceclyviewpager.AdvertisementCycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class StakeDetailFragment extends BaseFragment {

    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_road)
    TextView tvRoad;
    @Bind(R.id.tv_dian)
    TextView tvDian;
    @Bind(R.id.tv_tc)
    TextView tvTc;
    @Bind(R.id.tv_fw)
    TextView tvFw;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.rv_stake)
    RecyclerView rvStake;

    @Bind(R.id.tv_bespoke)
    TextView tvBespoke;
    @Bind(R.id.tv_nav)
    TextView tvNav;
    @Bind(R.id.tv_interface)
    TextView tvInterface;
    @Bind(R.id.map_main)
    MapView mapView;
    private String[] imgs;
    private StakeListAdapter stakeInterfaceAdapter;
    private List<StakeResponse.ResultObjectBean.StakeListBean> stakeInterfaceEntities;
    private BrandAdapter brandAdapter;
    private StakeResponse stakeDetail;
    private UIStakeDetail uiStakeDetail;
    private String stakeId;

    /**
     * Site coordinates kept as strings by initViewData; latitude stays null until a detail is
     * shown, which is what the navigate tap checks.
     */
    private String latitude;
    private String longitude;
    /**
     * Straight-line distance from the user's stored position to the site, in metres as returned by
     * DistanceUtil.
     */
    private Double distance;

    //广告
    private AdvertisementCycleViewPager mCycleVP;
    private List<ImageView> listImages = new ArrayList<>();
    private List<AdvertisementResponse>listAdv=new ArrayList<>();

    private BaiduMap mBaiduMap;
    private BaiduMapOptions baiduMapOptions;
    private Marker marker;
    private BitmapDescriptor mMarker;

    String authinfo = null;
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_stake_detail);
    }

    public static StakeDetailFragment getInstance() {

        StakeDetailFragment stakeDetailFragment = new StakeDetailFragment();
        return stakeDetailFragment;
    }

    @Override
    protected void initView(View view) {
        // initData uses mapView and rvStake, which are only set by this binding.
        ButterKnife.bind(this, view);
        initMarker();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaiduMap = mapView.getMap();
        // The host must be a UIStakeDetail; any other activity makes this cast throw.
        uiStakeDetail = (UIStakeDetail) getActivity();
        stakeDetail = uiStakeDetail.getStakeDetail();
        // An empty list and adapter are attached first so the RecyclerView has an adapter while a
        // fetch is pending; initViewData later replaces both.
        stakeInterfaceEntities = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvStake.setLayoutManager(linearLayoutManager);
        stakeInterfaceAdapter = new StakeListAdapter(getContext(), stakeInterfaceEntities);
        rvStake.setAdapter(stakeInterfaceAdapter);


        // A detail already held by the activity is shown directly; otherwise only the id is
        // available and the detail is fetched.
        if (stakeDetail != null) {

            initViewData(stakeDetail);
        } else {

            stakeId = uiStakeDetail.getStakeId();
            loadData(stakeId);
        }

    }


    private void loadData(String stakeId) {

        addSubscription(StakeApi.stakeDetail(stakeId).subscribe(new MySubscriber<StakeResponse>() {
            @Override
            protected void onSuccess(StakeResponse response) {

                stakeDetail = response;

                initViewData(response);
            }

            @Override
            protected void error(int errorCode) {

            }
        }));
    }

    private void initViewData(StakeResponse stakeDetail) {

        // Only a true value is pushed to the activity; false leaves its collection state as it
        // was.
        boolean isConcern = stakeDetail.getResultObject().isIsConcerned();
        if (isConcern) {

            uiStakeDetail.setCollection(isConcern);
        }
        tvArea.setText(stakeDetail.getResultObject().getAddress());
        tvName.setText(stakeDetail.getResultObject().getName());

        // Coordinates are turned into strings and parsed back with Double.valueOf; UserPre's
        // stored position is parsed the same way, so a null or non-numeric stored value makes
        // valueOf throw.
        latitude = stakeDetail.getResultObject().getLatitude() + "";
        longitude = stakeDetail.getResultObject().getLongitude() + "";

        LatLng nowlat = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        LatLng mylat = new LatLng(Double.valueOf(UserPre.getLat()), Double.valueOf(UserPre.getLong()));
        distance = DistanceUtil.getDistance(mylat, nowlat);
        LogUtil.e("distance" + distance);

        // DistanceUtil gives metres, so dividing by 1000 yields kilometres: 2345 metres becomes
        // 2.345 before StringUtils.limitDouble2 formats it with 2 as its second argument.
        tvRoad.setText(StringUtils.limitDouble2(distance / 1000, 2) + "公里");


        int fast = 0;
        int free = 0;

        List<StakeResponse.ResultObjectBean.StakeListBean> stakeList = stakeDetail.getResultObject().getStakeList();
        // A missing list is replaced by an empty one and stored back on the response, so the
        // counting loop and the size call below see zero stakes instead of null.
        if (stakeList == null) {
            stakeList = new ArrayList<>();
            stakeDetail.getResultObject().setStakeList(stakeList);
        }

        // The two counts are independent, so a stake can be both fast and free. With three stakes,
        // two fast and one free, the label reads 总数：3台，快充型：2台，空闲：1台.
        for (StakeResponse.ResultObjectBean.StakeListBean c : stakeList) {

            if (c.getChargeSpeed().equals("fast")) {
                fast++;
            }
            if (c.getStatus().equals("free")) {
                free++;
            }
        }
        tvState.setText("总数：" + stakeDetail.getResultObject().getStakeList().size() + "台，" + "快充型：" + fast + "台，" + "空闲：" + free + "台");

        // The RecyclerView is pointed at the response's own list through a fresh adapter rather
        // than the placeholder made in initData.
        stakeInterfaceEntities = stakeDetail.getResultObject().getStakeList();

        stakeInterfaceAdapter = new StakeListAdapter(getActivity(), stakeInterfaceEntities);
        rvStake.setAdapter(stakeInterfaceAdapter);


        List<String> interfaces = new ArrayList<>();

        if (stakeDetail.getResultObject().getStakeList() != null) {

            for (int i = 0; i < stakeInterfaceEntities.size(); i++) {

                String chargeInterfaceName = stakeInterfaceEntities.get(i).getChargeInterfaceName();
                // Keeps each connector name once, in first-seen order; names GB, GB, CCS give the
                // label [GB, CCS] through List.toString.
                if (!interfaces.contains(chargeInterfaceName)) {
                    interfaces.add(chargeInterfaceName);
                }
            }

            tvInterface.setText(interfaces.toString());
        }
        LatLng ll = new LatLng(stakeDetail.getResultObject().getLatitude(), stakeDetail.getResultObject().getLongitude());
        // Zoom and centre are sent as two separate animated updates: level 18 first, then the
        // site's position.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(msu);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);

        UiSettings settings = mBaiduMap.getUiSettings();

        // All gestures are off, so the map acts as a fixed picture of the site that the user
        // cannot pan or zoom.
        settings.setAllGesturesEnabled(false);
        baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.scaleControlEnabled(false);
        mapView.showScaleControl(false);


        mapView.showZoomControls(false);
        // mMarker is set by initMarker from initView; if it is absent no marker is drawn, but the
        // map is still zoomed and centred.
        if (mMarker != null) {
            LogUtil.e("mMarker" + mMarker);
            //在地图上添加Marker，并显示
            options = new MarkerOptions()
                    .position(ll)
                    .icon(mMarker)
                    .zIndex(5);
            marker = (Marker) (mBaiduMap.addOverlay(options));
            Bundle bundle = new Bundle();
            marker.setExtraInfo(bundle);
        }

    }

    OverlayOptions options;
    private void initMarker() {
        mMarker = BitmapDescriptorFactory.fromResource(R.drawable.mark);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("onDestroyView");
        // mapView.onDestroy must run before unbind, because unbind sets mapView to null.
        mapView.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_bespoke, R.id.tv_nav})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bespoke:
                // Nothing to book until the detail has loaded.
                if (stakeDetail == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // The whole response travels as JSON under detail, and the distance in metres
                // travels as text under distance; a null distance becomes the text null.
                bundle.putString("detail", new Gson().toJson(stakeDetail));
                bundle.putString("distance", distance + "");
                startActivity(getActivity(), UIBsepoke.class, bundle);

                break;
            case R.id.tv_nav:

                // A route is planned only when the navigation engine is already initialised and
                // the detail has given the site's position; otherwise the tap does nothing.
                if (BaiduNaviManager.isNaviInited() && latitude != null) {
                    // The stored string coordinates are parsed back and passed with the BD09LL
                    // coordinate type to BDNavUtil's route planning.
                    BDNavUtil.getInstance().routeplanToNavi(getActivity(), BNRoutePlanNode.CoordinateType.BD09LL, Double.valueOf(latitude), Double.valueOf(longitude));
                }


                break;
            default:
                break;
        }

    }
}
