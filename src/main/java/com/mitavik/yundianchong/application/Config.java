/*
 * Builds the app's storage paths once, when the class loads, all under an "hbt" folder on external
 * storage.
 */
package com.mitavik.yundianchong.application;

import android.os.Environment;

public class Config {

	// 添加应用程序文件夹sd卡目录
	public static final String BASE_PATH = Environment
			.getExternalStorageDirectory() + "/hbt";
	// 添加应用网络缓存目录
	public static final String IMAGE_CACHE_PATH = BASE_PATH + "/img_cache";
	// 添加文档存放目录
	public static final String DOC_PATH = BASE_PATH + "/document/";
	// 添加图片存放目录
	public static final String PIC_PATH = BASE_PATH + "/pic";
	/**
	 * Log directory; note DOC_PATH ends with a slash while this and the other paths do not, so
	 * file names are joined differently.
	 */
	public static final String LOG_PATH = BASE_PATH + "/log";
}
