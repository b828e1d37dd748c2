/*
 * Nests a TaskWait record under Data as task_wait, with five strings: expiry, type, message, desc
 * and picture. Each TaskWait getter passes its field through StringUtils.orEmpty, but getData and
 * getTask_wait return their references directly, so callers go through two levels that may be null
 * before reading a field.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class WaitEntity extends BaseEntity {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null until setTask_wait runs; no empty TaskWait is created in its place.
         */
        private TaskWait task_wait;

        public TaskWait getTask_wait() {
            return task_wait;
        }

        public void setTask_wait(TaskWait task_wait) {
            this.task_wait = task_wait;
        }
    }

    public static class TaskWait {

        private String expiry;
        /**
         * Unlike the int type fields in the other entities, this type is a String and goes through
         * orEmpty.
         */
        private String type;
        private String message;
        private String desc;
        private String picture;

        public String getExpiry() {
            return StringUtils.orEmpty(expiry);
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public String getType() {
            return StringUtils.orEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMessage() {
            return StringUtils.orEmpty(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDesc() {
            return StringUtils.orEmpty(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPicture() {
            return StringUtils.orEmpty(picture);
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
