// Stand-in for the Umeng share SDK's ShareContent: what is shared (text, link, title, media).
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {

    public String mText;
    public String mTargetUrl;
    public String mTitle;
    public UMediaObject mMedia;

    public ShareContent() {
    }
}
