/*
 * Shows the wallet screen. initView sets the layout, binds tvMoney and the recharge button, and
 * sets the title, and a tap on the button opens UIRecharge. initData is empty, so tvMoney keeps
 * the text from the layout.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.widget.AutoCornerButton;

//我的钱包
public class UIMyWallet extends MySwipeBackActivity {


    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.btn_recharge)
    AutoCornerButton btnRecharge;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_wallet);
        ButterKnife.bind(this);
        initTitle("我的钱包");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    @OnClick(R.id.btn_recharge)
    public void onClick(View view) {
        // super.onClick runs before the switch. Any id other than btn_recharge does only what the
        // superclass does.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_recharge:
                startActivity(this, UIRecharge.class);
                break;
        }
    }
}
