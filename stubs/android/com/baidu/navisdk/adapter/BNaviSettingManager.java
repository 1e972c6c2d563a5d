// Stand-in for the Baidu Navigation SDK's BNaviSettingManager: keeps the navigation settings.
package com.baidu.navisdk.adapter;

public final class BNaviSettingManager {

    private static int sDayNightMode;
    private static int sShowTotalRoadConditionBar;
    private static int sVoiceMode;
    private static int sPowerSaveMode;
    private static int sRealRoadCondition;

    private BNaviSettingManager() {
    }

    public static void setDayNightMode(int mode) {
        // Like the other setters, this only stores the value in this stub; the Baidu navigation
        // engine applies these settings to its guidance.
        sDayNightMode = mode;
    }

    public static int getDayNightMode() {
        return sDayNightMode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        sShowTotalRoadConditionBar = mode;
    }

    public static int getShowTotalRoadConditionBar() {
        return sShowTotalRoadConditionBar;
    }

    public static void setVoiceMode(int mode) {
        sVoiceMode = mode;
    }

    public static int getVoiceMode() {
        return sVoiceMode;
    }

    public static void setPowerSaveMode(int mode) {
        sPowerSaveMode = mode;
    }

    public static int getPowerSaveMode() {
        return sPowerSaveMode;
    }

    public static void setRealRoadCondition(int mode) {
        sRealRoadCondition = mode;
    }

    public static int getRealRoadCondition() {
        return sRealRoadCondition;
    }
}
