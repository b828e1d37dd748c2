/*
 * Response carrying one consultation record in Data, with every field kept as a string; each
 * getter passes its field through StringUtils.nullToEmpty except getReply_time, which has its own
 * fallback.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class ConsultationBackEntity extends BaseEntity {
    private Data data;

    /**
     * Returns the nested record raw, null when unset.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Ten string fields; none is parsed, so values such as reply_time and status reach callers as
     * text.
     */
    public static class Data {
        private String id;
        private String user_id;
        private String nickname;
        private String reply_time;
        private String message;
        private String reply;
        private String devicetype;
        private String create_time;
        private String status;
        private String region;

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevicetype() {
            return StringUtils.nullToEmpty(devicetype);
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getUser_id() {
            return StringUtils.nullToEmpty(user_id);
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMessage() {
            return StringUtils.nullToEmpty(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * reply and reply_time are separate fields; getReply uses nullToEmpty, not the "0"
         * fallback of getReply_time.
         */
        public String getReply() {
            return StringUtils.nullToEmpty(reply);
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getCreate_time() {
            return StringUtils.nullToEmpty(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getReply_time() {
            // Tests with StringUtils.isEmpty and substitutes "0", so both null and "" give "0"
            // while "123" comes back as is; the stored field is left unchanged.
            return StringUtils.isEmpty(reply_time) ? "0" : reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public String getNickname() {
            return StringUtils.nullToEmpty(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRegion() {
            return StringUtils.nullToEmpty(region);
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
