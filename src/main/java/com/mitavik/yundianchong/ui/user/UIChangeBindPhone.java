/*
 * Screen for binding a new phone number with an SMS code. Typing in the phone field switches the
 * code button between an active look and a grey look. A click checks the number with
 * StringUtils.isTel and requests a code, and a successful response starts a 60-second countdown
 * that relabels the button each second and re-enables it at the end. A failed request cancels the
 * countdown and restores the button at once, and onDestroy cancels it when the screen is
 * destroyed.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.AutoButton;
import com.mitavik.yundianchong.widget.AutoImageView;

public class UIChangeBindPhone extends MySwipeBackActivity {

    @Bind(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    @Bind(R.id.txt_action_right)
    TextView txtActionRight;
    @Bind(R.id.img_right)
    AutoImageView imgRight;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.edit_username)
    EditText editUsername;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_code)
    AutoButton btnCode;
    @Bind(R.id.btn_bind_phone)
    AutoButton btnBindPhone;
    /**
     * Sent as the captcha type with every code request from this screen.
     */
    String captchaType = "RESET_PASSWORD";
    private String httpcode;
    private TimeCount timeCount;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_change_bind_phone);
        initTitle("绑定手机");
        ButterKnife.bind(this);

        editUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button; the number's format is checked only on
                // click.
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
        // 60000 ms in total with 1000 ms ticks gives sixty one-second label updates; sendCode's
        // callbacks and onDestroy rely on this having been created.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    @OnClick({R.id.btn_code, R.id.btn_bind_phone})
    public void onClick(View v) {
        // Only the code button is handled here; a click on the bind button goes to the base
        // handler alone.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code:
                if (StringUtils.isTel(editUsername.getText().toString())) {
                    sendCode();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;

        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {

        // Reads the field again, so the number sent is the one onClick has just validated.
        UserApi.sendCodeByUsername(editUsername.getText().toString(), captchaType).subscribe(new MySubscriber<CommResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIChangeBindPhone.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                resetTimeout();
            }

            @Override
            protected void onSuccess(CommResponse commResponse) {


                // Even a successful response must carry Common.SUCCESS; any other result code
                // leaves the button and timer unchanged.
                if (commResponse.getResultCode().equals(Common.SUCCESS)) {
                    showToast("验证码已成功下发");
                    btnBindPhone.setClickable(true);
                    timeCount.start();


                }
            }
        });
    }

    /**
     * Restores the button at once instead of waiting for the countdown to finish.
     */
    private void resetTimeout() {
        timeCount.cancel();
        btnCode.setText("获取验证码");
        btnCode.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling onTick on this destroyed screen's button.
        timeCount.cancel();
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setClickable(false);
            // Disables the button again on every tick, overriding the text watcher; for example
            // 59400 ms left gives 59400/1000 = 59 in the label.
            btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Same label and state as resetTimeout, reached when the full minute has passed.
            btnCode.setText("获取验证码");
            btnCode.setClickable(true);
        }
    }
}
