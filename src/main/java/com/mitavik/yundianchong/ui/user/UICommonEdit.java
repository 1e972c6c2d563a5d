/*
 * Single-field editing screen that updates either the user's nickname or their move-car phone
 * number, chosen by the intent's "type" extra. initView reads the title, current value and type
 * and sets up the editor for phone or text input. A tap on the right action validates the trimmed
 * text, and saveEdit routes by type to a request builder that hands off to save. On success save
 * writes the value to UserPre, posts a NotifyEvent on the default EventBus and finishes the
 * screen.
 */
package com.mitavik.yundianchong.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.entity.request.user.UpdateUserInfoRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;
import com.mitavik.yundianchong.util.StringUtils;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.widget.ClearInputEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用输入框UI
 */
public class UICommonEdit extends MySwipeBackActivity {
    /**
     * These are the values expected in the "type" extra; any other value gets the nickname-style
     * editor, but saveEdit matches no case, so saving does nothing.
     */
    public static final int EDIT_NICK=1;//昵称
    public static final int EDIT_PHONE=2;//手机号码

    @Bind(R.id.edit_content)
    ClearInputEditText editContent;
    @Bind(R.id.txt_action_right)
    TextView txtActionRight;
    /**
     * Holds the trimmed text captured on the save tap; save's callback reads it after the network
     * call to persist the same value.
     */
    private String content;
    private int type;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_common_edit);
        ButterKnife.bind(this);
        // getExtras() must be non-null and carry title, content and type; the local content only
        // seeds the editor, with the cursor placed after its last character.
        String title = getIntent().getExtras().getString("title");
        String content = getIntent().getExtras().getString("content");
        type = getIntent().getExtras().getInt("type");
        txtActionRight.setTextColor(UIUtils.getColor(R.color.theme_color));
        if(type==EDIT_PHONE){
            editContent.setInputType(InputType.TYPE_CLASS_PHONE);
            editContent.setHint("请设置挪车电话");
        }else {
            editContent.setHint("请设置昵称");
            editContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        editContent.setText(content);
        editContent.setSelection(content.length());
        initTitle(title, "保存");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UIUtils.openInputService(editContent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_action_right:
                // Whitespace-only input trims to empty and is rejected here before any request;
                // for example "  " shows the empty-content toast.
                content = editContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    showToast("内容不能为空");
                    return;
                }
                saveEdit(type);
                break;
        }
    }

    private void saveEdit(int type) {
        switch (type) {
            case EDIT_NICK:
                saveNick();
                break;
            case EDIT_PHONE:
                // A phone number must pass StringUtils.isTel before a request is built; nicknames
                // get no check beyond being non-empty.
                if(StringUtils.isTel(content)){
                    savePhone();
                }else {
                    showToast("请输入正确的手机号");
                }
                break;
        }
    }

    private void savePhone() {
        UpdateUserInfoRequest request=new UpdateUserInfoRequest();
        request.setPhone(content);
        save(request);
    }

    private void saveNick() {
        UpdateUserInfoRequest request=new UpdateUserInfoRequest();
        request.setNickname(content);
        save(request);
    }

    private void save(UpdateUserInfoRequest request) {
        UserApi.updateUserInfo(request)
                .subscribe(new MySubscriber<CommResponse>() {
                    @Override
                    protected void onSuccess(CommResponse response) {
                        showToast("修改成功");
                        // The type field decides which preference is updated and which event value
                        // is posted: 10 after a phone change, 8 after a nickname change.
                        if(type==EDIT_PHONE){
                            UserPre.setPhoneCall(content);
                            NotifyEvent notifyEvent=new NotifyEvent();
                            notifyEvent.setValue(10);
                            EventBus.getDefault().post(notifyEvent);
                        }else {
                            UserPre.setNickName(content);
                            NotifyEvent notifyEvent=new NotifyEvent();
                            notifyEvent.setValue(8);
                            EventBus.getDefault().post(notifyEvent);
                        }
                        finish();
                    }

                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is shown when the subscription starts, before the
                        // request result arrives.
                        showLoadingDialog(UICommonEdit.this,"请稍后");
                    }
                });
    }
}
