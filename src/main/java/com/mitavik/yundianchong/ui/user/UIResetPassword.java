package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.request.user.ResetPassWordRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.Base64Utils;
import com.mitavik.yundianchong.util.RsaUtils;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.AutoButton;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import rx.Observable;
import rx.functions.Func1;

public class UIResetPassword extends MySwipeBackActivity {

    ResetPassWordRequest resetPassWordRequest;
    String oldPsw;
    String newPsw;
    String newPswAgain;
    /**
     * Set inside the flatMap callback from the key string the server returned, just before both
     * passwords are encrypted with it.
     */
    private PublicKey publicKey;

    @Bind(R.id.edit_old_pws)
    EditText editOldPws;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.edit_new_pws)
    EditText editNewPws;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.edit_new_pws_again)
    EditText editNewPwsAgain;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.btn_commit)
    AutoButton btnCommit;

    /**
     * The button starts out unclickable. Each watcher looks only at its own field: non-empty text
     * makes the button clickable with the theme colors, and empty text makes it unclickable and
     * gray. The button therefore follows the field that changed last. For example, old filled and
     * then new cleared leaves it disabled.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.ui_reset_password);
        // Has to come after setContentView, because the bound views are looked up in the layout
        // inflated there and the watchers below use those fields.
        ButterKnife.bind(this);
        initTitle("修改密码");
        btnCommit.setClickable(false);
        editOldPws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btnCommit.setClickable(true);
                    btnCommit.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnCommit.setClickable(false);
                    btnCommit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }

            }
        });
        editNewPws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btnCommit.setClickable(true);
                    btnCommit.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnCommit.setClickable(false);
                    btnCommit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }
            }
        });
        editNewPwsAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btnCommit.setClickable(true);
                    btnCommit.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnCommit.setClickable(false);
                    btnCommit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The three edit fields also come through here, but only btn_commit leads to any work beyond
     * super.onClick.
     */
    @OnClick({R.id.edit_old_pws, R.id.edit_new_pws, R.id.edit_new_pws_again, R.id.btn_commit})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                todoAuth();
                break;
        }
    }

    /**
     * Checks run in a fixed order: old password, then both new entries, then whether the two new
     * entries match. The key request starts only when every check passes. Each value is trimmed
     * first, so " abc" and "abc" count as a match.
     */
    private void todoAuth() {
        oldPsw = editOldPws.getText().toString().trim();
        newPsw = editNewPws.getText().toString().trim();
        newPswAgain = editNewPwsAgain.getText().toString().trim();
        if (StringUtils.isEmpty(oldPsw)) {
            showToast("旧密码为空，请重新输入");
        } else if (StringUtils.isEmpty(newPsw) || StringUtils.isEmpty(newPswAgain)) {
            showToast("新密码为空，请重新输入");
        } else if (newPsw.equals(newPswAgain)) {
            //可以修改
            getPublicKey();
        } else {
            showToast("新密码不一致，请重新输入");
        }

    }

    /**
     * Subscribing starts the key request. flatMap sends the reset request only after the key
     * response arrives, so both passwords are encrypted with the key just fetched. The subscriber
     * receives only the reset response.
     */
    private void getPublicKey() {
        UserApi.getPublickey().flatMap(new Func1<PublicKeyResponse, Observable<CommResponse>>() {
            @Override
            public Observable<CommResponse> call(PublicKeyResponse publicKeyResponse) {
                try {
                    String publickey = publicKeyResponse.getResultObject().getPublicKey();
                    publicKey = RsaUtils.generatePublicKey(publickey);
                    // getBytes("GBK") is the call that can throw UnsupportedEncodingException.
                    // Both sets of bytes are encrypted with the same key, and the results are
                    // Base64-encoded so the request can carry them as strings.
                    encrptPasswordOld = RsaUtils.encryptData(oldPsw.getBytes("GBK"), publicKey);
                    encrptPasswordNew = RsaUtils.encryptData(newPsw.getBytes("GBK"), publicKey);
                    String old = Base64Utils.encode(encrptPasswordOld);
                    String reset = Base64Utils.encode(encrptPasswordNew);
                    resetPassWordRequest = new ResetPassWordRequest();
                    resetPassWordRequest.setOrigPassword(old);
                    resetPassWordRequest.setPassword(reset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Whatever request the field holds at this point is sent, so the reset call
                // follows the try block whether or not it completed.
                return UserApi.resetPassWord(resetPassWordRequest);
            }
        }).subscribe(new MySubscriber<CommResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // RxJava calls onStart at subscription, before the key request goes out, so the
                // loading dialog covers both requests.
                showLoadingDialog(UIResetPassword.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(CommResponse response) {
                // Closes the activity once the reset call succeeds.
                showToast("修改成功");
                finish();
            }
        });
    }

    /**
     * Hold the raw ciphertext of the latest old and new password, written both by the flatMap
     * callback and by commit.
     */
    private byte[] encrptPasswordOld;
    private byte[] encrptPasswordNew;

    private void commit() {
        try {
            encrptPasswordOld = RsaUtils.encryptData(oldPsw.getBytes("GBK"), publicKey);
            encrptPasswordNew = RsaUtils.encryptData(newPsw.getBytes("GBK"), publicKey);
            String old = Base64Utils.encode(encrptPasswordOld);
            String reset = Base64Utils.encode(encrptPasswordNew);
            ResetPassWordRequest resetPassWordRequest = new ResetPassWordRequest();
            resetPassWordRequest.setOrigPassword(old);
            resetPassWordRequest.setPassword(reset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

}
