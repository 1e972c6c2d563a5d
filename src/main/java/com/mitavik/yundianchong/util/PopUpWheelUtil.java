/*
 * Shows a full-screen popup with a two-item wheel for picking sex, preselected from the caller's
 * current value. The caller supplies the wheel's selection listener and one click listener shared
 * by the confirm and cancel labels. That listener must tell the two labels apart by view id and
 * dismiss the popup itself. The popup dismisses itself only when a touch ends above the selection
 * panel.
 */
package com.mitavik.yundianchong.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitavik.yundianchong.R;

import java.util.Arrays;

public class PopUpWheelUtil extends PopupWindow {
    private View view;
    private WheelViewUtil wheelView;
    private TextView tvSelectEnter;
    private TextView tvSelectCancel;
    /**
     * Index 0 and 1 are the positions passed to setSeletion below, so this order must match that
     * branch.
     */
    private static final String[] SEX = {"女","男"};

    public PopUpWheelUtil(Activity context, WheelViewUtil.OnWheelViewListener onWheelViewListener, View.OnClickListener onClickListener, String value) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.view_pop_sex_select, null);
        wheelView = (WheelViewUtil) view.findViewById(R.id.wv_sex_select);
        tvSelectEnter = (TextView) view.findViewById(R.id.tv_select_sex_enter);
        tvSelectCancel = (TextView) view.findViewById(R.id.tv_select_sex_cancel);
        wheelView.setOffset(1);
        // value must be non-null, since equals is called on it; any value other than SEX[0]
        // preselects index 1.
        if (value.equals(SEX[0])) {
            wheelView.setSeletion(0);
        } else {
            wheelView.setSeletion(1);
        }
        wheelView.setItems(Arrays.asList(SEX));
        wheelView.setOnWheelViewListener(onWheelViewListener);
        tvSelectEnter.setOnClickListener(onClickListener);
        tvSelectCancel.setOnClickListener(onClickListener);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        this.setBackgroundDrawable(dw);
        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both the lift point and the panel's top edge are in the content view's
                // coordinates. Returning true consumes every touch that reaches the background, so
                // only touches ending above the panel dismiss.
                int height = view.findViewById(R.id.lin_sex_select).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
