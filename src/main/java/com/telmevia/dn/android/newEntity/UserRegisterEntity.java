/*
 * Wraps one DataBean with userid, exten_code and token strings. The userid and token getters go
 * through StringUtils.orEmpty, while getExten_code and getData return their fields as stored.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class UserRegisterEntity extends BaseEntity{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String userid;
        private String exten_code;
        private String token;

        public String getToken() {
            return StringUtils.orEmpty(token);
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserid() {
            return StringUtils.orEmpty(userid);
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * No orEmpty here, so an unset exten_code is returned as null.
         */
        public String getExten_code() {
            return exten_code;
        }

        public void setExten_code(String exten_code) {
            this.exten_code = exten_code;
        }
    }
}
