/*
 * Password-reset screen driven by a phone number, an SMS captcha and a new password entered twice.
 * Tapping the code button fetches an RSA public key and, in the same Rx chain, asks the server to
 * send a RESET_PASSWORD captcha, then starts a 60-second TimeCount that relabels and locks the
 * code button. Tapping commit requires that key to be present and both password fields to match;
 * the password is then RSA-encrypted, Base64-encoded and sent with the username and captcha.
 * TextWatchers on the username and password fields toggle the buttons' clickability and styling as
 * the user types.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.request.user.ForgetPassWordRequest;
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

public class UIForgetPassword extends MySwipeBackActivity {
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_code)
    AutoButton btnCode;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_password_again)
    EditText editPasswordAgain;
    @Bind(R.id.btn_commit)
    AutoButton btnCommit;
    /**
     * userName is captured on the code tap and reused on commit, so the reset targets the number
     * the captcha went to even if the field is edited afterwards.
     */
    private String userName;
    private String code;
    /**
     * Stays null until the key response has been parsed in getPublicKey; onClick treats null as no
     * captcha having been requested yet.
     */
    private PublicKey publicKey;
    private byte[] encrptPassword;
    private TimeCount timeCount;
    String captchaType="RESET_PASSWORD";
    private String pwd;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_forget_password);
        ButterKnife.bind(this);
        initTitle("忘记密码");
        // Commit starts disabled; it is re-enabled either by the password watcher or once the
        // captcha has been sent.
        btnCommit.setClickable(false);
        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    btnCode.setClickable(true);
                    btnCode.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnCode.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnCode.setClickable(false);
                    btnCode.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnCode.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables commit only when the password has at least two characters and the
                // trimmed username is non-empty; for example "a" keeps it gray, while "ab" with a
                // username makes it themed and clickable.
                if (s.toString().length() > 1&&editUsername.getText().toString().trim().length()>0) {
                    btnCommit.setClickable(true);
                    btnCommit.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnCommit.setClickable(false);
                    btnCommit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnCommit.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 60 000 ms in total with a tick every 1 000 ms, giving a once-per-second countdown on the
        // code button.
        timeCount=new TimeCount(60 * 1000, 1000);
    }

    @Override
    @OnClick({R.id.btn_code, R.id.btn_commit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_code:
                userName = editUsername.getText().toString().trim();
                if (StringUtils.isTel(userName)) {
                    getPublicKey();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.btn_commit:
                // publicKey is assigned inside getPublicKey's flatMap before the send-code call,
                // so it can be set even when that call fails.
                if (publicKey == null) {
                    showToast("请先获取验证码");
                } else if(editPwd.getText().toString().trim().equals(editPasswordAgain.getText().toString().trim())){
                    pwd=editPwd.getText().toString().trim();
                    forgetPassWord();
                }else {
                    showToast("两次密码输入不一致，请重新输入");
                }
                break;
        }
    }

    private void forgetPassWord() {
        try {
            // The password is encoded as GBK bytes before RSA encryption; if that charset is
            // unsupported, the exception is only printed and no request is sent.
            encrptPassword = RsaUtils.encryptData(pwd.getBytes("GBK"), publicKey);
            String rsaPassword = Base64Utils.encode(encrptPassword);
            code = editCode.getText().toString().trim();
            ForgetPassWordRequest request = new ForgetPassWordRequest();
            request.setUsername(userName);
            request.setPassword(rsaPassword);
            request.setCaptcha(code);
            UserApi.forgetPassWord(request).subscribe(new MySubscriber<CommResponse>() {
                @Override
                protected void onSuccess(CommResponse response) {
                    UIForgetPassword.this.finish();
                    showToast("修改成功");
                }

                @Override
                protected void error(int errorCode) {

                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(UIForgetPassword.this,"请稍后");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getPublicKey() {
        UserApi.getPublickey()
                .flatMap(new Func1<PublicKeyResponse, Observable<CommResponse>>() {
                    @Override
                    public Observable<CommResponse> call(PublicKeyResponse publicKeyResponse) {
                        String publickey = publicKeyResponse.getResultObject().getPublicKey();
                        publicKey = RsaUtils.generatePublicKey(publickey);
                        return UserApi.sendCodeByUsername(userName, captchaType);
                    }
                })
                .subscribe(new MySubscriber<CommResponse>() {
                    @Override
                    protected void onSuccess(CommResponse response) {
                        showToast("验证码已成功下发");
                        btnCommit.setClickable(true);
                        timeCount.start();
                    }

                    @Override
                    protected void error(int errorCode) {
                        // The error callback cancels the countdown and restores the code button so
                        // the user can request a captcha again.
                        resetTimeout();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UIForgetPassword.this,"请稍后");
                    }
                });
    }

    private void resetTimeout() {
        timeCount.cancel();
        btnCode.setText("获取验证码");
        btnCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating the button after the activity is
        // destroyed.
        timeCount.cancel();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnCode.setClickable(false);
            // Integer division truncates, so 45 500 ms remaining shows as 45 seconds.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
