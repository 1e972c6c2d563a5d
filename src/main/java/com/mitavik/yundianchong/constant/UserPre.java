/*
 * Wraps one private SharedPreferences file behind typed static getters and setters, reached
 * through AppContext.getInstance(), so every call needs Application.onCreate to have run. Each
 * setter writes one key with commit, and logout removes the account keys in one commit. When a key
 * is missing, getters return a fixed default: "" for most strings, "0" for the coordinates, 0 for
 * sizes and the code, true for the first-run flag and 未设置 for gender.
 */
package com.mitavik.yundianchong.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitavik.yundianchong.application.AppContext;

/**
 * Values kept across runs, in the SharedPreferences file "user".
 */
public class UserPre {
    private static final String FILE_NAME = "user";

    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String TOKEN = "token";
    private static final String AUTH_BEAN = "authBean";
    private static final String USER_LOGO = "userLogo";
    private static final String PHONE_CALL = "phoneCall";
    private static final String NICK_NAME = "nickName";
    private static final String GENDER = "gender";
    private static final String CAR_IS_AUTH = "carIsAuth";

    private static final String HOST = "host";
    private static final String LAT = "lat";
    private static final String LONG = "long";
    private static final String SCREEN_WIDTH = "screenWidth";
    private static final String SCREEN_HEIGHT = "screenHeight";
    private static final String STATUS_BAR_HEIGHT = "statusBarHeight";
    private static final String SEARCH_HISTORY = "searchHistory";
    private static final String USER_WORD = "userWord";
    private static final String IS_ONE = "isOne";
    private static final String CURRENT_CODE = "currentCode";

    // Shown until the user sets a gender; the same text as the wheel items 男/女.
    private static final String GENDER_UNSET = "未设置";

    /**
     * Looked up again on each call rather than cached; Context returns the same SharedPreferences
     * object for the same file name.
     */
    private static SharedPreferences getPre() {
        return AppContext.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread before the setter returns, so
        // calling it on the main thread blocks it for that write.
        getPre().edit().putString(key, value).commit();
    }

    /**
     * defValue comes back only when the key is absent; a stored empty string is returned as it is.
     */
    private static String getString(String key, String defValue) {
        return getPre().getString(key, defValue);
    }

    private static void putInt(String key, int value) {
        getPre().edit().putInt(key, value).commit();
    }

    private static void putBoolean(String key, boolean value) {
        getPre().edit().putBoolean(key, value).commit();
    }

    //user
    public static String getUserId() {
        return getString(USER_ID, "");
    }

    public static void saveUserId(String userId) {
        putString(USER_ID, userId);
    }

    public static String getUserName() {
        return getString(USER_NAME, "");
    }

    public static void saveUserName(String userName) {
        putString(USER_NAME, userName);
    }

    /**
     * Returns "" when no token is stored, e.g. before sign-in or after logout.
     */
    public static String getToken() {
        return getString(TOKEN, "");
    }

    public static void setToken(String token) {
        putString(TOKEN, token);
    }

    /**
     * Name-auth state: pendingSubmit, pendingAuthenticate, passed or reject; "" when unknown.
     */
    public static String getAuthBean() {
        return getString(AUTH_BEAN, "");
    }

    public static void saveAuthBean(String authBean) {
        putString(AUTH_BEAN, authBean);
    }

    public static String getUserLogo() {
        return getString(USER_LOGO, "");
    }

    public static void saveUserLogo(String userLogo) {
        putString(USER_LOGO, userLogo);
    }

    public static String getPhoneCall() {
        return getString(PHONE_CALL, "");
    }

    public static void setPhoneCall(String phoneCall) {
        putString(PHONE_CALL, phoneCall);
    }

    public static String getNickName() {
        return getString(NICK_NAME, "");
    }

    public static void setNickName(String nickName) {
        putString(NICK_NAME, nickName);
    }

    /**
     * Display text: 男, 女 or 未设置.
     */
    public static String getGender() {
        return getString(GENDER, GENDER_UNSET);
    }

    public static void setGender(String gender) {
        putString(GENDER, gender);
    }

    /**
     * Stored as a boolean, unlike the string-valued account keys; logout removes it along with
     * them.
     */
    public static void setCarIsAuth(boolean carIsAuth) {
        putBoolean(CAR_IS_AUTH, carIsAuth);
    }

    /**
     * Forgets the signed-in user. Host, position, screen sizes, search history and the first-run
     * flag stay.
     */
    public static void logout() {
        // All removals share one editor, so they are written together in a single commit instead
        // of one disk write per key.
        getPre().edit()
                .remove(USER_ID)
                .remove(USER_NAME)
                .remove(TOKEN)
                .remove(AUTH_BEAN)
                .remove(USER_LOGO)
                .remove(PHONE_CALL)
                .remove(NICK_NAME)
                .remove(GENDER)
                .remove(CAR_IS_AUTH)
                .commit();
    }

    //server
    public static String getHost() {
        // Returns "" when no host has been saved.
        return getString(HOST, "");
    }

    public static void saveHost(String host) {
        putString(HOST, host);
    }

    //position, kept as text so no precision is lost
    public static String getLat() {
        // With the default "0", a caller parsing it with Double.parseDouble gets 0.0 before any
        // position is saved, where "" would throw NumberFormatException.
        return getString(LAT, "0");
    }

    public static void saveLat(double lat) {
        // String.valueOf gives the shortest decimal that reads back as the same double, e.g.
        // 39.915119 is stored as "39.915119" and parses back to exactly that value.
        putString(LAT, String.valueOf(lat));
    }

    public static String getLong() {
        return getString(LONG, "0");
    }

    public static void saveLong(double lng) {
        putString(LONG, String.valueOf(lng));
    }

    //screen
    public static void saveScreenWidth(int width) {
        putInt(SCREEN_WIDTH, width);
    }

    /**
     * Sizes are kept as ints, one key each; both height getters return 0 until a value is saved.
     */
    public static int getScreenHeight() {
        return getPre().getInt(SCREEN_HEIGHT, 0);
    }

    public static void saveScreenHeight(int height) {
        putInt(SCREEN_HEIGHT, height);
    }

    public static int getStatusBarHeight() {
        return getPre().getInt(STATUS_BAR_HEIGHT, 0);
    }

    public static void saveStatusBarHeight(int height) {
        putInt(STATUS_BAR_HEIGHT, height);
    }

    /**
     * Search history as the JSON of a SerachHistoryEntity; "" when none.
     */
    public static String getSearchHistory() {
        return getString(SEARCH_HISTORY, "");
    }

    public static void saveSearchHistory(String json) {
        putString(SEARCH_HISTORY, json);
    }

    /**
     * Voice-input user words as the JSON of a UserWordRequest; "" when none.
     */
    public static String getUserWord() {
        return getString(USER_WORD, "");
    }

    public static void saveUserWord(String json) {
        putString(USER_WORD, json);
    }

    /**
     * True until the guide pages have been passed once.
     */
    public static boolean getIsOne() {
        // Default true means a fresh install shows the guide; setIsOne(false) after the guide
        // turns it off for later runs.
        return getPre().getBoolean(IS_ONE, true);
    }

    public static void setIsOne(boolean isOne) {
        putBoolean(IS_ONE, isOne);
    }

    public static int getCurrentCode() {
        return getPre().getInt(CURRENT_CODE, 0);
    }

    public static void saveCurrentCode(int code) {
        putInt(CURRENT_CODE, code);
    }
}
