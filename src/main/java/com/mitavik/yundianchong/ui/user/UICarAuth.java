/*
 * Screen for adding a car for authentication: the user picks a model from a right-side drawer,
 * photographs the vehicle licence, and types plate, identification and engine numbers. Every
 * chosen value collects in one AddCarRequest: closeDraw stores the model id, a successful upload
 * stores the returned attachment, and doAuth fills the three text fields just before sending. The
 * drawer stays locked closed except when a tap on the brand text opens it, and isOpen decides
 * whether Back closes the drawer or the screen. A successful submit closes the screen and posts a
 * NotifyEvent on the default EventBus.
 */
package com.mitavik.yundianchong.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.request.user.AddCarRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.UpLoadResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.fragment.CarListFragment;
import com.mitavik.yundianchong.http.imp.CommApi;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.BaseActivity;
import com.mitavik.yundianchong.ui.other.UIChoicePhoto;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class UICarAuth extends BaseActivity {
    @Bind(R.id.img_action_left)
    ImageView imgActionLeft;
    @Bind(R.id.txt_action_title)
    TextView txtActionTitle;
    @Bind(R.id.txt_action_right)
    TextView txtActionRight;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.btn_submit)
    Button btnSubmit; @Bind(R.id.fl_right)
    FrameLayout flRight;
    @Bind(R.id.dl_main)
    DrawerLayout dlMain;
    @Bind(R.id.img_xsz)
    ImageView imgXsz;
    @Bind(R.id.edit_cph)
    EditText editCph;
    @Bind(R.id.edit_clsb)
    EditText editClsb;
    @Bind(R.id.edit_fdj)
    EditText editFdj;
    /**
     * Keeps this default label unless a non-null "state" extra replaces it; only the exact value
     * 等待审核 makes the overlay view visible.
     */
    String state = "认证状态";
    /**
     * Set by the drawer listener and read by onBackPressed.
     */
    private boolean isOpen;
    private String imgUrl;
    /**
     * Filled across several callbacks; it is created in initView, so closeDraw, upload results and
     * doAuth need initView to have run first.
     */
    private AddCarRequest addCarRequest;
    /**
     * Set only by closeDraw; doAuth uses it to check that a model was picked.
     */
    private String modelId;
    private String brandId;
    @Bind(R.id.view)
    View view;
    /**
     * Request code for the photo picker; onActivityResult matches results against it.
     */
    private int CHOICE_PHOTO = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_car_auth);
        ButterKnife.bind(this);
        initTitle("爱车详情");
        this.addCarRequest = new AddCarRequest();
        // Locked closed so a swipe cannot open the drawer; only a tap on the brand text unlocks
        // it.
        dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LogUtil.e("onDrawerOpened");
                isOpen = true;

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogUtil.e("onDrawerClosed");
                isOpen = false;
                // Relocks after every close, so the unlock granted by a brand tap lasts for a
                // single opening.
                dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Calls the base handler first for every click, then acts by view id; the overlay view has no
     * case here, so its clicks reach only the base handler.
     */
    @Override
    @OnClick({R.id.tv_brand, R.id.img_xsz, R.id.btn_submit, R.id.view})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_brand:
                LogUtil.e("tv_brand");
                dlMain.openDrawer(GravityCompat.END);
                dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
            case R.id.img_xsz:
                choicePhoto();
                break;
            case R.id.btn_submit:
                doAuth();
                break;
        }
    }

    /**
     * 添加爱车
     */
    private void doAuth() {
        // The typed values are trimmed before being checked and stored. The checks stop at the
        // first missing item, so the toast names one problem at a time, in this order: model,
        // licence upload, plate, identification number, engine number.
        String cph = editCph.getText().toString().trim();
        String clsb = editClsb.getText().toString().trim();
        String fdjh = editFdj.getText().toString().trim();
        if (StringUtils.isEmpty(modelId)) {
            showToast("请选择车型");
        } else if (StringUtils.isEmpty(addCarRequest.getAuthenticateAttach())) {
            showToast("请上传行驶证");
        } else if (StringUtils.isEmpty(cph)) {
            showToast("请输入车牌号");
        } else if (StringUtils.isEmpty(clsb)) {
            showToast("请输入车辆识别号");
        } else if (StringUtils.isEmpty(fdjh)) {
            showToast("请输入发动机号码");
        } else {
            addCarRequest.setPlateNumber(cph);
            addCarRequest.setIdentifyNum(clsb);
            addCarRequest.setEngineNum(fdjh);
            // Only success has an effect; the error callback does nothing, so a failed submit
            // leaves the screen open with its inputs intact.
            UserApi.addCar(addCarRequest).subscribe(new MySubscriber<CommResponse>() {
                @Override
                protected void error(int errorCode) {

                }

                @Override
                protected void onSuccess(CommResponse commResponse) {
                    UICarAuth.this.finish();
                    showToast("提交成功，等到审核");
                    NotifyEvent notifyEvent=new NotifyEvent();
                    notifyEvent.setValue(9);
                    EventBus.getDefault().post(notifyEvent);
                }

            });
        }
    }

    /**
     * 选择行驶证照片
     */
    private void choicePhoto() {
        // Opens the photo picker under CHOICE_PHOTO; the chosen image comes back through
        // onActivityResult.
        startActivityForResult(UICarAuth.this, UIChoicePhoto.class, CHOICE_PHOTO);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The drawer's content is a CarListFragment placed in the right-hand frame, replacing
        // anything already in it.
        Fragment rightMenuFragment = new CarListFragment();
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .replace(R.id.fl_right, rightMenuFragment).commit();
        // Guards against both a missing extras bundle and a missing key, keeping the default label
        // in either case.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("state") != null) {
            state = getIntent().getExtras().getString("state");
        }
        if (state.equals("等待审核")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Needs an absolute file: URI string because File(URI) accepts only that form; a malformed
     * string is caught and only printed, and no upload starts.
     */
    private void upLoad(final String imgPath) {
        File file = null;
        try {
            file = new File(new URI(imgPath));
            CommApi.upLoad("image", file).subscribe(new MySubscriber<UpLoadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(UICarAuth.this, "上传中");
                }

                @Override
                protected void error(int errorCode) {

                }

                @Override
                protected void onSuccess(UpLoadResponse upLoadResponse) {
                    // Stores the server's result object as the attachment that doAuth checks and
                    // sends; a failed upload leaves the previous value in place.
                    addCarRequest.setAuthenticateAttach(upLoadResponse.getResultObject());
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes the open drawer first and closes the screen only when the drawer is shut.
     */
    @Override
    public void onBackPressed() {
        if (isOpen) {
            dlMain.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * Public so code outside this activity can hand back the picked model: shows its name on the
     * brand text, keeps the id for validation, stores it in the request and closes the drawer.
     */
    public void closeDraw(String model, String modelId) {
        tvBrand.setText(model);
        this.modelId = modelId;
        dlMain.closeDrawers();
        addCarRequest.setModelId(modelId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored; resultCode is not checked, so any returned intent with this
        // request code is handled.
        if (requestCode == CHOICE_PHOTO && data != null) {

            String compressPath = data.getExtras().getString("compressPath");
            String originalPath = data.getExtras().getString("originalPath");
            GlideImageLoaderUtil.loadImageFromUrlRound("file://" + compressPath, imgXsz, R.drawable.me_car_deme, 15);
            upLoad("file://" + compressPath);
        }

    }

}
