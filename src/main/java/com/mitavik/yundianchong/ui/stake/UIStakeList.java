/*
 * Shows nearby stations from a JSON list passed in the "stakeList" extra and opens the detail
 * screen for a tapped row. initView inflates and binds the layout, and initData parses the list,
 * gives the adapter its own copy of the results and registers this activity as the row click
 * listener.
 */
package com.mitavik.yundianchong.ui.stake;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.StakeListAdapter;
import com.mitavik.yundianchong.entity.response.StakeListResponse;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点列表
 */
public class UIStakeList extends MySwipeBackActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_content)
    ListView lvContent;
    private List<StakeListResponse.ResultBean> stakeListResponses;
    private StakeListAdapter adapter;
    private StakeListResponse stakeListResponse;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_stake_list);
        ButterKnife.bind(this);
        initTitle("附近站点");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String stakeList = getIntent().getExtras().getString("stakeList");
        stakeListResponse = new Gson().fromJson(stakeList, StakeListResponse.class);
        // The adapter gets a new list, so the parsed response list stays the one indexed on click;
        // positions line up because both lists start in the same order.
        adapter = new StakeListAdapter(new ArrayList<AllStakeResponse.ResultObjectBean>(stakeListResponse.getResult()));
        adapter.setContext(this);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the row up in the parsed response and passes its id, name and favourite flag; no
        // detail JSON is sent, so the detail screen takes its title from the name.
        StakeListResponse.ResultBean resultBean = stakeListResponse.getResult().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("stakeId", resultBean.getId());
        bundle.putString("name", resultBean.getName());
        bundle.putBoolean("isConcerned", resultBean.isIsConcern());
        startActivity(this, UIStakeDetail.class, bundle);
    }
}
