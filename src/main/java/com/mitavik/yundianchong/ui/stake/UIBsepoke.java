/*
 * Shows one charging station's details and lets the user book one of its carports, going to the
 * login screen first if no user id is stored. initView takes the station either from a "detail"
 * JSON extra or, without one, fetches it by the "stakeId" extra through StakeApi. Both paths end
 * in setData, which fills the labels, counts carports and builds the grid list. Tapping a bookable
 * grid item stores that carport's name, type and id and makes the booking button clickable, and
 * onClick reads those stored values when showing the booking popup.
 */
package com.mitavik.yundianchong.ui.stake;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.StakeStateAdapter;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.StakeDetailResponse;
import com.mitavik.yundianchong.entity.response.StakeStateResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.PopUpUtils;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.ItemGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 预约页面
 * @packgename:com.mitavik.yundianchong.ui.stake
 */
public class UIBsepoke extends MySwipeBackActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the station id from the extras until a carport is chosen, then the chosen carport's
     * id, which is what the booking popup receives.
     */
    private String stakeId;
    private String stakeName;
    private StakeStateAdapter stateAdapter;
    /**
     * Built anew by each setData call in carport order, so grid position i is entry i; onItemClick
     * relies on that.
     */
    private List<StakeStateResponse> mDatas;
    private StakeDetailResponse stakeDetailResponse;
    private boolean isCollertion;
    /**
     * Distance extra, read in both initView branches; setData divides it by 1000 for the kilometre
     * label, so it must parse as a number.
     */
    private String distance;
    /**
     * Speed of the selected carport; stays null until onItemClick accepts a carport.
     */
    private String type;
    @Bind(R.id.img_action_left)
    ImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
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
    @Bind(R.id.gv_brand)
    ItemGridView gvBrand;
    @Bind(R.id.sv_main)
    ScrollView svMain;
    @Bind(R.id.tv_bespoke)
    TextView tvBespoke;
    @Bind(R.id.lin_main)
    LinearLayout linMain;
    @Bind(R.id.tv_type)
    TextView tvType;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_bespoke);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        String detail = bundle.getString("detail");
        // With a detail JSON the screen fills at once; otherwise the title comes from the name
        // extra and the rest waits on the network load.
        if (!StringUtils.isEmpty(detail)) {
            distance = getIntent().getExtras().getString("distance");
            stakeDetailResponse = new Gson().fromJson(detail, StakeDetailResponse.class);
            txtActionTitle.setText(stakeDetailResponse.getResultObj().getName());
            setData(stakeDetailResponse);
        } else {
            distance = getIntent().getExtras().getString("distance");
            String name = getIntent().getExtras().getString("name");
            txtActionTitle.setText(name);
            stakeId = getIntent().getExtras().getString("stakeId");
            loadData(stakeId);
        }
        svMain.smoothScrollTo(0, 0);
        // This runs after ButterKnife.bind, whose setOnClickListener makes the button clickable,
        // so the button ends up disabled and grey until onItemClick enables it.
        tvBespoke.setClickable(false);
        tvBespoke.setBackgroundResource(R.color.gray_remin);
    }

    private void loadData(String stakeId) {
        StakeApi.stakeDetail(stakeId).subscribe(new MySubscriber<StakeResponse>() {
            @Override
            protected void onSuccess(StakeResponse response) {
                // Read the same way as the "detail" JSON the other screens send.
                stakeDetailResponse = new Gson().fromJson(new Gson().toJson(response), StakeDetailResponse.class);
                setData(stakeDetailResponse);
            }

            // A failed load leaves the labels and grid as the layout defines them, with no retry.
            @Override
            protected void error(int errorCode) {
            }
        });
    }

    private void setData(StakeDetailResponse stakeDetailResponse) {
        stakeDetailResponse.getResultObj().isIsConcern();
        tvName.setText(stakeDetailResponse.getResultObj().getName());
        ratingBar.setRating((float) stakeDetailResponse.getResultObj().getScore());
        Drawable drawableRoad = UIUtils.getDrawable(R.drawable.icon_road);
        drawableRoad.setBounds(0, 0, drawableRoad.getMinimumWidth(), drawableRoad.getMinimumHeight());
        tvRoad.setCompoundDrawables(drawableRoad, null, null, null);
        // Double.valueOf throws on a null or non-numeric distance. Example: "2500" gives 2.5,
        // which is passed with 2 to limitDouble2 before the kilometre suffix is added.
        tvRoad.setText(StringUtils.limitDouble2(Double.valueOf(distance) / 1000, 2) + "公里");
        tvDian.setText("电费" + stakeDetailResponse.getResultObj().getPrice() + "度/元");
        tvTc.setText("停车费" + stakeDetailResponse.getResultObj().getParkingFee() + "元/小时");
        tvFw.setText("服务费：" + stakeDetailResponse.getResultObj().getServicePrice());

        // Counts fast carports and free ones independently; every carport needs non-null speed and
        // runStatus strings. Example: fast/free, normal/working and fast/stop give fast 2, free 1
        // and a label with total 3.
        int fast = 0;
        int free = 0;
        List<StakeDetailResponse.ResultObjBean.CarportsBean> carports = stakeDetailResponse.getResultObj().getCarports();
        for (StakeDetailResponse.ResultObjBean.CarportsBean c : carports) {
            if (c.getSpeed().equals("fast")) {
                fast++;
            }
            if (c.getRunStatus().equals("free")) {
                // The log prints the free count before it is incremented.
                LogUtil.e("free" + free);
                free++;
            }
        }
        tvState.setText("总数：" + stakeDetailResponse.getResultObj().getCarports().size() + "台，快充型：" + fast + "台," + free + "台空闲");
        //data
        mDatas = new ArrayList<>();
        for (int i = 0; i < stakeDetailResponse.getResultObj().getCarports().size(); i++) {
            StakeDetailResponse.ResultObjBean.CarportsBean carportsBean = stakeDetailResponse.getResultObj().getCarports().get(i);
            StakeStateResponse response = new StakeStateResponse();
            response.setName(carportsBean.getName());
            response.setState(carportsBean.getRunStatus());
            response.setStakeId(carportsBean.getId());
            response.setType(carportsBean.getSpeed());
            mDatas.add(response);
        }
        // A new adapter replaces any earlier one, so a repeated setData drops the highlighted
        // selection.
        stateAdapter = new StakeStateAdapter(mDatas);
        gvBrand.setAdapter(stateAdapter);
        gvBrand.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    @OnClick({R.id.img_action_left, R.id.tv_bespoke})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bespoke:
                // Without a stored user id the login screen opens instead of the popup.
                if (StringUtils.isEmpty(UserPre.getUserId())) {
                    startActivity(this, UILogin.class);
                } else {
                    String typeName;
                    // "fast" and "normal" get their own labels and any other type falls to the
                    // last one; type is set only by onItemClick, which also makes this button
                    // clickable.
                    if (type.equals("fast")) {
                        typeName = "快充型";
                    } else if (type.equals("normal")) {
                        typeName = "一般型";
                    } else {
                        typeName = "慢速行";
                    }
                    // The popup is anchored on linMain; its callback ignores the mobile and time
                    // values it is given and only opens the booking detail screen.
                    PopUpUtils.showBsepokeMsg(linMain, this, stakeId, stakeName, typeName, new PopUpUtils.ClickInterface() {
                        @Override
                        public void click(String mobile, String startTime, String endTime) {
                            startActivity(UIBsepoke.this, UIBespokeDetail.class);
                        }
                    });
                }
                break;
            case R.id.img_action_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Carports in state stop, unlink or working refuse booking. Any other state becomes the
        // single selection and enables the button.
        StakeStateResponse stakeStateResponse = mDatas.get(i);
        if (stakeStateResponse.getState().equals("stop") || stakeStateResponse.getState().equals("unlink") || stakeStateResponse.getState().equals("working")) {
            showToast("暂时不能预约");
        } else {
            stakeName = stakeStateResponse.getName();
            type = stakeStateResponse.getType();
            stakeId = stakeStateResponse.getStakeId();
            tvBespoke.setClickable(true);
            tvBespoke.setBackgroundResource(R.color.green);
            // Clearing every other entry keeps exactly one choice set; notifyDataSetChanged then
            // redraws the grid with it.
            for (int j = 0; j < mDatas.size(); j++) {
                if (i == j) {
                    mDatas.get(j).setChoice(true);
                } else {
                    mDatas.get(j).setChoice(false);
                }
            }
            stateAdapter.notifyDataSetChanged();
        }
    }
}
