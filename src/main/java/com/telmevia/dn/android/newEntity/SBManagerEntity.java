/*
 * Holds a list of records, each tying a task id and a channel to two sets of user name and user id
 * fields.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class SBManagerEntity extends BaseEntity {

    /**
     * getData returns this list object itself, and it is null until setData is called.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String shebao_user_name;
        private String shebao_user_id;
        private String task_id;
        /**
         * task_channel is stored as text; this class does not restrict its values.
         */
        private String task_channel;
        private String gongjijin_user_name;
        private String gongjijin_user_id;

        /**
         * The two gongjijin getters return their fields as stored and may yield null, while the
         * shebao and task getters pass through StringUtils.nullToEmpty, so callers must handle the
         * two groups differently.
         */
        public String getGongjijin_user_name() {
            return gongjijin_user_name;
        }

        public void setGongjijin_user_name(String gongjijin_user_name) {
            this.gongjijin_user_name = gongjijin_user_name;
        }

        public String getGongjijin_user_id() {
            return gongjijin_user_id;
        }

        public void setGongjijin_user_id(String gongjijin_user_id) {
            this.gongjijin_user_id = gongjijin_user_id;
        }

        public String getShebao_user_id() {
            return StringUtils.nullToEmpty(shebao_user_id);
        }

        public void setShebao_user_id(String shebao_user_id) {
            this.shebao_user_id = shebao_user_id;
        }

        public String getShebao_user_name() {
            return StringUtils.nullToEmpty(shebao_user_name);
        }

        public void setShebao_user_name(String shebao_user_name) {
            this.shebao_user_name = shebao_user_name;
        }

        public String getTask_id() {
            return StringUtils.nullToEmpty(task_id);
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_channel() {
            return StringUtils.nullToEmpty(task_channel);
        }

        public void setTask_channel(String task_channel) {
            this.task_channel = task_channel;
        }
    }
}
