/*
 * Holds a parsed response whose data block gives an image url plus click_type and click_url, the
 * same key names MyReceiver puts on the HomeActivity intent. Each DataBean getter passes its field
 * through StringUtils.nullToEmpty.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class WelcomeImgEntity extends BaseEntity {


    /**
     * Left null by Gson when the response has no data object; getData does not guard it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;
        private String click_type;
        private String click_url;

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getClick_type() {
            return StringUtils.nullToEmpty(click_type);
        }

        public void setClick_type(String click_type) {
            this.click_type = click_type;
        }

        public String getClick_url() {
            return StringUtils.nullToEmpty(click_url);
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
    }
}
