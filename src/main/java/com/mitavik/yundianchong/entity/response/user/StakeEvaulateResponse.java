/*
 * Declares the review type but no payload field of its own; the outer class has only what
 * CommResponse gives.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

/**
 * Reviews of a station.
 */
public class StakeEvaulateResponse extends CommResponse {

    /**
     * One review: who wrote it and what it says.
     */
    public static class ResultObjectEntity {
        /**
         * Both fields are strings and null when absent; a review has no rating or date in this
         * type.
         */
        private String reviewFrom;
        private String content;

        public String getReviewFrom() {
            return reviewFrom;
        }

        public void setReviewFrom(String reviewFrom) {
            this.reviewFrom = reviewFrom;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
