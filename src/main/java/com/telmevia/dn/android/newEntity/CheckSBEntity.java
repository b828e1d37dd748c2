/*
 * Models a reply listing per-city entries, each a city_id and a status string; both getters route
 * through StringUtils.nullToEmpty, and the status is kept as text, so any check against it is a
 * string comparison.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class CheckSBEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String city_id;
        private String status;

        public String getCity_id() {
            return StringUtils.nullToEmpty(city_id);
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
