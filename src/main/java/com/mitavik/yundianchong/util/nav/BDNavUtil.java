/*
 * Sets up the Baidu navigation engine and starts turn-by-turn guidance from the user's stored
 * position to a given point. initNav must run first: it makes sure an app folder exists on mounted
 * external storage and then starts the engine with that path. Once the engine reports success, the
 * listener applies the fixed navigation settings. routeplanToNavi then builds a two-node route and
 * hands it to the navigator with a RoutePlanListener.
 */
package com.mitavik.yundianchong.util.nav;

import android.app.Activity;
import android.os.Environment;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.map.RoutePlanListener;
import com.mitavik.yundianchong.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BDNavUtil {

	private static final String APP_FOLDER_NAME = "sdyd";
	private String mSDCardPath = null;
	/**
	 * Created on the first getInstance call and shared afterwards; the class keeps no other
	 * instance.
	 */
	private static BDNavUtil bdNavUtil;

	public static BDNavUtil getInstance() {
		if (bdNavUtil == null) {
			bdNavUtil = new BDNavUtil();
		}
		return bdNavUtil;
	}

	public void initNav(Activity activity) {
		// The engine is not started at all when storage is unavailable or the folder cannot be
		// created.
		if (initDirs()) {
			initNavi(activity);
		}
	}

	/**
	 * Returns false only when storage is not mounted or mkdir throws. The boolean result of mkdir
	 * is not inspected, so an existing or newly attempted folder both count as success.
	 */
	private boolean initDirs() {
		boolean success = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return success;
			}
		}
		success = true;
		return success;
	}

	/**
	 * 获取sdcard路径
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 开始初始化导航引擎
	 */
	private void initNavi(Activity activity) {

		// The SD card path and folder name set by initDirs are passed here, so initDirs must have
		// run first.
		BaiduNaviManager.getInstance().init(activity, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {

			public void onAuthResult(int status, String msg) {
				// A status of 0 is treated as a successful key check; any other value is logged as
				// failure.
				if (0 == status) {
					LogUtil.e("key校验成功");
				} else {
					LogUtil.e("key校验失败");
				}
			}

			public void initSuccess() {
				LogUtil.e("百度导航引擎初始化成功");
				// Settings are applied only after the engine finishes initializing, never before.
				initSetting();
			}

			public void initStart() {
				LogUtil.e("百度导航引擎初始化开始");
			}

			public void initFailed() {
				LogUtil.e("百度导航引擎初始化失败");
			}

		}, null, null, null);

	}

	public void initSetting() {

		BNaviSettingManager.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);

	}

	/**
	 * 发起导航算路服务
	 */
	public void routeplanToNavi(Activity activity, BNRoutePlanNode.CoordinateType coType, double latitude, double longitude) {

		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		// Only BD09LL coordinates produce nodes. Any other type leaves both nodes null, so nothing
		// is launched.
		switch (coType) {
		case BD09LL: {
			// The start point comes from the values stored in UserPre. The constructor takes
			// longitude first, then latitude, matching the end node below.
			sNode = new BNRoutePlanNode(Double.valueOf(UserPre.getLong()), Double.valueOf(UserPre.getLat()), "", null, coType);
			eNode = new BNRoutePlanNode(longitude, latitude, "", null, coType);
			break;
		}
		default:
			;
		}

		if (sNode != null && eNode != null) {
			// The order matters: index 0 is the start and index 1 is the destination.
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true, new RoutePlanListener(sNode, activity));
		}
	}
}
