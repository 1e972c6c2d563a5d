/*
 * Mirrors the voice-input user-word JSON as a list of named groups, each with its word list;
 * UserPre keeps the JSON text, and UpdateVoiceList uploads that text unchanged.
 */
package com.mitavik.yundianchong.entity.request.user;

import java.util.List;

/**
 * User words for voice input: {"userword":[{"name":"stake","words":[...]}]}.
 */
public class UserWordRequest {
    private List<UserwordBean> userword;

    public List<UserwordBean> getUserword() {
        return userword;
    }

    public void setUserword(List<UserwordBean> userword) {
        this.userword = userword;
    }

    /**
     * Static nested, so it can be created without an outer UserWordRequest instance.
     */
    public static class UserwordBean {
        private String name;
        private List<String> words;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getWords() {
            return words;
        }

        public void setWords(List<String> words) {
            this.words = words;
        }
    }
}
