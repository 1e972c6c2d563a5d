/*
 * Shows the signed-in user's avatar, nickname, gender and phone from UserPre, and lets each one be
 * changed, along with password reset and logout. Nickname and phone are edited in UICommonEdit,
 * and onEvent rereads them from UserPre when a NotifyEvent with value 8 or 10 arrives. Gender is
 * picked in a PopUpWheelUtil wheel whose listeners update sexSelect and tvSex; savaGender then
 * sends the choice and writes it to UserPre only on success. A new avatar comes back from
 * UIChoicePhoto in onActivityResult, is shown at once from the local file, then uploaded, and the
 * returned URL is saved as the logo.
 */
package com.mitavik.yundianchong.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.comm.ResultObjectCommResponse;
import com.mitavik.yundianchong.entity.request.user.UpdateUserInfoRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.UpLoadResponse;
import com.mitavik.yundianchong.event.BaseEvent;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.CommApi;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.ui.other.UIChoicePhoto;
import com.mitavik.yundianchong.util.PopUpWheelUtil;
import com.mitavik.yundianchong.util.WheelViewUtil;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;
import com.mitavik.yundianchong.widget.MessageDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

/**
 * 我的设置
 *
 */
public class UISetting extends MySwipeBackActivity implements MessageDialog.MessageDialogListener {

    /**
     * These fields are filled by UISetting$$ViewBinder when ButterKnife.bind runs in initView, so
     * they are null until then.
     */
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_reset_pwd)
    TextView tvResetPwd;
    /**
     * A new popup is created on every gender tap, and the confirm and cancel handlers dismiss
     * whichever instance is current.
     */
    PopUpWheelUtil popUpWindow;
    /**
     * Replaced with a fresh request before each update, which then sets only the gender or only
     * the logo.
     */
    UpdateUserInfoRequest updateUserInfoRequest;
    /**
     * The URL returned by the upload, kept from the flatMap step until onSuccess shows and saves
     * it.
     */
    private String userLogo;

    private String userSex;
    /**
     * Last item picked in the gender wheel. An empty value means the wheel was never moved, and
     * confirming then keeps the wheel's preselected item: "女" for a female user, else "男".
     */
    private String sexSelect = ""; //选中的性别

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private int CHOICE_PHOTO = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_setting);
        // bind must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        initTitle("我的设置");
        // Paired with unregister in onDestroy; without this registration onEvent never gets the
        // nickname or phone refreshes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvNick.setText(UserPre.getNickName());
        tvPhone.setText(UserPre.getPhoneCall());
        // The stored gender is the same text that tvSex shows, because savaGender's success writes
        // that text back into UserPre.
        tvSex.setText(UserPre.getGender().toString() + "");
        GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), imgAvatar, R.drawable.avatar_icon);
    }

    @Override
    @OnClick({R.id.img_avatar, R.id.tv_nick, R.id.tv_sex, R.id.tv_reset_pwd, R.id.tv_logout, R.id.tv_phone})
    public void onClick(View view) {
        // The base activity gets the click first; the switch then handles only this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_avatar:
                Bundle bundle = new Bundle();
                // Flags read by UIChoicePhoto; its result comes back in onActivityResult under
                // request code CHOICE_PHOTO.
                bundle.putBoolean("isCrop", true);
                bundle.putBoolean("systemCrop", true);
                startActivityForResult(this, UIChoicePhoto.class, CHOICE_PHOTO, bundle);

                break;
            case R.id.tv_nick:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "修改昵称");
                bundle2.putString("content", UserPre.getNickName());
                // Started without a result; the label is refreshed only when onEvent receives
                // value 8.
                bundle2.putInt("type", UICommonEdit.EDIT_NICK);
                startActivity(this, UICommonEdit.class, bundle2);
                break;
            case R.id.tv_sex:
                // The current label is passed as the wheel's preselected item, and the two
                // listeners get the wheel moves and the cancel/confirm taps.
                popUpWindow = new PopUpWheelUtil(UISetting.this, itemsOnClick, onClickListener, tvSex.getText().toString().trim());
                //显示窗口
                popUpWindow.showAtLocation((View) findViewById(R.id.lin_uisetting_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                break;
            case R.id.tv_reset_pwd:

                startActivity(this, UIResetPassword.class);

                break;
            case R.id.tv_phone:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "修改挪车电话");
                bundle3.putString("content", UserPre.getPhoneCall());
                // Same editor as the nickname, told apart only by type; the new number appears
                // once onEvent receives value 10.
                bundle3.putInt("type", UICommonEdit.EDIT_PHONE);
                startActivity(this, UICommonEdit.class, bundle3);
                break;

            case R.id.tv_logout:
                // The dialog reports the user's choice back through sure() or cancel() on this
                // activity.
                MessageDialog dialog = new MessageDialog(this);
                dialog.getDialog("退出提醒", "是否退出登录？");
                //将事件对象传给dialog对象
                dialog.seteditDialogListener(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Other BaseEvent types are ignored, and among NotifyEvent values only 8 and 10 change
        // anything here.
        if (event instanceof NotifyEvent) {
            int value = ((NotifyEvent) event).getValue();
            // Value 8 is also posted by upLoad's success, so a new avatar makes the nickname
            // reread as well.
            if (value == 8) {
                tvNick.setText(UserPre.getNickName());
            } else if (value == 10) {
                tvPhone.setText(UserPre.getPhoneCall());
            }
        }
    }

    /**
     * Overwritten on every savaGender call.
     */
    String parameter="";
    /**
     * Runs after tvSex already shows the chosen label, so the screen updates before the server
     * replies; any text other than 男 is sent as female, e.g. 女 gives "female".
     */
    private void savaGender() {
        updateUserInfoRequest = new UpdateUserInfoRequest();
        if(tvSex.getText().equals("男")){
            parameter="male";
        }else {
            parameter="female";
        }
        updateUserInfoRequest.setGender(parameter);
        // On failure the label goes back to the stored gender; on success the label becomes the
        // stored gender, so UserPre changes only after the server accepts.
        UserApi.updateUserInfo(updateUserInfoRequest).subscribe(new MySubscriber<CommResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UISetting.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                tvSex.setText(UserPre.getGender());
            }

            @Override
            protected void onSuccess(CommResponse commResponse) {
                showToast("修改成功");
                UserPre.setGender(tvSex.getText().toString().trim());
            }
        });


    }


    private void upLoad(String fileName) {
        try {
            File file = new File(new URI(fileName));
            CommApi.upLoad("image", file).flatMap(new Func1<UpLoadResponse, Observable<ResultObjectCommResponse>>() {
                @Override
                public Observable<ResultObjectCommResponse> call(UpLoadResponse upLoadResponse) {
                    // Kept in a field because onSuccess receives only the update response, not the
                    // upload result.
                    userLogo = upLoadResponse.getResultObject();
                    updateUserInfoRequest = new UpdateUserInfoRequest();
                    updateUserInfoRequest.setLogo(upLoadResponse.getResultObject());

                    return UserApi.updateUserInfo(updateUserInfoRequest);
                }
            }).subscribe(new MySubscriber<ResultObjectCommResponse>() {

                @Override
                protected void error(int code) {
                    // On failure the local preview from onActivityResult is replaced by the last
                    // saved logo.
                    GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), imgAvatar, R.drawable.avatar_icon);
                }

                @Override
                protected void onSuccess(ResultObjectCommResponse resultObjectCommResponse) {
                    showToast("修改成功");
                    GlideImageLoaderUtil.loadImageFromUrlCircle(userLogo, imgAvatar, R.drawable.avatar_icon);
                    // The logo is saved only after both requests succeed; after that the picker's
                    // folder is cleared and value 8 is posted, which this activity's own onEvent
                    // also receives.
                    UserPre.saveUserLogo(userLogo);
                    UIChoicePhoto.getInstance().clearFolder();
                    NotifyEvent event = new NotifyEvent();
                    event.setValue(8);
                    EventBus.getDefault().post(event);
                }


            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sure() {
        // Calls UserPre.logout, posts NotifyEvent value 1, and then closes this screen.
        UserPre.logout();
        NotifyEvent notifyEvent = new NotifyEvent();
        notifyEvent.setValue(1);
        EventBus.getDefault().post(notifyEvent);
        finish();
    }

    @Override
    public void cancel() {

    }


    private WheelViewUtil.OnWheelViewListener itemsOnClick = new WheelViewUtil.OnWheelViewListener() {

        @Override
        public void onSelected(int selectedIndex, String item) {
            // Each wheel move overwrites sexSelect, and the confirm handler reads it.
            sexSelect = item;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // 实现onClick方法
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_select_sex_cancel:
                    popUpWindow.dismiss(); // 销毁弹出框
                    break;
                case R.id.tv_select_sex_enter:
                    // Example: tvSex shows 女 and the wheel was never moved, so the label stays 女
                    // and "female" is sent; any other label becomes 男.
                    if (sexSelect.equals("")) {
                        tvSex.setText(tvSex.getText().toString().trim().equals("女") ? "女" : "男");
                        savaGender();
                    } else {
                        tvSex.setText(sexSelect);
                        savaGender();
                    }
                    // Dismissed as soon as savaGender has started the request; the result arrives
                    // later on its subscriber.
                    popUpWindow.dismiss(); // 销毁弹出框
                    break;


            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOICE_PHOTO) {
            // A null Intent leaves the avatar unchanged.
            if (data != null) {
                String compressPath = data.getExtras().getString("compressPath");
                String originalPath = data.getExtras().getString("originalPath");
                GlideImageLoaderUtil.loadImageFromUrlCircle("file://" + compressPath, imgAvatar, R.drawable.avatar_icon);
                upLoad("file://" + compressPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the event bus would keep calling onEvent on this destroyed activity's
        // views.
        EventBus.getDefault().unregister(this);
    }


}
