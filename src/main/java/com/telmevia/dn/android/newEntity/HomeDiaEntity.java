/*
 * Holds one record under data, a set of string attributes (id, title, frame settings, describe,
 * redirect_url, platform, status, linkType) with plain get/set pairs. Each getter of Data passes
 * its field through StringUtils.nullToEmpty, and each setter stores its argument as given. The
 * wrapping happens only on read, so the field itself keeps whatever the setter received, null
 * included.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class HomeDiaEntity extends BaseEntity {

    /**
     * The only nested record. It stays null until setData runs, and getData returns it unchecked,
     * so callers test it before reading its fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Flat record of String fields. It has no derived values or cross-field rules, so adding an
     * attribute means one field plus a matching get/set pair whose names follow the field's own
     * spelling.
     */
    public static class Data {

        private String id;
        private String title;
        private String frame_background;
        private String frame_type;
        private String describe;
        private String redirect_url;
        private String platform;
        private String status;
        /**
         * linkType is camelCase, unlike its underscored neighbours. Its accessors keep that
         * spelling, as every accessor here mirrors its field name exactly.
         */
        private String linkType;

        public String getLinkType() {
            return StringUtils.nullToEmpty(linkType);
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }


        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFrame_background() {
            return StringUtils.nullToEmpty(frame_background);
        }

        public void setFrame_background(String frame_background) {
            this.frame_background = frame_background;
        }

        public String getRedirect_url() {
            return StringUtils.nullToEmpty(redirect_url);
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public String getPlatform() {
            return StringUtils.nullToEmpty(platform);
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getFrame_type() {
            return StringUtils.nullToEmpty(frame_type);
        }

        public void setFrame_type(String frame_type) {
            this.frame_type = frame_type;
        }

        public String getDescribe() {
            return StringUtils.nullToEmpty(describe);
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }


        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }


    }


}
