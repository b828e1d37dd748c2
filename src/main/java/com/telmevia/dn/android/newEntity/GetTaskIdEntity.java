/*
 * Models a reply carrying one Data object with a single task_id; getTask_id routes through
 * StringUtils.nullToEmpty, but getData can still be null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class GetTaskIdEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String task_id;

        public String getTask_id() {
            return StringUtils.nullToEmpty(task_id);
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }
}
