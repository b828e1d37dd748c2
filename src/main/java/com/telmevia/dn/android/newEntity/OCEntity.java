/*
 * Holds a list of entries, each with content, a type id and a creation time. The text getters pass
 * through StringUtils.nullToEmpty, while the creation time is parsed when read.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class OCEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String content;
        private String type_id;
        private String create_time;

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType_id() {
            return StringUtils.nullToEmpty(type_id);
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        /**
         * Empty text reads as 0. Otherwise Integer.parseInt is applied, which throws
         * NumberFormatException for non-digit text or for values outside the int range.
         */
        public int getCreate_time() {
            return StringUtils.isEmpty(create_time) ? 0 : Integer.parseInt(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
