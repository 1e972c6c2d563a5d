/*
 * Wraps the user's car list; each car nests its brand, with a name and logo, and its model, with
 * only a name.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

import java.util.List;

/**
 * The user's cars with their brand, model and auth state.
 */
public class MyCarListResponse extends CommResponse {
    private List<ResultObjectBean> resultObject;

    public List<ResultObjectBean> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectBean> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * One car. authenticateState is pendingSubmit, pendingAuthenticate, passed or reject.
     */
    public static class ResultObjectBean {
        /**
         * The id is a long, unlike the string model ids of CarBrandListResponse, so the two cannot
         * be compared without conversion.
         */
        private long id;
        /**
         * Spelled authenticateState, unlike LoginResponse's authenticateStatus; the JSON key must
         * match this spelling.
         */
        private String authenticateState;
        /**
         * brand and model are separate objects, each null when its key is missing, so
         * getBrand().getName() needs a null check first.
         */
        private BrandBean brand;
        private ModelBean model;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAuthenticateState() {
            return authenticateState;
        }

        public void setAuthenticateState(String authenticateState) {
            this.authenticateState = authenticateState;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public static class BrandBean {
            private String name;
            private String logo;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Unlike CarBrandListResponse.ModelsBean, it has no id, so a car's model can be shown but
         * not looked up by id from this reply.
         */
        public static class ModelBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
