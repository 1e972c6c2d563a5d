/*
 * Wraps every car brand with its models, two levels deep: a list of brands, each carrying its own
 * list of models.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

import java.util.List;

/**
 * All car brands, each with its models.
 */
public class CarBrandListResponse extends CommResponse {
    private List<ResultObjectBean> resultObject;

    public List<ResultObjectBean> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectBean> resultObject) {
        this.resultObject = resultObject;
    }

    public static class ResultObjectBean {
        private String name;
        /**
         * Null when the key is missing, and empty for a brand with no models.
         */
        private List<ModelsBean> models;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public void setModels(List<ModelsBean> models) {
            this.models = models;
        }

        /**
         * A model carries its own id, a string, and a display name; the brand itself has no id in
         * this type.
         */
        public static class ModelsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
