/*
 * Models a reminder reply whose Data object carries reminder_time as a string, read through
 * StringUtils.nullToEmpty, so the time is handed on unparsed; getData may be null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class SetRemindEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String reminder_time;

        public String getReminder_time() {
            return StringUtils.nullToEmpty(reminder_time);
        }

        public void setReminder_time(String reminder_time) {
            this.reminder_time = reminder_time;
        }
    }
}
