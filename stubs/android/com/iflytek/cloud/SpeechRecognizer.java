// Stand-in for the iFlytek speech SDK's SpeechRecognizer (a device-bound engine): it initialises at
// once and accepts user-word lexicons, keeping the last one; it recognises no speech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

    private static String sLastLexiconName;
    private static String sLastLexiconContent;

    private SpeechRecognizer() {
    }

    /**
     * Returns the engine; the listener hears onInit(0) on the main looper, after this returns.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * Keeps the lexicon and reports success (no error) at once; returns 0.
     */
    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener listener) {
        // The content is stored unchecked here, while the iFlytek engine uploads it and reports a
        // SpeechError to the listener when the upload fails.
        sLastLexiconName = lexiconName;
        sLastLexiconContent = lexiconContent;
        if (listener != null) {
            listener.onLexiconUpdated(lexiconName, null);
        }
        return 0;
    }

    public static String getLastLexiconName() {
        return sLastLexiconName;
    }

    public static String getLastLexiconContent() {
        return sLastLexiconContent;
    }
}
