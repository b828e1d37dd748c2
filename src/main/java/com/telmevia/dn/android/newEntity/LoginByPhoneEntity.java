/*
 * Carries the result of a phone login: a Data object with an avatar, two task identifiers, a
 * token, a user id and two time strings. Every getter passes its field through
 * StringUtils.nullToEmpty instead of returning it directly. Setters store values unchanged, so a
 * field can hold null even though callers read it through the getter.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class LoginByPhoneEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is null until setData is called, so callers must check getData before reading these
     * fields.
     */
    public static class Data {

        private String avatar;
        private String gongjijin_task_id;
        private String task_id;
        /**
         * Stored as text with no parsing or validation; expire_time and create_time are likewise
         * returned as given, not as dates.
         */
        private String token;
        private String user_id;
        private String expire_time;
        private String create_time;

        public String getAvatar() {
            return StringUtils.nullToEmpty(avatar);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGongjijin_task_id() {
            return StringUtils.nullToEmpty(gongjijin_task_id);
        }

        public void setGongjijin_task_id(String gongjijin_task_id) {
            this.gongjijin_task_id = gongjijin_task_id;
        }

        public String getTask_id() {
            return StringUtils.nullToEmpty(task_id);
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getToken() {
            return StringUtils.nullToEmpty(token);
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return StringUtils.nullToEmpty(user_id);
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getExpire_time() {
            return StringUtils.nullToEmpty(expire_time);
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getCreate_time() {
            return StringUtils.nullToEmpty(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
