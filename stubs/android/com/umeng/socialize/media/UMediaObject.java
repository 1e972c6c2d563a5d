// Stand-in for the Umeng share SDK's UMediaObject: a media item to share, known by its URL.
package com.umeng.socialize.media;

public abstract class UMediaObject {

    protected final String mUrl;

    protected UMediaObject(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }
}
