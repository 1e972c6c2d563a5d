// Stand-in for the iFlytek speech SDK's LexiconListener: the outcome of a user-word upload.
package com.iflytek.cloud;

public interface LexiconListener {

    void onLexiconUpdated(String lexiconId, SpeechError error);
}
