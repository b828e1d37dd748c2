/*
 * Models a reply carrying one Data object with a type_id and a content string; both getters route
 * through StringUtils.nullToEmpty, while getData itself returns null when no data object has been
 * set.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class DoQuestionEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String type_id;
        private String content;

        public String getType_id() {
            return StringUtils.nullToEmpty(type_id);
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
