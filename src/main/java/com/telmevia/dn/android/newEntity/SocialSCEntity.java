/*
 * Wraps a list of Data rows, each holding a category, a city name and id, a descriptive text, and
 * min and max strings. Every Data getter routes its field through StringUtils.orEmpty, while the
 * outer list is returned as stored and may be null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class SocialSCEntity  extends BaseEntity{


    /**
     * Returned and replaced as a whole reference; getData does not copy it.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String category;
        /**
         * max and min are both Strings, so comparing them as numbers requires the caller to parse
         * them first.
         */
        private String max;
        private String city_name;
        private String city_param_id;
        private String min;
        private String shebao_category_des;

        public String getShebao_category_des() {
            return StringUtils.orEmpty(shebao_category_des);
        }

        public void setShebao_category_des(String shebao_category_des) {
            this.shebao_category_des = shebao_category_des;
        }

        public String getCity_name() {
            return StringUtils.orEmpty(city_name);
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_param_id() {
            return StringUtils.orEmpty(city_param_id);
        }

        public void setCity_param_id(String city_param_id) {
            this.city_param_id = city_param_id;
        }

        public String getCategory() {
            return StringUtils.orEmpty(category);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getMax() {
            return StringUtils.orEmpty(max);
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return StringUtils.orEmpty(min);
        }

        public void setMin(String min) {
            this.min = min;
        }
    }
}
