/*
 * Models a reply whose data is a list of zones, each a zone_id and zone_name pair; the string
 * getters pass through StringUtils.nullToEmpty, whereas getData returns the stored list itself,
 * which stays null until setData assigns it.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class AreaDataEntity extends BaseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String zone_id;
        private String zone_name;

        public String getZone_id() {
            return StringUtils.nullToEmpty(zone_id);
        }

        public void setZone_id(String zone_id) {
            this.zone_id = zone_id;
        }

        public String getZone_name() {
            return StringUtils.nullToEmpty(zone_name);
        }

        public void setZone_name(String zone_name) {
            this.zone_name = zone_name;
        }
    }
}
