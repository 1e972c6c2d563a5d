/*
 * Creates one card dialog per instance through MessageDialog.newCardDialog on first use and reuses
 * it afterwards. getDialog sets or hides the message and shows the dialog if it is hidden;
 * dissMissDialog hides it. Calling getDialog again while it is showing only changes the text.
 */
package com.mitavik.yundianchong.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitavik.yundianchong.R;

/**
 * Small loading dialog: a spinner and a message. Touches outside do not close it.
 */
public class LoadingDialog {

    private Activity mActivity;
    private Dialog mDialog;

    public LoadingDialog(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Shows the dialog with the given message and returns it. Returns null (nothing shown) when
     * there is no activity or it is finishing.
     */
    public Dialog getDialog(String message) {
        // Showing a window for an activity that is finishing can fail, so nothing is created then.
        if (mActivity == null || mActivity.isFinishing()) {
            return null;
        }
        if (mDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading, null);
            // Built once; later calls reuse this dialog and its inflated view.
            mDialog = MessageDialog.newCardDialog(mActivity, view);
        }
        TextView tvMessage = (TextView) mDialog.findViewById(R.id.tv_loading_message);
        // A null or empty message hides the text view, leaving only the spinner.
        if (message == null || message.length() == 0) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        // Checked so a dialog already on screen is not shown again.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * Dismisses the dialog if it is showing. A window already gone with its activity is ignored.
     */
    public void dissMissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window was already removed.
            }
        }
    }
}
