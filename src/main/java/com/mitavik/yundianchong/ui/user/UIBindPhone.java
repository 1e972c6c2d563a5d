/*
 * Shows the user's stored phone number masked, and lets the user either start changing it through
 * UIAuthOldPhone or save that number to the profile by ticking the check box. initView binds the
 * views, reads the stored user name into userPhone, masks it and attaches the check listener.
 * savePhone puts userPhone into an UpdateUserInfoRequest. save sends the request through
 * UserApi.updateUserInfo and, on success, stores the number locally with UserPre.setPhoneCall.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.comm.ResultObjectCommResponse;
import com.mitavik.yundianchong.entity.request.user.UpdateUserInfoRequest;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.widget.AutoButton;
import com.mitavik.yundianchong.widget.AutoImageView;

/**
 * 绑定手机号
 */

public class UIBindPhone extends MySwipeBackActivity {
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
	@Bind(R.id.btn_reset_phone)
	AutoButton btnResetPhone;
	@Bind(R.id.is_move_phone)
	CheckBox isMovePhone;
	@Bind(R.id.tv_user_phone)
	TextView tvUserPhone;
	/**
	 * Read from UserPre.getUserName in initView; both the masked display and the save request use
	 * it.
	 */
	String userPhone;
	/**
	 * Refers to the same view as isMovePhone, looked up again by id.
	 */
	CheckBox checkPhone;
	@Override
	protected void initView() {
		setContentView(R.layout.ui_bind_phone);
		ButterKnife.bind(this);
		initTitle("手机号绑定");
		// Must be set before getUserPhone, which reads it.
		userPhone = UserPre.getUserName();
		getUserPhone();
		updateUserPhone();
	}
	private void updateUserPhone() {
		checkPhone = (CheckBox) findViewById(R.id.is_move_phone);
		checkPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking the box triggers a save; unchecking sends nothing, and each new
				// check sends the request again.
				if (isChecked) {
					savePhone();
				}
			}
		});
	}
	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	/**
	 * Uses the same masking as UIAuthOldPhone: "12345678901" becomes "123****8901", which needs at
	 * least seven characters.
	 */
	private void getUserPhone() {

		StringBuffer sb = new StringBuffer();
		sb.append(userPhone.substring(0, 3));
		sb.append("****");
		sb.append(userPhone.substring(7, userPhone.length()));
		tvUserPhone.setText(sb.toString());
	}

	@OnClick({R.id.btn_reset_phone,R.id.is_move_phone})
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The is_move_phone id falls through the switch, because the checked-change listener
		// handles that view.
		switch (view.getId()) {
			case R.id.btn_reset_phone:
				startActivity(this, UIAuthOldPhone.class);
				break;

		}
	}


	private void savePhone() {

		// Only the phone field is filled in on the request.
		UpdateUserInfoRequest updateUserInfoRequest =new  UpdateUserInfoRequest();
		updateUserInfoRequest.setPhone(userPhone);
		save(updateUserInfoRequest);
	}
	
	private void save(UpdateUserInfoRequest updateUserInfoRequest) {
		UserApi.updateUserInfo(updateUserInfoRequest)
				.subscribe(new MySubscriber<ResultObjectCommResponse>() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog(UIBindPhone.this,"请稍后");
					}
					
					
					@Override
					protected void error(int code) {
					}
					
					@Override
					protected void onSuccess(ResultObjectCommResponse result) {
					    showToast("修改成功");
						// The local copy is updated only after the server call reaches onSuccess.
						UserPre.setPhoneCall(userPhone);
					}
				});
	}
}
