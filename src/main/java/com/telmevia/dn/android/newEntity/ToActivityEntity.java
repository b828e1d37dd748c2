/*
 * Nests one WebViews record, holding status and url strings, inside Data under web_view. Both
 * WebViews getters pass through StringUtils.orEmpty, but getData and getWeb_view return their
 * references directly, so each level may be null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class ToActivityEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class WebViews {
        private String status;
        private String url;

        public String getStatus() {
            return StringUtils.orEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUrl() {
            return StringUtils.orEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Data {

        /**
         * Null when no web_view was set, so callers check it before reading status or url.
         */
        private WebViews web_view;

        public WebViews getWeb_view() {
            return web_view;
        }

        public void setWeb_view(WebViews web_view) {
            this.web_view = web_view;
        }
    }
}
