/*
 * Login by SMS code: the user enters a phone number, requests a code, then submits the number and
 * the code. sendCode asks the server to send a code; on success it starts a 60-second TimeCount
 * that keeps the code button disabled and shows the seconds left. A login click fetches an RSA
 * public key, encrypts the code with it and sends it Base64-encoded with the number. It then
 * stores the returned profile in UserPre, pops UILogin through ActivityManager, posts a
 * NotifyEvent and finishes. onClick sets mobile and code, and the network callbacks read them
 * later.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.application.ActivityManager;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.user.LoginResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;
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

public class UILoginByCode extends MySwipeBackActivity implements TextWatcher {


    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_code)
    AutoButton btnCode;
    @Bind(R.id.btn_login)
    AutoButton btnLogin;
    /**
     * Last trimmed number read on a code or login click; it starts as an empty string.
     */
    private String mobile="";
    private String code;
    private TimeCount timeCount;
    private PublicKey publicKey;
    /**
     * RSA ciphertext of the code's GBK bytes, rewritten on every login attempt.
     */
    private byte[] encryptCode;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_loging_by_code);
        initTitle("验证码登录");
        ButterKnife.bind(this);
        // editUsername gets two watchers: this activity's, which controls the login button, and
        // the anonymous one below, which controls the code button.
        editCode.addTextChangedListener(this);
        editUsername.addTextChangedListener(this);
        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the code button, even an invalid number, because
                // checkMobile validates on click. Editing the number during the countdown
                // re-enables the button until the next tick, at most a second later, disables it
                // again.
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

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 60000 ms with a 1000 ms interval gives a 60-second countdown that ticks once per second.
        timeCount = new TimeCount(60000, 1000);
    }

    @OnClick({R.id.btn_code, R.id.btn_login})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_code:
                mobile = editUsername.getText().toString().trim();
                checkMobile(mobile);
                break;
            case R.id.btn_login:
                mobile = editUsername.getText().toString().trim();
                // Only the number is validated here. The code is sent as typed, after trimming,
                // and the watcher's rule of at least 4 characters is the only check on it.
                if (!StringUtils.isTel(mobile)){
                    showToast("请输入正确的手机号");
                    return;
                }
                code = editCode.getText().toString().trim();
                getPublicKey();
                break;
            default:
                break;
        }
    }

    private void getPublicKey() {
        // The login call is chained inside flatMap, so it runs only after the key response
        // arrives; it reads code and mobile as the click left them.
        UserApi.getPublickey().flatMap(new Func1<PublicKeyResponse, Observable<LoginResponse>>() {
            @Override
            public Observable<LoginResponse> call(PublicKeyResponse publicKeyResponse) {
                String publickey = publicKeyResponse.getResultObject().getPublicKey();
                publicKey = RsaUtils.generatePublicKey(publickey);
                try {
                    encryptCode = RsaUtils.encryptData(code.getBytes("GBK"), publicKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String encodedCode= Base64Utils.encode(encryptCode);
                // Unlike the password flow, no request object is built: the number and the encoded
                // code go straight to UserApi.loginByCode.
                return UserApi.loginByCode(mobile, encodedCode);
            }
        })
                .subscribe(new MySubscriber<LoginResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UILoginByCode.this, "登录中");
                    }

                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        UILoginByCode.this.showToast("登录成功");
                        UserPre.saveUserId(response.getResultObject().getId());
                        UserPre.saveUserName(response.getResultObject().getUsername());
                        UserPre.setToken(response.getResultObject().getToken());
                        UserPre.saveAuthBean(response.getResultObject().getAuthenticateStatus());
                        UserPre.saveUserLogo(response.getResultObject().getLogo());
                        UserPre.setPhoneCall(response.getResultObject().getPhone());
                        UserPre.setNickName(response.getResultObject().getNickname());
                        // Gender is saved as display text: null becomes the not-set label, male
                        // and female get their own labels, and other values leave the saved gender
                        // as it was.
                        if (response.getResultObject().getGender()==null){
                            UserPre.setGender("未设置");
                            Log.d("UILogin","UserPre"+UserPre.getGender().toString());
                        }else if (response.getResultObject().getGender().equals("male")){
                            UserPre.setGender("男");
                        }else if (response.getResultObject().getGender().equals("female")){
                            UserPre.setGender("女");
                        }
                        // UILogin, which opens this screen from its code-login link, is popped
                        // through ActivityManager before this activity finishes.
                        ActivityManager.getActivityManager().popActivityByClass(UILogin.class);
                        NotifyEvent notifyEvent = new NotifyEvent();
                        notifyEvent.setValue(0);
                        EventBus.getDefault().post(notifyEvent);
                        RetrofitManager.setmRetrofit(null);
                        finish();
                    }
                });
    }

    private void checkMobile(String mobile) {
        if (StringUtils.isTel(mobile)){
            sendCode(mobile);
        }else {
            showToast("请输入正确的手机号");
        }
    }

    private void sendCode(String mobile) {
        UserApi.sendCodeByUsername(mobile,"LOGIN").subscribe(new MySubscriber<CommResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UILoginByCode.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                // On a failed request the countdown is cancelled and the button is restored, so
                // the user can ask for a code again at once.
                resetTimeout();
            }

            @Override
            protected void onSuccess(CommResponse response) {
                // Only a result code equal to Common.SUCCESS enables login and starts the
                // countdown. Any other code shows nothing here and leaves the code button usable.
                if (response.getResultCode().equals(Common.SUCCESS)) {
                    UILoginByCode.this.showToast("验证码已成功下发");
                    btnLogin.setClickable(true);
                    timeCount.start();
                }
            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Login is enabled when the code has at least 4 characters and the number has more than
        // 10. For example, 11 digits with code 1234 enable it, while code 123 disables it. Lengths
        // are untrimmed.
        if ((editCode.length() >= 4) && (editUsername.getText().toString().length() > 10)) {
            btnLogin.setClickable(true);
            btnLogin.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
            btnLogin.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            btnLogin.setClickable(false);
            btnLogin.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
            btnLogin.setTextColor(UIUtils.getColor(R.color.gray_text_main));
        }
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    private void resetTimeout() {
        timeCount.cancel();
        btnCode.setText("获取验证码");
        btnCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
        // btnCode after the activity is destroyed.
        timeCount.cancel();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            // Integer division truncates, so 59999 ms left shows 59 and 1000 ms shows 1.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // After the full 60 seconds the label and clickability are restored, so another code
            // can be requested.
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
        }
    }

}
