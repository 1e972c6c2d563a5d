/*
 * Shows the user's account page and picks a logged-out or logged-in look from values read through
 * UserPre. initView sets the layout, binds the views and registers with EventBus. initData then
 * fills the page, and isAuth turns the stored real-name verification status into the look of the
 * auth row. onClick routes taps by view id to other screens. NotifyEvent codes posted on the bus
 * update parts of the same views later, and onDestroy unregisters from the bus to pair with
 * initView.
 */
package com.mitavik.yundianchong.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.event.BaseEvent;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.ui.order.UIOrder;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的
public class UIMine extends MySwipeBackActivity {


    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.lin_no)
    LinearLayout linNo;
    @Bind(R.id.tv_bing_phone)
    TextView tvBingPhone;
    @Bind(R.id.tv_auth)
    TextView tvAuth;
    @Bind(R.id.lin_auth)
    LinearLayout linAuth;
    @Bind(R.id.lin_login)
    LinearLayout linLogin;
    @Bind(R.id.lin_msg)
    LinearLayout linMsg;
    @Bind(R.id.img_msg_center)
    ImageView imgMsgCenter;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.lin_my_car)
    LinearLayout linMyCar;
    @Bind(R.id.tv_auth_tuer)
    TextView tvAuthTure;
    @Bind(R.id.lin_auth_true)
    LinearLayout linAuthTrue;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_mine);
        // Binding must come after setContentView because it looks the ids up in the inflated
        // layout. The register call here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty user id means no one is logged in. Only the login prompt row shows and the
        // title has no settings action. The branch returns before isAuth, so the auth row keeps
        // whatever state the layout gives it.
        if (StringUtils.isEmpty(UserPre.getUserId())) {
            initTitle("我的");
            linLogin.setVisibility(View.GONE);
            linMsg.setVisibility(View.GONE);
            linNo.setVisibility(View.VISIBLE);
            // R.drawable.avatar_icon is the image shown when the stored logo URL gives nothing to
            // load.
            GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), ivAvatar, R.drawable.avatar_icon);
            return;
        } else {
            initTitle("我的", "设置");
            linNo.setVisibility(View.GONE);
            tvUsername.setText(UserPre.getUserName());
            tvBingPhone.setText(UserPre.getPhoneCall());
            linLogin.setVisibility(View.VISIBLE);
            linMsg.setVisibility(View.VISIBLE);
            GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), ivAvatar, R.drawable.avatar_icon);
        }
        isAuth();

    }

    /**
     * Each recognised status string picks the row's text and icon. A status that matches none of
     * the four leaves the row as it was. getAuthBean() must not return null, because equals is
     * called on its result.
     */
    private void isAuth() {
        //认证信息状态
        if (UserPre.getAuthBean().equals("pendingSubmit")) {
            linAuthTrue.setVisibility(View.GONE);
            linAuth.setVisibility(View.VISIBLE);
            tvAuth.setText("实名认证");
        } else if (UserPre.getAuthBean().equals("pendingAuthenticate")) {
            linAuth.setVisibility(View.VISIBLE);
            tvAuth.setText("等待审核");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_home_audit);
            tvAuth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (UserPre.getAuthBean().equals("passed")) {
            linAuth.setVisibility(View.VISIBLE);
            tvAuth.setText("已通过");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_me_info_bind_phone_ok);
            tvAuth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Only the passed state turns off clicks on the row. Since onClick opens UINameAuth
            // for lin_auth, a verified user is not sent back to the verification screen.
            linAuth.setClickable(false);
        } else if (UserPre.getAuthBean().equals("reject")) {
            linAuth.setVisibility(View.VISIBLE);
            tvAuth.setText("未通过");
        }
    }

    @Override
    @OnClick({R.id.lin_no, R.id.tv_order, R.id.tv_money, R.id.tv_integral, R.id.lin_auth, R.id.tv_bing_phone, R.id.lin_my_car})
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first, then the switch on the id. tv_integral is bound but has no
        // case, so tapping it does only what super.onClick does.
        switch (view.getId()) {
            case R.id.lin_auth://实名认证
                startActivity(this, UINameAuth.class);
                break;
            case R.id.lin_no://登录
                startActivity(this, UILogin.class);
                // The login screen slides in from the right. The 0 means this screen plays no exit
                // animation.
                overridePendingTransition(R.anim.activity_right_in, 0);
                break;
            case R.id.tv_order://订单
                startActivity(this, UIOrder.class);
                break;
            case R.id.tv_bing_phone:
                startActivity(this, UIBindPhone.class);

                break;
            // txt_action_right is not in the @OnClick list. This case runs only if the title bar's
            // right action passes its click to onClick.
            case R.id.txt_action_right:
                startActivity(this, UISetting.class);
                break;
            case R.id.tv_money://钱包
                startActivity(this, UIMyWallet.class);
                break;
            case R.id.lin_my_car:
                startActivity(this, UIMyCarList.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread matters because every branch touches views. Code 0 fills the
     * logged-in page. Code 1 resets the title and reruns initData(null), which reads UserPre again
     * and picks the look afresh. Code 7 shows the pending-review state and code 8 reloads the
     * avatar. Other codes and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent temp = ((NotifyEvent) event);
            if (temp.getValue() == 0) {//登录成功
                loginSuccess();
            } else if (temp.getValue() == 1) {
                initTitle("我的");
                initData(null);
            } else if (temp.getValue() == 7) {//认证
                authState();
            } else if (temp.getValue() == 8) {//刷新头像
                GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), ivAvatar, R.drawable.avatar_icon);
            }
        }
    }

    /**
     * Sets the same pending-review text and icon as the pendingAuthenticate branch of isAuth, but
     * without reading UserPre. It also hides linAuthTrue.
     */
    private void authState() {
        linAuthTrue.setVisibility(View.GONE);
        linAuth.setVisibility(View.VISIBLE);
        tvAuth.setText("等待审核");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_mine_home_audit);
        tvAuth.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * Repeats the logged-in branch of initData for a login that happens while this screen is open.
     * It calls isAuth first, so the auth row reflects the status stored at that moment.
     */
    private void loginSuccess() {
        initTitle("我的", "设置");
        isAuth();
        tvUsername.setText(UserPre.getUserName());
        tvBingPhone.setText(UserPre.getPhoneCall());
        linNo.setVisibility(View.GONE);
        linLogin.setVisibility(View.VISIBLE);
        linMsg.setVisibility(View.VISIBLE);
        GlideImageLoaderUtil.loadImageFromUrlCircle(UserPre.getUserLogo(), ivAvatar, R.drawable.avatar_icon);
    }


}
