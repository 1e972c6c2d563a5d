// Stand-in for the Umeng share SDK's SHARE_MEDIA: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Six platforms only; the Umeng SDK's enum lists many more.
     */
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
