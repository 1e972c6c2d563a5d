/*
 * Callback contract for a crop flow: delivers cropped or compressed image Uris, cancellation or
 * failure, supplies CropParams, and receives activity results.
 */
package com.mitavik.yundianchong.util.image;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
	public void onPhotoCropped(Uri uri);
	
	public void onCompressed(Uri uri);

    public void onCancel();

    public void onFailed(String message);

    public void handleIntent(Intent intent, int requestCode);

    public CropParams getCropParams();
}
