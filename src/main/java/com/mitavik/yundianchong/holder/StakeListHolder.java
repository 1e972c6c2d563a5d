/*
 * Shows one charging station in a list row and acts on its two buttons. initView inflates the row
 * and binds the fields, and refreshView fills in the name, distance, pile count and address from
 * the current data. onClick either opens the booking screen with the station's id, name and
 * distance or, when Baidu navigation is ready, plans a route from the coordinates held in UserPre
 * to the station. onClick reads the data field that refreshView caches, so a row must be refreshed
 * before it can be clicked.
 */
package com.mitavik.yundianchong.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.map.RoutePlanListener;
import com.mitavik.yundianchong.ui.stake.UIBsepoke;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 桩(充电站)
 */
public class StakeListHolder extends BaseHolder<AllStakeResponse.ResultObjectBean> {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_area)
    TextView tvArea;

    @Bind(R.id.view)
    View view;
    /**
     * Cached by refreshView for onClick, so it stays null until the first refresh.
     */
    private AllStakeResponse.ResultObjectBean data;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_stake);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        data = getData();
        tvName.setText(data.getName());

        // The coordinates are turned into strings for getDistance. The kilometre suffix is added
        // only here; the "distance" extra below carries metres, as the booking screen reads it.
        tvDistance.setText(UIUtils.getDistance("" + data.getLatitude(), "" + data.getLongitude()) + "公里");

        tvNumber.setText(data.getStakeCount()+"台电桩");
        tvArea.setText(data.getAddress());
    }

    @OnClick({R.id.tv_bespoke, R.id.tv_nav})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bespoke:
                String stakeId = data.getId();
                String name = data.getName();
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("stakeId", stakeId);
                // The distance is computed again and multiplied by 1000, then turned into text
                // from a Double; for example, a distance of 1.5 gives the extra "1500.0".
                bundle.putString("distance",Double.valueOf(UIUtils.getDistance(data.getLatitude() + "", data.getLongitude() + "")) * 1000 + "");
                Intent intent = new Intent(getContext(), UIBsepoke.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            case R.id.tv_nav:
                // If navigation is not initialised, the tap does nothing.
                if (BaiduNaviManager.isNaviInited()) {
                    routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL, Double.valueOf(data.getLatitude()),
                            Double.valueOf(data.getLongitude()));
                }
                break;
        }

    }

    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, double latitude, double longitude) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // Only BD09LL builds nodes; any other coordinate type leaves both nodes null, and no
        // navigation is launched.
        switch (coType) {
            case BD09LL: {
                sNode = new BNRoutePlanNode(Double.valueOf(UserPre.getLong()), Double.valueOf(UserPre.getLat()), "", null, coType);
                // The node constructor takes longitude before latitude, the reverse of this
                // method's parameter order.
                eNode = new BNRoutePlanNode(longitude, latitude, "", null, coType);
                break;
            }
            default:
                break;
        }

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            BaiduNaviManager.getInstance().launchNavigator(getContext(), list, 1, true, new RoutePlanListener(sNode, getContext()));
        }
    }


}
