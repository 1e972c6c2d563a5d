/*
 * Shows one station's detail screen: a tab strip over a pager of fragments, a title, and header
 * buttons for going back, sharing through a share sheet and toggling the station as a favourite.
 * initView reads the intent extras (a JSON detail, a station id, a name and a favourite flag) and
 * settles the station id and title that getStakeDetail and getStakeId hand out. The favourite
 * button checks for a logged-in user, then calls the concern or remove-concern API depending on
 * isCollection, and only a success result code flips the flag and icon; setCollection sets both at
 * once from outside.
 */
package com.mitavik.yundianchong.ui.stake;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.page.MyFragmentPagerAdapter;
import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.stake.StakeConcernedRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.fragment.page.StakeDetailFragment;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.StakeApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点详情页面
 */
public class UIStakeDetail extends MySwipeBackActivity {
    /**
     * These view fields are filled by the view binder during ButterKnife.bind in initView and are
     * null before that.
     */
    @Bind(R.id.img_action_left)
    ImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.img_collection)
    ImageView imgCollection;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.tl_top)
    TabLayout tlTop;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Rebuilt on every favourite tap, so it only carries the current stakeId.
     */
    StakeConcernedRequest concernedRequest;
    private StakeResponse stakeDetailResponse;
    private String stakeId;
    /**
     * Chooses which API the favourite button calls; it starts false and changes only in the
     * success callbacks and in setCollection.
     */
    private boolean isCollection;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_stake_detail);
        ButterKnife.bind(this);
        // The pager needs its adapter before setupWithViewPager, since the tab layout builds its
        // tabs from the adapter's pages.
        setViewPage();
        tlTop.setupWithViewPager(vpContent);
        // getExtras returns null when the starting intent has no extras, so this screen has to be
        // started with a bundle such as the one UIStakeList builds.
        String detail = getIntent().getExtras().getString("detail");
        stakeId = getIntent().getExtras().getString("stakeId");
        System.out.println("stakeId" + stakeId);
        concerned = getIntent().getExtras().getBoolean("isConcerned");
        // The header icon reflects the caller's flag at once, before any network call.
        if (concerned) {
            imgCollection.setImageResource(R.drawable.ic_header_collect_pressed);
        } else {
            imgCollection.setImageResource(R.drawable.ic_header_collect_normal);
        }
        name = getIntent().getExtras().getString("name");
        // When a detail JSON is passed, its parsed id replaces the stakeId extra and its name
        // becomes the title; otherwise the title comes from the name extra and getStakeDetail
        // stays null.
        if (!StringUtils.isEmpty(detail)) {
            stakeDetailResponse = new Gson().fromJson(detail, StakeResponse.class);
            stakeId = stakeDetailResponse.getResultObject().getId();
            txtActionTitle.setText(stakeDetailResponse.getResultObject().getName());
        } else {
            txtActionTitle.setText(name);
        }
        Config.IsToastTip = false;
        // Built once per screen and reused by every share tap, both as the content media and
        // through withMedia.
        image = new UMImage(this, "http://www.umeng.com/images/pic/social/integrated_3.png");

        setIsNeedClose(vpContent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.img_action_left, R.id.img_share, R.id.img_collection})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_left:
                finish();
                break;
            case R.id.img_share:
                // Config.dialog is static, and each tap on share replaces it with a new dialog
                // bound to this activity; onDestroy clears it.
                ProgressDialog dialog = new ProgressDialog(this);
                ShareContent shareContent = new ShareContent();
                shareContent.mText = "欢迎使用蓝海新能源充电桩";
                shareContent.mTargetUrl = "http://www.baidu.com";
                // The share title is whatever the header shows at the moment of the tap, that is,
                // the parsed detail name or the name extra.
                shareContent.mTitle = txtActionTitle.getText().toString();
                shareContent.mMedia = image;
                dialog.setMessage("启动中，请稍候...");
                Config.dialog = dialog;
                // The sheet offers five targets; outcomes come back through umShareListener, which
                // only shows a toast.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("来自蓝海充电桩APP").withMedia(image).setCallback(umShareListener)
                        .setShareContent(shareContent).open();
                break;
            case R.id.img_collection:
                // Without a stored user id the tap only opens the login screen and no request is
                // sent.
                if (StringUtils.isEmpty(UserPre.getUserId())) {//没有登录的话，跳到登录界面
                    startActivity(this, UILogin.class);
                    return;
                }
                concernedRequest = new StakeConcernedRequest();
                concernedRequest.setStationId(stakeId);
                // Example: with isCollection false the concern API is called; a result code equal
                // to Common.SUCCESS sets the flag to true and shows the pressed icon, while any
                // other result code leaves flag and icon unchanged with no message.
                if (!isCollection) {
                    StakeApi.stakeConcerned(concernedRequest).subscribe(new MySubscriber<CommResponse>() {
                        @Override
                        protected void error(int errorCode) {
                            // Request failures are shown as a toast for the numeric code and leave
                            // the flag untouched.
                            showToast(errorCode);
                        }

                        @Override
                        protected void onSuccess(CommResponse concernedResponse) {
                            if (concernedResponse.getResultCode().equals(Common.SUCCESS)) {
                                isCollection = true;
                                imgCollection.setImageResource(R.drawable.ic_header_collect_pressed);
                                showToast("收藏成功");
                            }
                        }
                    });
                } else if (isCollection) {
                    concernedRequest = new StakeConcernedRequest();
                    concernedRequest.setStationId(stakeId);
                    StakeApi.stakeDelConcerned(concernedRequest).subscribe(new MySubscriber<CommResponse>() {
                        @Override
                        protected void error(final int errorCode) {
                            showToast(errorCode);
                        }

                        @Override
                        protected void onSuccess(CommResponse concernedResponse) {
                            if (concernedResponse.getResultCode().equals(Common.SUCCESS)) {
                                isCollection = false;
                                imgCollection.setImageResource(R.drawable.ic_header_collect_normal);
                                showToast("取消收藏成功");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 设置顶部tab
     */
    private void setViewPage() {
        String[] tabs = {"站点详情", "车友评论"};
        List<Fragment> content = new ArrayList<>();
        StakeDetailFragment stakeDetailFragment = StakeDetailFragment.getInstance();
        content.add(stakeDetailFragment);
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), tabs, content);
        vpContent.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vpContent.setOffscreenPageLimit(2);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share dialog is static and bound to this screen.
        Config.dialog = null;
    }

    /**
     * Returns null when the screen was opened without a detail extra.
     */
    public StakeResponse getStakeDetail() {
        return stakeDetailResponse;
    }

    /**
     * Holds the id parsed from the detail JSON if one was passed, otherwise the stakeId extra,
     * which may itself be null.
     */
    public String getStakeId() {
        return stakeId;
    }

    /**
     * Set from the isConcerned extra and used only to pick the initial favourite icon.
     */
    boolean concerned;
    UMImage image;
    /**
     * Share sheet callbacks; each one only shows a short toast that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            // A WeChat favourite result gets a collected message instead of a shared one, matched
            // by enum name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(UIStakeDetail.this, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(UIStakeDetail.this, platform + " 分享成功啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(UIStakeDetail.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(UIStakeDetail.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Sets the flag and the icon together so that the next favourite tap calls the matching API;
     * imgCollection must already be bound by initView.
     */
    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
        if (isCollection){
            imgCollection.setImageResource(R.drawable.ic_header_collect_pressed);
        }else{
            imgCollection.setImageResource(R.drawable.ic_header_collect_normal);
        }
    }
}
