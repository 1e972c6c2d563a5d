/*
 * Runs the real-name verification screen, where the user picks an identity type with radio
 * buttons, types a name and number, chooses a photo and submits. Choosing a photo goes out through
 * UIChoicePhoto and comes back in onActivityResult, which previews the image and uploads it. The
 * upload result is stored in attach, and editEnd styles the commit button as enabled only once
 * attach is set. The shared nameAuthRequset gets its type from the radio listener and its name,
 * number and attach at submit time. A successful submit saves the pendingAuthenticate state, posts
 * a NotifyEvent and closes the screen.
 */
package com.mitavik.yundianchong.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.user.NameAuthRequset;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.UpLoadResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.CommApi;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.BaseActivity;
import com.mitavik.yundianchong.ui.other.UIChoicePhoto;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;
import com.mitavik.yundianchong.widget.AutoImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */

public class UINameAuth extends BaseActivity {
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
    @Bind(R.id.tv_papers_type)
    TextView tvPapersType;
    @Bind(R.id.btn_auth_idcard)
    RadioButton btnAuthIdcard;
    @Bind(R.id.btn_auth_account)
    RadioButton btnAuthAccount;
    @Bind(R.id.btn_auth_driver)
    RadioButton btnAuthDriver;
    @Bind(R.id.btn_auth_passport)
    RadioButton btnAuthPassport;
    @Bind(R.id.btn_auth_type)
    RadioGroup btnAuthType;
    @Bind(R.id.tv_papers_name)
    TextView tvPapersName;
    @Bind(R.id.et_papers_name)
    EditText etPapersName;
    @Bind(R.id.tv_papers_num)
    TextView tvPapersNum;
    @Bind(R.id.et_papers_num)
    EditText etPapersNum;
    @Bind(R.id.iv_papers_select)
    ImageView ivPapersSelect;
    @Bind(R.id.tv_papers_commit)
    TextView tvPapersCommit;
    @Bind(R.id.lin_name_auth)
    LinearLayout linNmaeAuth;
    @Bind(R.id.view)
    View view;
    NameAuthRequset nameAuthRequset = new NameAuthRequset();
    /**
     * Request code for the photo picker; onActivityResult accepts a result only when its request
     * code equals this value, 0.
     */
    private int CHOICE_PHOTO = 0;
    /**
     * Result object returned by upLoad. It is null until an upload succeeds and stays set
     * afterwards, so a later pick replaces it only when its own upload succeeds.
     */
    String attach;

    @Override
    protected void initView() {
        // The layout has to be set first because ButterKnife.bind looks up every view in this
        // content. typeOfId and authStatus read the bound fields, so both must run after bind.
        setContentView(R.layout.ui_name_auth);
        initTitle("实名认证");
        ButterKnife.bind(this);
        typeOfId();
        authStatus();
        // Commit starts unclickable; editEnd switches it on after an upload succeeds.
        tvPapersCommit.setClickable(false);
    }

    private void editEnd() {
        if (attach != null) {
            tvPapersCommit.setClickable(true);
            tvPapersCommit.setBackgroundResource(R.drawable.btn_theme_pressed_shape);
            tvPapersCommit.setTextColor(UIUtils.getColor(R.color.white));

        } else {
            tvPapersCommit.setClickable(false);
            tvPapersCommit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
            tvPapersCommit.setTextColor(UIUtils.getColor(R.color.gray_text_main));

        }
    }

    /**
     * For pendingSubmit and reject, the overlay view is hidden so the form can be used. For
     * pendingAuthenticate, the overlay is shown and both edit fields stop taking focus in touch
     * mode, so a form already submitted cannot be retyped. Any other saved value leaves the views
     * as the layout set them.
     */
    private void authStatus() {
        if (UserPre.getAuthBean().equals("pendingSubmit")) {
            view.setVisibility(View.GONE);
        } else if (UserPre.getAuthBean().equals("pendingAuthenticate")) {
            view.setVisibility(View.VISIBLE);
            etPapersName.setFocusableInTouchMode(false);
            etPapersNum.setFocusableInTouchMode(false);
        } else if (UserPre.getAuthBean().equals("reject")) {
            view.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @OnClick({R.id.iv_papers_select, R.id.tv_papers_commit, R.id.view})
    @Override
    public void onClick(View v) {
        // BaseActivity.onClick runs first for every click; then only the two cases below act.
        // Clicks on the overlay view, and on any other id, fall through to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_papers_select:
                if (StringUtils.isEmpty(etPapersName.getText().toString())) {
                    showToast("请输入姓名");
                } else if (StringUtils.isEmpty(etPapersNum.getText().toString())) {
                    showToast("请输入证件号");

                } else {
                    selectTpyeOfId();
                }
                break;
            case R.id.tv_papers_commit:
                toDoAuth();
                break;
            default:
                break;
        }
    }

    /**
     * Checks name, number and attach in that order, and shows a toast for the first one missing.
     * The request's identity type comes from the radio listener; the ID card is checked at the
     * start. Server errors are ignored and the screen stays open.
     */
    private void toDoAuth() {
        // Because of trimming, input made only of spaces counts as empty in the checks below.
        String name = etPapersName.getText().toString().trim();
        String num = etPapersNum.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (StringUtils.isEmpty(num)) {
            showToast("请输入证件号");
        } else if (StringUtils.isEmpty(attach)) {
            showToast("请上传证件照片");
        } else {
            // All three fields are set only after every check passes; the identity type was set
            // earlier by the radio listener.
            nameAuthRequset.setAttach(attach);
            nameAuthRequset.setIdNumber(num);
            nameAuthRequset.setRealName(name);
            UserApi.addNameAuth(nameAuthRequset).subscribe(new MySubscriber<CommResponse>() {
                @Override
                protected void onSuccess(CommResponse response) {
                    // With pendingAuthenticate saved, authStatus shows the overlay and locks the
                    // fields the next time this screen opens.
                    UserPre.saveAuthBean("pendingAuthenticate");

                    showToast("提交成功，等到审核");
                    // Posts a NotifyEvent with value 7 on the default EventBus, so subscribers
                    // elsewhere can react to the submission before this screen finishes.
                    NotifyEvent notifyEvent = new NotifyEvent();
                    notifyEvent.setValue(7);
                    EventBus.getDefault().post(notifyEvent);

                    finish();

                }

                @Override
                protected void error(int code) {

                }
            });
        }
    }

    /**
     * The listener is registered before check is called, so the initial selection of the ID card
     * button reaches it and sets identityCard whenever that call changes the group's checked id.
     * Each if compares the new checked id with one button's id; the ids are distinct, so at most
     * one branch sets the type. For example, tapping the passport button sets passport and
     * replaces any earlier value.
     */
    private void typeOfId() {
        btnAuthType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                   @Override
                                                   public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                                       if (btnAuthIdcard.getId() == i) {
                                                           nameAuthRequset.setIdentityType("identityCard");
                                                       }
                                                       if (btnAuthAccount.getId() == i) {
                                                           nameAuthRequset.setIdentityType("houseHoldRegistration");

                                                       }
                                                       if (btnAuthDriver.getId() == i) {
                                                           nameAuthRequset.setIdentityType("drivingLicense");

                                                       }
                                                       if (btnAuthPassport.getId() == i) {
                                                           nameAuthRequset.setIdentityType("passport");

                                                       }
                                                   }
                                               }
        );
        btnAuthType.check(btnAuthIdcard.getId());
    }

    /**
     * Opens UIChoicePhoto with the CHOICE_PHOTO request code; the chosen file comes back through
     * onActivityResult.
     */
    private void selectTpyeOfId() {
        startActivityForResult(this, UIChoicePhoto.class, CHOICE_PHOTO);

    }

    private void upLoad(String filePath) {
        File file = null;
        try {
            file = new File(new URI(filePath));
            CommApi.upLoad("image", file)
                    .subscribe(new MySubscriber<UpLoadResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog(UINameAuth.this, "上传中");

                        }

                        @Override
                        protected void error(int code) {

                        }

                        @Override
                        protected void onSuccess(UpLoadResponse response) {
                            LogUtil.e("onSuccess>上传成功");
                            attach = response.getResultObject();
                            editEnd();
                        }

                    });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for CHOICE_PHOTO that carry a data intent are handled.
        if (requestCode == CHOICE_PHOTO && data != null) {
            final String compressPath = data.getExtras().getString("compressPath");
            String originalPath = data.getExtras().getString("originalPath");
            GlideImageLoaderUtil.loadImageFromUrlRound("file://" + compressPath, ivPapersSelect, R.drawable.ic_mine_license, 15);
            upLoad("file://" + compressPath);
        }
    }
}
