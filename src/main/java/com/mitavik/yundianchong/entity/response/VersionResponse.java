/*
 * Wraps the update-check reply in resultObject; both build numbers are ints, so they compare
 * directly with an integer build of the installed app.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * Latest Android release: its build number, the lowest build still allowed, the apk url and the
 * release notes.
 */
public class VersionResponse extends CommResponse {
    /**
     * Null until set or parsed; both ints default to 0 when their keys are missing.
     */
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    public static class ResultObjectBean {
        private int buildNumber;
        /**
         * For example, with buildNumber 12 and allowBuildNumber 10, build 11 is behind the latest
         * but not below the permitted minimum, while build 9 is below it.
         */
        private int allowBuildNumber;
        private String url;
        private String content;

        public int getBuildNumber() {
            return buildNumber;
        }

        public void setBuildNumber(int buildNumber) {
            this.buildNumber = buildNumber;
        }

        public int getAllowBuildNumber() {
            return allowBuildNumber;
        }

        public void setAllowBuildNumber(int allowBuildNumber) {
            this.allowBuildNumber = allowBuildNumber;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
