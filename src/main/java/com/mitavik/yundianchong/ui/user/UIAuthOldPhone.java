/*
 * Asks the user to confirm the currently stored phone number with an SMS code before moving on to
 * UIChangeBindPhone. initView shows the stored number masked, and initData creates a 60-second
 * countdown that the code button's label follows. onClick handles both buttons. sendCode calls
 * UserApi.captcha and starts the countdown only on a success result; on an error it resets the
 * button. The confirm button checks only that a code was entered before it opens
 * UIChangeBindPhone.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.AutoButton;
import com.mitavik.yundianchong.widget.AutoImageView;

/**
 *原手机验证
 */

public class UIAuthOldPhone extends MySwipeBackActivity {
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
	TextView editUsername;
	@Bind(R.id.edit_code)
	EditText editCode;
	@Bind(R.id.btn_code)
	AutoButton btnCode;
	@Bind(R.id.btn_auth_old_phone)
	AutoButton btnAuthOldPhone;
	/**
	 * Created in initData and used by sendCode, resetTimeout and onDestroy, so initData has to run
	 * before any of them.
	 */
	private TimeCount timeCount;
	private String httpCode;
	/**
	 * Captcha type sent with every code request.
	 */
	String captchaType ="RESET_PASSWORD";
	@Override
	protected void initView() {
		setContentView(R.layout.ui_auth_old_phone);
		initTitle("验证手机");
		// Binding after setContentView lets the lookups find this layout's views, and getUserPhone
		// below needs editUsername to be bound.
		ButterKnife.bind(this);
		getUserPhone();
		btnCode.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
		btnCode.setTextColor(UIUtils.getColor(R.color.white));
	}

	/**
	 * Keeps the first three characters and everything from index 7 on, so "12345678901" becomes
	 * "123****8901". It needs a stored name of at least seven characters, because substring throws
	 * on shorter text.
	 */
	private void getUserPhone() {
		String userPhone =  UserPre.getUserName();
		StringBuffer sb=new StringBuffer();
		sb.append(userPhone.substring(0,3));
		sb.append("****");
		sb.append(userPhone.substring(7,userPhone.length()));
		editUsername.setText(sb.toString());
		editUsername.setClickable(false);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A total of 60000 ms with a tick every 1000 ms gives a 60-second countdown.
		timeCount = new TimeCount(60000, 1000);
	}
	@OnClick({R.id.btn_code,R.id.btn_auth_old_phone})
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_code:
				sendCode();
				break;
			case R.id.btn_auth_old_phone:
				// Only emptiness is checked, and trimming first means a code made only of spaces
				// counts as empty.
				if (StringUtils.isEmpty(editCode.getText().toString().trim())) {
					showToast("请输入验证码");
				} else {
					startActivity(this, UIChangeBindPhone.class);
				}
				break;
		}

	}


	//获取验证码
	private void sendCode() {
		UserApi.captcha(captchaType)
				.subscribe(new MySubscriber<CommResponse>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog(UIAuthOldPhone.this,"请稍后");
					}

					@Override
					protected void error(int code) {
						// A failed request stops the countdown and restores the button so the user
						// can ask for a code again.
						resetTimeout();
					}

					@Override
					protected void onSuccess(CommResponse result) {
						// Only the SUCCESS result code starts the countdown; any other result
						// leaves the button as it was.
						if (result.getResultCode().equals(Common.SUCCESS)) {
							showToast("验证码已成功下发");
							btnAuthOldPhone.setClickable(true);
							timeCount.start();
						}

					}
				});
	}

	/**
	 * 重置
	 */
	private void resetTimeout() {
		timeCount.cancel();
		btnCode.setText("获取验证码");
		btnCode.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from changing btnCode after the screen is gone.
		timeCount.cancel();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnCode.setClickable(false);
			btnCode.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// At zero the label returns to its original text and the button can be pressed again.
			btnCode.setText("获取验证码");
			btnCode.setClickable(true);
		}
	}
}
