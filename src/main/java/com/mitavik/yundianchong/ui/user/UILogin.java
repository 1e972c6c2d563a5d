/*
 * Password login screen with a login button whose look and clickability follow the two text
 * fields. A login click validates the trimmed phone number and password, then getPublicKey chains
 * two network calls. The first fetches an RSA public key; the second sends the password, encrypted
 * with that key and Base64-encoded, together with the user name. On success the user's profile is
 * written to UserPre, a NotifyEvent is posted on the default EventBus, the settings screen opens
 * and this activity finishes. onClick sets userName and pwd, and the chained call reads them
 * later.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.user.LogingRequest;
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
import com.mitavik.yundianchong.widget.AutoTextView;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;

public class UILogin extends MySwipeBackActivity implements TextWatcher {


    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.btn_regist)
    AutoTextView btnRegist;
    @Bind(R.id.tv_forget_pwd)
    AutoTextView tvForgetPwd;
    @Bind(R.id.tv_code_login)
    AutoTextView tvCodeLogin;
    @Bind(R.id.btn_login)
    AutoButton btnLogin;
    /**
     * userName and pwd are set by onClick just before getPublicKey and read inside its flatMap, so
     * they hold the values from the latest login click.
     */
    private String userName;
    private String pwd;
    private PublicKey publicKey;
    /**
     * RSA ciphertext of pwd's GBK bytes, overwritten on each attempt before it is Base64-encoded
     * into logingRequest.
     */
    private byte[] encryptPassword;
    LogingRequest logingRequest;
    private String session;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_login);
        // bind must follow setContentView, because the binder looks up every bound id in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        initTitle("密码登录", "设置");
        // Both fields are watched, so the button state is re-evaluated on either edit.
        editUsername.addTextChangedListener(this);
        editPwd.addTextChangedListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_login, R.id.btn_regist, R.id.tv_code_login})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                startActivity(this, UIForgetPassword.class);
                break;
            case R.id.btn_login:
                // Both values are trimmed, so surrounding spaces neither count in the checks below
                // nor reach the server.
                userName = editUsername.getText().toString().trim();
                pwd = editPwd.getText().toString().trim();
                // The checks run in order and stop at the first failure, each with one toast:
                // empty number, then empty password, then a number rejected by StringUtils.isTel.
                // Only input that passes all of them starts the network call.
                if (StringUtils.isEmpty(userName)) {
                    showToast("请输入手机号");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else {
                    getPublicKey();
                }
                break;
            case R.id.btn_regist:
                startActivity(this, UIRegist.class);
                break;
            case R.id.tv_code_login:
                startActivity(this, UILoginByCode.class);
                break;
            // R.id.txt_action_right is not among the ids this class binds to onClick, so this
            // branch runs only when other code routes that view's click here.
            case R.id.txt_action_right:
                startActivity(this, UISettingHost.class);
                break;
            default:
                break;
        }
    }

    private void getPublicKey() {
        // flatMap turns the key response into the login call, so the login request goes out only
        // after the key arrives, and the subscriber below sees only the final LoginResponse.
        UserApi.getPublickey().flatMap(new Func1<PublicKeyResponse, Observable<LoginResponse>>() {
            @Override
            public Observable<LoginResponse> call(PublicKeyResponse publicKeyResponse) {
                String publickey = publicKeyResponse.getResultObject().getPublicKey();
                publicKey = RsaUtils.generatePublicKey(publickey);
                try {
                    // The password becomes bytes in the GBK charset and is then RSA-encrypted with
                    // the key just built from the server's key string.
                    encryptPassword = RsaUtils.encryptData(pwd.getBytes("GBK"), publicKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String pass = Base64Utils.encode(encryptPassword);
                logingRequest = new LogingRequest();
                logingRequest.setPassword(pass);
                logingRequest.setType("password");
                return UserApi.login(userName, logingRequest);
            }
        })
                .subscribe(new MySubscriber<LoginResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs as soon as subscribe is called, so the loading dialog
                        // appears before the key request goes out.
                        showLoadingDialog(UILogin.this,"请稍后");
                    }

                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    protected void onSuccess(LoginResponse response) {
                        UILogin.this.showToast("登录成功");
                        Log.d("UILogin","response.getResultObject()"+response.getResultObject().getGender()+"");
                        UserPre.saveUserId(response.getResultObject().getId());
                        UserPre.saveUserName(response.getResultObject().getUsername());
                        UserPre.setToken(response.getResultObject().getToken());
                        UserPre.saveAuthBean(response.getResultObject().getAuthenticateStatus());
                        UserPre.saveUserLogo(response.getResultObject().getLogo());
                        UserPre.setPhoneCall(response.getResultObject().getPhone());
                        UserPre.setNickName(response.getResultObject().getNickname());
                        // Gender is stored as display text: null becomes the not-set label, male
                        // and female get their own labels, and any other value leaves the stored
                        // gender unchanged.
                        if (response.getResultObject().getGender()==null){
                            UserPre.setGender("未设置");
                            Log.d("UILogin","UserPre"+UserPre.getGender().toString());
                        }else if (response.getResultObject().getGender().equals("male")){
                            UserPre.setGender("男");
                        }else if (response.getResultObject().getGender().equals("female")){
                            UserPre.setGender("女");
                        }
                        NotifyEvent notifyEvent = new NotifyEvent();
                        notifyEvent.setValue(0);
                        EventBus.getDefault().post(notifyEvent);
                        startActivity(UILogin.this, UISetting.class);
                        finish();
                        // This still runs even though it comes after finish(), because finish only
                        // schedules the activity's teardown.
                        RetrofitManager.setmRetrofit(null);

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enabled only when the password has 4 to 20 characters and the user name has more than
        // 10. For example, 13800000000 with password abcd enables it, while a 3-character password
        // disables it. Lengths here are untrimmed, unlike in onClick, and only clickability and
        // colors change, so onClick still validates.
        if ((editPwd.length() >= 4) && (editPwd.length() <= 20) && (editUsername.getText().toString().length() > 10)) {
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

}
