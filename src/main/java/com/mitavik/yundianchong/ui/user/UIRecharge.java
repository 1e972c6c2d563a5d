/*
 * Runs the account recharge screen, where a grid offers six fixed amounts, two checkboxes pick the
 * payment method and a button validates the choice. initData builds the amount list and hands it
 * to RechargeValueAdapter. onItemClick marks one item as selected and stores its amount,
 * onCheckedChanged keeps the two checkboxes exclusive, and recharge reads both results. The
 * selected flags live in the shared list, and the adapter redraws from them after each tap.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.RechargeValueAdapter;
import com.mitavik.yundianchong.entity.other.RechargeValue;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UIRecharge extends MySwipeBackActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.gv_limit)
    GridView gvLimit;
    @Bind(R.id.cb_alipay)
    CheckBox cbAlipay;
    @Bind(R.id.cb_weixin)
    CheckBox cbWeixin;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_count)
    TextView tvCount;
    private List<RechargeValue> mDatas;
    /**
     * Payment method most recently turned on. Unchecking a box does not change it, so recharge
     * looks at the boxes themselves.
     */
    private boolean isAlipay=true;
    private RechargeValueAdapter adapter;
    /**
     * Selected amount. It stays 0 until a grid item is tapped, and recharge treats 0 as no choice.
     */
    private int rechargeValue;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_recharge);
        // Binding comes after setContentView so the views exist, and the checkbox listeners below
        // need the bound fields.
        ButterKnife.bind(this);
        initTitle("账户充值");
        cbAlipay.setOnCheckedChangeListener(this);
        cbWeixin.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Amounts in grid order are 15, 30, 50, 100, 200 and 300. This list is the adapter's data,
        // so changes to its items' selection show after notifyDataSetChanged.
        mDatas = new ArrayList<>();
        RechargeValue rechargeValue = new RechargeValue();
        rechargeValue.setValue(15);

        RechargeValue rechargeValue2 = new RechargeValue();
        rechargeValue2.setValue(30);

        RechargeValue rechargeValue3 = new RechargeValue();
        rechargeValue3.setValue(50);

        RechargeValue rechargeValue4 = new RechargeValue();
        rechargeValue4.setValue(100);


        RechargeValue rechargeValue5 = new RechargeValue();
        rechargeValue5.setValue(200);


        RechargeValue rechargeValue6 = new RechargeValue();
        rechargeValue6.setValue(300);
        mDatas.add(rechargeValue);
        mDatas.add(rechargeValue2);
        mDatas.add(rechargeValue3);
        mDatas.add(rechargeValue4);
        mDatas.add(rechargeValue5);
        mDatas.add(rechargeValue6);
        adapter = new RechargeValueAdapter(mDatas);
        gvLimit.setAdapter(adapter);
        gvLimit.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Walks every item so exactly one stays selected. For example, tapping position 2 stores
        // 50, shows 合计￥50 and clears the other five flags.
        for (int index = 0; index < mDatas.size(); index++) {
            if (index == position) {
                rechargeValue = mDatas.get(position).getValue();
                tvCount.setText("合计￥" + rechargeValue);
                mDatas.get(index).setSelect(true);
            } else {
                mDatas.get(index).setSelect(false);

            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the box being checked acts. Calling setChecked(false) on the other box fires this
        // method again with b false, which does nothing, so the two calls do not bounce back and
        // forth. Any button other than cbAlipay is taken to be cbWeixin, the only other box
        // registered.
        if (compoundButton == cbAlipay) {
            if (b) {
                isAlipay = true;
                cbWeixin.setChecked(false);
            }
        } else {
            if (b) {
                isAlipay = false;
                cbAlipay.setChecked(false);
            }
        }
    }

    @OnClick({R.id.tv_recharge, R.id.tv_count})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_recharge:
                recharge();
                break;
            default:
                break;
        }
    }

    private void recharge() {
        // An amount is required first, then at least one checked box. With both in place, it logs
        // the amount and whether Alipay is the chosen method.
        if (rechargeValue==0){
            showToast("请选择充值金额");
        }else{
            if (!(cbAlipay.isChecked()||cbWeixin.isChecked())){
                showToast("请选择支付方式");
            }else{
                LogUtil.e("金额"+rechargeValue+"方式："+isAlipay);
            }
        }

    }


}
