/*
 * Carries one Data record with three URL strings. url and taobaourl are read through
 * StringUtils.orEmpty, whereas getOrderurl returns its field as stored.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class ToWebViewEntity extends BaseEntity{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String url;
        private String taobaourl;
        private String orderurl;

        public String getTaobaourl() {
            return StringUtils.orEmpty(taobaourl);
        }

        public void setTaobaourl(String taobaourl) {
            this.taobaourl = taobaourl;
        }

        /**
         * No orEmpty wrapper here, so an unset orderurl comes back as null and callers must check
         * it before use.
         */
        public String getOrderurl() {
            return orderurl;
        }

        public void setOrderurl(String orderurl) {
            this.orderurl = orderurl;
        }

        public String getUrl() {
            return StringUtils.orEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
