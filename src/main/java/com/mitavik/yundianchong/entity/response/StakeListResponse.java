/*
 * Wraps the station list for the list screen. The stations are AllStakeResponse's own type, so a
 * field added there is carried here too.
 */
package com.mitavik.yundianchong.entity.response;

import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;

import java.util.List;

/**
 * A station list handed to the station list screen as JSON. It has AllStakeResponse's shape, so
 * the JSON of an AllStakeResponse parses into it; the result accessors read resultObject.
 */
public class StakeListResponse extends CommResponse {
    /**
     * Null until set or parsed.
     */
    private List<ResultBean> resultObject;

    public List<ResultBean> getResult() {
        return resultObject;
    }

    public void setResult(List<ResultBean> result) {
        this.resultObject = result;
    }

    /**
     * A station as AllStakeResponse carries it; isIsConcern reads its isConcerned field.
     */
    public static class ResultBean extends AllStakeResponse.ResultObjectBean {
        /**
         * A second name for isIsConcerned, returning the same field.
         */
        public boolean isIsConcern() {
            return isIsConcerned();
        }
    }
}
