// Stand-in for the Umeng share SDK's UMImage: an image to share, given by its URL (not downloaded).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }

    @Override
    public String toString() {
        return "UMImage{" + mUrl + "}";
    }
}
