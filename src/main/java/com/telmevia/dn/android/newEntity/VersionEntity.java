/*
 * Carries one DataBean of four version strings: id, info, update and url. Each getter passes its
 * field through StringUtils.orEmpty and each setter stores its value unchanged, while getData
 * itself returns null when no DataBean was set.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class VersionEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String version_id;
        private String version_info;
        /**
         * Held as a String like the other three fields, so reading it as a number or a flag is
         * left to the caller.
         */
        private String version_update;
        private String version_url;

        public String getVersion_id() {
            return StringUtils.orEmpty(version_id);
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public String getVersion_update() {
            return StringUtils.orEmpty(version_update);
        }

        public void setVersion_update(String version_update) {
            this.version_update = version_update;
        }

        public String getVersion_info() {
            return StringUtils.orEmpty(version_info);
        }

        public void setVersion_info(String version_info) {
            this.version_info = version_info;
        }

        public String getVersion_url() {
            return StringUtils.orEmpty(version_url);
        }

        public void setVersion_url(String version_url) {
            this.version_url = version_url;
        }
    }
}
