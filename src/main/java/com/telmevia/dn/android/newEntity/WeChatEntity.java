/*
 * Holds a parsed response whose data block carries appid, partnerid, prepayid, package, noncestr,
 * timestamp and sign strings, plus a token_id. Gson fills DataBean from JSON, and every DataBean
 * getter except getToken_id passes its field through StringUtils.nullToEmpty before returning it.
 */
package com.telmevia.dn.android.newEntity;

import com.google.gson.annotations.SerializedName;
import com.ixlario.base.utils.StringUtils;

public class WeChatEntity extends BaseEntity {


    /**
     * Gson leaves this null when the JSON has no data object, and getData returns it as is, so
     * callers check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation maps it to
         * the JSON key package for Gson in both directions.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        private String token_id;

        /**
         * Unlike the other getters this returns the raw field, so it can yield null.
         */
        public String getToken_id() {
            return token_id;
        }

        public void setToken_id(String token_id) {
            this.token_id = token_id;
        }

        public String getAppid() {
            return StringUtils.nullToEmpty(appid);
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return StringUtils.nullToEmpty(noncestr);
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageX() {
            return StringUtils.nullToEmpty(packageX);
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getPartnerid() {
            return StringUtils.nullToEmpty(partnerid);
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return StringUtils.nullToEmpty(prepayid);
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getTimestamp() {
            return StringUtils.nullToEmpty(timestamp);
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return StringUtils.nullToEmpty(sign);
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
