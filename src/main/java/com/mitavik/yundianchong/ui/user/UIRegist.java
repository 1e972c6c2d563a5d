/*
 * Runs the phone-number registration screen: the user enters a number, requests an SMS code, then
 * submits that code with a password. Requesting a code first fetches the server's RSA public key
 * and stores it in publicKey, then sends the code in one chained call. Registering encrypts the
 * password with that key and Base64-encodes it before sending. Text watchers and the 60-second
 * TimeCount toggle the enabled state and look of both buttons. On a successful registration, the
 * returned user data is saved to UserPre, an event is posted, and both this screen and the login
 * screen are closed.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.user.RegistRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;
import com.mitavik.yundianchong.entity.response.user.RegistResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.RetrofitManager;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.Base64Utils;
import com.mitavik.yundianchong.util.RsaUtils;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.AutoButton;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class UIRegist extends MySwipeBackActivity {

    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_code)
    AutoButton btnCode;
    @Bind(R.id.view_two)
    View viewTwo;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.img_choose)
    ImageView imgChoose;
    @Bind(R.id.txt_xy)
    TextView txtXy;
    @Bind(R.id.txt_bszj_xy)
    TextView txtBszjXy;
    @Bind(R.id.btn_regist)
    AutoButton btnRegist;
    @Bind(R.id.txt_login)
    TextView txtLogin;

    /**
     * userName is overwritten on each button press, so the number used by a request is whatever
     * was typed at the moment of that click.
     */
    private String userName;
    private String code;
    private String pwd;
    private TimeCount timeCount;
    private PublicKey publicKey;
    /**
     * Raw RSA output of the latest registration attempt; only its Base64 form is put into the
     * request.
     */
    private byte[] encrptPassword;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_regist);
        ButterKnife.bind(this);
        initTitle("注册");
        // This must follow ButterKnife.bind, because attaching the click listener there makes the
        // button clickable, and an earlier disable would be undone.
        btnRegist.setClickable(false);
        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any nonempty text, even spaces, enables the code button; the trimmed value is
                // only checked for phone format on click.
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
                // Enabling needs at least two password characters and a nonempty trimmed username:
                // "a" keeps registration disabled, while "ab" enables it. Only password edits
                // re-run this check, so clearing the username afterwards leaves the button
                // enabled.
                if (s.toString().length() > 1 && editUsername.getText().toString().trim().length() > 0) {
                    btnRegist.setClickable(true);
                    btnRegist.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
                    btnRegist.setTextColor(UIUtils.getColor(R.color.white));
                } else {
                    btnRegist.setClickable(false);
                    btnRegist.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
                    btnRegist.setTextColor(UIUtils.getColor(R.color.gray_text_main));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A 60000 ms total with 1000 ms ticks gives the 60-second resend lock. The timer is
        // created here and is started only after a code has been sent.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    @OnClick({R.id.btn_regist, R.id.txt_login, R.id.btn_code})
    public void onClick(View view) {
        // The base handling runs first for every click, and the view id then picks the branch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_login:
                this.finish();
                break;
            case R.id.btn_code:
                userName = editUsername.getText().toString().trim();
                if (StringUtils.isEmpty(userName)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // This is the only path that assigns publicKey, so registering asks for a code
                // request first.
                getPublicKey();
                break;
            case R.id.btn_regist:
                // Checks run in screen order and stop at the first failure, so each press shows at
                // most one toast.
                code = editCode.getText().toString().trim();
                pwd = editPwd.getText().toString().trim();
                userName = editUsername.getText().toString().trim();
                if (StringUtils.isEmpty(userName)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (publicKey == null) {
                    showToast("请先获取验证码");
                    return;
                }
                doRegist();
                break;
        }
    }

    private void doRegist() {
        try {
            // Naming a charset in getBytes can throw UnsupportedEncodingException, which is the
            // only exception caught here. The password bytes are RSA-encrypted with the fetched
            // key and then Base64-encoded for the request body.
            encrptPassword = RsaUtils.encryptData(pwd.getBytes("GBK"), publicKey);
            String encodedPassword = Base64Utils.encode(encrptPassword);
            RegistRequest request = new RegistRequest();
            request.setPassword(encodedPassword);
            request.setSmsCaptcha(code);
            UserApi.regist(userName, request)
                    .subscribe(new MySubscriber<RegistResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog(UIRegist.this, "请稍后");
                        }

                        @Override
                        protected void error(int errorCode) {
                        }

                        @Override
                        protected void onSuccess(RegistResponse response) {
                            // Appending an empty string turns the returned id into the String that
                            // saveUserId is given.
                            UserPre.saveUserId(response.getResultObj().getId() + "");
                            UserPre.saveUserName(response.getResultObj().getUsername());
                            UserPre.setCarIsAuth(response.getResultObj().isIsauthened());
                            UserPre.setToken(response.getResultObj().getToken());
                            NotifyEvent notifyEvent = new NotifyEvent();
                            notifyEvent.setValue(0);
                            // Subscribers receive a NotifyEvent carrying 0, posted only after the
                            // login data has been stored.
                            EventBus.getDefault().post(notifyEvent);
                            // Sets RetrofitManager's instance to null right after the new token
                            // has been saved.
                            RetrofitManager.setmRetrofit(null);
                            // Closing the login screen as well as this one means that finishing
                            // registration does not lead back to login.
                            ActivityManager.getActivityManager().popActivityByClass(UILogin.class);
                            UIRegist.this.finish();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void getPublicKey() {
        // flatMap makes the SMS send depend on the key fetch. The key string is parsed into
        // publicKey first, and sendCodeByUsername's result then becomes the stream this subscriber
        // sees. publicKey stays set even when the subsequent code send fails.
        UserApi.getPublickey().flatMap(new Func1<PublicKeyResponse, Observable<CommResponse>>() {
            @Override
            public Observable<CommResponse> call(PublicKeyResponse publicKeyResponse) {
                String publickey = publicKeyResponse.getResultObject().getPublicKey();
                publicKey = RsaUtils.generatePublicKey(publickey);
                return UserApi.sendCodeByUsername(userName, "REGISTER");
            }
        }).subscribe(new MySubscriber<CommResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRegist.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                // A failed key fetch or code send cancels any running countdown and restores the
                // code button's label and clickability.
                resetTimeout();
            }

            @Override
            protected void onSuccess(CommResponse response) {
                showToast("验证码已成功下发");
                // Enables registration once a code has been sent, even if the password watcher has
                // not enabled it yet; the countdown then locks the code button.
                btnRegist.setClickable(true);
                timeCount.start();
            }
        });
    }

    private void doSendCode() {
        UserApi.sendCodeByUsername(userName, "REGISTER")
                .subscribe(new MySubscriber<CommResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UIRegist.this, "请稍后");
                    }

                    @Override
                    protected void error(int errorCode) {
                        resetTimeout();
                    }

                    @Override
                    protected void onSuccess(CommResponse response) {
                        showToast("验证码已成功下发");
                        btnRegist.setClickable(true);
                        timeCount.start();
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
        // Stops the countdown so that no later tick updates btnCode after the activity is gone.
        timeCount.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            // Shows whole seconds by integer division, so 59400 ms left displays 59. Each tick
            // also keeps the button unclickable while the lock runs.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // When the minute is over, restores the original request label and makes the button
            // clickable again.
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
        }
    }
}
