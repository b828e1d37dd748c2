/*
 * Models a reply whose data object wraps one list, discover_banner, of Bananer entries; each entry
 * holds an image url, a web url, a post id and an int type. Reading a banner means getData, then
 * getDiscover_banner, then the entry, and neither of the first two steps guards against null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ConsultationBananEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<Bananer> discover_banner;

        public List<Bananer> getDiscover_banner() {
            return discover_banner;
        }

        public void setDiscover_banner(List<Bananer> discover_banner) {
            this.discover_banner = discover_banner;
        }
    }

    public static class Bananer {

        private String img_url;
        private String web_url;
        /**
         * A primitive int, so a missing type reads as 0 rather than null, unlike the string
         * fields, whose getters go through nullToEmpty.
         */
        private int type;
        private String post_id;

        public String getImg_url() {
            return StringUtils.nullToEmpty(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWeb_url() {
            return StringUtils.nullToEmpty(web_url);
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPost_id() {
            return StringUtils.nullToEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }
    }
}
