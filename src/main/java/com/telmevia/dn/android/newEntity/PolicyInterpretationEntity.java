/*
 * Holds a list of categories; each names its category in two text forms and points to one Article
 * with an id, a link and a title. The string getters pass values through StringUtils.nullToEmpty,
 * while getData and getArticle return their fields as stored.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class PolicyInterpretationEntity extends BaseEntity {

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
        private Article article;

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

        /**
         * May return null when no article was set, so callers should check it before reading its
         * fields.
         */
        public Article getArticle() {
            return article;
        }

        public void setArticle(Article article) {
            this.article = article;
        }
    }

    public static class Article {

        /**
         * id is kept as text and never parsed, so comparisons on it are string comparisons.
         */
        private String id;
        private String href;
        private String post_title;

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPost_title() {
            return StringUtils.nullToEmpty(post_title);
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        /**
         * The link is returned as given; nothing here checks or completes it.
         */
        public String getHref() {
            return StringUtils.nullToEmpty(href);
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
