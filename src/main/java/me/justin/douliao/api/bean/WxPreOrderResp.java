/*
 * Holds the response body: the inherited BaseResponse fields plus an ObjectBean with the values a
 * WeChat pay call is built from. Gson fills the fields by their names, except where a
 * @SerializedName annotation overrides the name.
 */
package me.justin.douliao.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What the WeChat pay request needs for an order.
 */
public class WxPreOrderResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private String appid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so it can't be a field name. The annotation maps the JSON
         * key "package" onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
