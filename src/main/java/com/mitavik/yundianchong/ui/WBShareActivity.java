/*
 * Receives Weibo share callbacks through Umeng's base activity, adding nothing.
 */
package com.mitavik.yundianchong.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
