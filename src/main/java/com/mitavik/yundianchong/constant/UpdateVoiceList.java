/*
 * Singleton whose getInstance call also rebinds it to the calling activity, so the recognizer is
 * created with the last caller's activity. initParams creates an iFlytek SpeechRecognizer, reads
 * the user-word JSON from UserPre and uploads it as a lexicon. Both the init code and the upload
 * result arrive on the listeners and are only logged.
 */
package com.mitavik.yundianchong.constant;

import android.app.Activity;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.StringUtils;

/**
 * Voice input: hands the station names UIMain saved (user-word JSON) to the speech recognizer
 * as the lexicon "userword".
 */
public class UpdateVoiceList {
    private static final String LEXICON_NAME = "userword";

    private static UpdateVoiceList instance;
    private Activity mActivity;

    private UpdateVoiceList() {
    }

    /**
     * The shared instance, working with the given screen.
     */
    public static synchronized UpdateVoiceList getInstance(Activity activity) {
        if (instance == null) {
            instance = new UpdateVoiceList();
        }
        instance.mActivity = activity;
        return instance;
    }

    /**
     * Creates the recognizer and uploads the saved user words; the result is only logged.
     */
    public void initParams() {
        // The recognizer is a local variable, so nothing in this class keeps a reference to it
        // after initParams returns.
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(mActivity, mInitListener);
        if (recognizer == null) {
            LogUtil.e("创建语音识别对象失败");
            return;
        }
        String userWord = UserPre.getUserWord();
        // Stops when no user words have been saved yet, since getUserWord then returns its empty
        // default.
        if (StringUtils.isEmpty(userWord)) {
            LogUtil.e("没有可上传的用户词表");
            return;
        }
        recognizer.updateLexicon(LEXICON_NAME, userWord, mLexiconListener);
    }

    /**
     * Field initialisers run when the instance is constructed, so both listeners exist before
     * initParams can pass them to the SDK.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtil.e("SpeechRecognizer init() code = " + code);
        }
    };

    private LexiconListener mLexiconListener = new LexiconListener() {
        @Override
        public void onLexiconUpdated(String lexiconId, SpeechError error) {
            if (error != null) {
                LogUtil.e("上传用户词表失败 " + lexiconId + " " + error);
            } else {
                LogUtil.e("上传用户词表成功 " + lexiconId);
            }
        }
    };
}
