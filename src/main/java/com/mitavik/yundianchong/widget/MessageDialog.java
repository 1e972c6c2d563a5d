/*
 * Builds a prompt dialog on each getDialog call. It inflates a new layout, fills the title,
 * message and sure text, and wires both buttons to this instance. It then shows the dialog as a
 * non-cancelable card at 80% of the screen width. onClick closes the current dialog and then
 * dispatches to the listener by the clicked view's id. mDialog always holds the dialog from the
 * latest getDialog call. newCardDialog builds the rounded white card and is shared with
 * LoadingDialog.
 */
package com.mitavik.yundianchong.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mitavik.yundianchong.R;

/**
 * Prompt dialog with a title, a message and the buttons 取消 and 确定 (or a given text). It can
 * only be closed with a button; each button closes it and tells the listener, if one is set.
 */
public class MessageDialog implements View.OnClickListener {

    public interface MessageDialogListener {
        void sure();

        void cancel();
    }

    private Activity mActivity;
    private Dialog mDialog;
    private MessageDialogListener mListener;

    public MessageDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The listener is read only at click time, so it can be set before or after getDialog.
     */
    public void seteditDialogListener(MessageDialogListener listener) {
        this.mListener = listener;
    }

    public Dialog getDialog(String title, String message) {
        return getDialog(title, message, "确定");
    }

    /**
     * Shows the dialog and returns it. Returns null (nothing shown) when there is no activity or
     * it is finishing.
     */
    public Dialog getDialog(String title, String message, String sureText) {
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_message, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        // A null or empty text falls back to 确定, the same as the two-argument form.
        btnSure.setText(sureText == null || sureText.length() == 0 ? "确定" : sureText);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mDialog = newCardDialog(mActivity, view);
        // Back and outside touches are ignored, so one of the two answers is always given.
        mDialog.setCancelable(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // 80% of the screen width.
            int width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs, so the listener can open another dialog.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window was already removed.
            }
        }
        // Without a listener the buttons only close the dialog.
        if (mListener == null) {
            return;
        }
        // Both buttons share this handler, so the view id tells which answer was given.
        if (v.getId() == R.id.btn_sure) {
            mListener.sure();
        } else if (v.getId() == R.id.btn_cancel) {
            mListener.cancel();
        }
    }

    /**
     * A dialog without title that shows the view on a white card with rounded corners; touches
     * outside do not close it.
     */
    static Dialog newCardDialog(Activity activity, View view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 8 dp corners, e.g. 24 px at density 3.
        background.setCornerRadius(8 * activity.getResources().getDisplayMetrics().density);
        view.setBackgroundDrawable(background);
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded card show instead of the
            // dialog's default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
