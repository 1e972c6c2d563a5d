/*
 * Bundles the options for a crop request and the later compression step into one mutable object,
 * filling every field with a default in the constructor. Callers adjust the public fields before
 * use. A target Uri is obtained from CropHelper.generateUri at construction and can be replaced
 * through refreshUri.
 */
package com.mitavik.yundianchong.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {

	public Uri uri;
	public String type;
	/**
	 * Kept as a String holding "true" rather than a boolean.
	 */
	public String crop;
	public boolean scale;
	public boolean returnData;
	public boolean noFaceDetection;
	public boolean scaleUpIfNeeded;

	public boolean enable;
	public boolean compress;
	public boolean rotateToCorrectDirection;				//压缩后是否旋转到正确角度
	public int compressWidth;
	public int compressHeight;
	/**
	 * Defaults to 100; Bitmap.compress accepts 0 to 100.
	 */
	public int compressQuality;
	public int aspectX;
	public int aspectY;
	public int outputX;
	public int outputY;
	public String outputFormat;
	
	/**
	 * Resolves through the enum's toString to the constant name "JPEG".
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
	
	public static final int DEFAULT_COMPRESS_WIDTH = 640;
	public static final int DEFAULT_COMPRESS_HEIGHT = 854;
	public static final int DEFAULT_COMPRESS_QUALITY = 100;
	
	public static final int DEFAULT_ASPECT = 1;
	
	public static final int DEFAULT_OUTPUT = 300;

	public static final String CROP_TYPE = "image/*";
	
	public Context context;
	
	public CropParams(Context context) {
		super();
		this.context = context;
		
		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;
		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;
		scaleUpIfNeeded = true;

		enable = true;
		rotateToCorrectDirection = true;
		compress = true;
		compressQuality = DEFAULT_COMPRESS_QUALITY;
		compressWidth = DEFAULT_COMPRESS_WIDTH;
		compressHeight = DEFAULT_COMPRESS_HEIGHT;
		aspectX = DEFAULT_ASPECT;
		aspectY = DEFAULT_ASPECT;
		outputX = DEFAULT_OUTPUT;
		outputY = DEFAULT_OUTPUT;
		
		// Each new instance therefore starts with its own generated Uri.
		refreshUri();
	}
	
	/**
	 * Call before reusing the same params for another crop so the result does not land on the
	 * previous Uri.
	 */
	public void refreshUri() {
		uri = CropHelper.generateUri();
	}
}
