/*
 * Models a reply whose data is a list of category entries, each carrying an English and a display
 * category name; the nested Data getters wrap their fields in StringUtils.nullToEmpty, while
 * getData hands back the list as stored, null until setData assigns it.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class AFEEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String category_en;
        private String category_name;

        public String getCategory_en() {
            return StringUtils.nullToEmpty(category_en);
        }

        public void setCategory_en(String category_en) {
            this.category_en = category_en;
        }

        public String getCategory_name() {
            return StringUtils.nullToEmpty(category_name);
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
