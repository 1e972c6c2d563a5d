// Stand-in for the Umeng share SDK's ShareAction: open() shows a share board listing the given
// platforms; choosing one reports the outcome through the callback (no platform is reached).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static ShareAction sLastOpened;

    private final Activity mActivity;
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<SHARE_MEDIA>();
    private String mText;
    private UMImage mMedia;
    private UMShareListener mCallback;
    private ShareContent mShareContent;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList.clear();
        if (platforms != null) {
            mDisplayList.addAll(Arrays.asList(platforms));
        }
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        mShareContent = content;
        return this;
    }

    /**
     * Shows the share board: one row per platform of the display list; a row shares to it.
     */
    public void open() {
        sLastOpened = this;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String[] names = new String[mDisplayList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(mDisplayList.get(i));
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(mDisplayList.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Shares to one platform of the board. No platform is reachable here, so the outcome is the
     * board's: a listed platform succeeds, any other one is an error.
     */
    public void share(SHARE_MEDIA platform) {
        if (mCallback == null) {
            return;
        }
        // A listed platform counts as shared without its client or page being opened; in the Umeng
        // SDK the result comes back from the platform, so a share can still fail or be cancelled
        // there.
        if (platform != null && mDisplayList.contains(platform)) {
            mCallback.onResult(platform);
        } else {
            mCallback.onError(platform, new IllegalArgumentException(platform + " is not on the share board"));
        }
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return Collections.unmodifiableList(mDisplayList);
    }

    public String getText() {
        return mText;
    }

    public UMImage getMedia() {
        return mMedia;
    }

    public UMShareListener getCallback() {
        return mCallback;
    }

    public ShareContent getShareContent() {
        return mShareContent;
    }

    /**
     * The action whose board was opened last, or null.
     */
    public static ShareAction getLastOpened() {
        return sLastOpened;
    }

    public static void reset() {
        sLastOpened = null;
    }

    private static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                return "新浪微博";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            default:
                return platform.name();
        }
    }
}
