/*
 * Lets the user type a server host, which the button saves to UserPre before closing the screen.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.StringUtils;

/**
 * 登陆设置host
 *
 */
public class UISettingHost extends MySwipeBackActivity {

    @Bind(R.id.edit_host)
    EditText editHost;
    @Bind(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_setting_host);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // The input is trimmed first, and blank input is ignored so the screen stays open; e.g. "
        // " saves nothing, while " abc " saves "abc".
        if (!StringUtils.isEmpty(editHost.getText().toString().trim())) {
            UserPre.saveHost(editHost.getText().toString().trim());
            finish();
        }
    }
}
