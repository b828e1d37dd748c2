/*
 * Models the reply for one article: a single Data object with title, content, thumbnail, url,
 * creation time and comment count as strings, plus a keyword list and a list of related posts. The
 * string getters go through StringUtils.nullToEmpty; the two list getters return their fields
 * unchanged, so they can yield null.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ArticleInfoHeardEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String post_title;
        private String post_content;
        private String thumbnail;
        private String url;
        /**
         * Keywords stay a raw list with no guard in their getter, unlike the string fields.
         */
        private List<String> post_keywords;
        private String create_time;
        /**
         * Kept as a String rather than a number, so no numeric parsing happens here.
         */
        private String comment_count;
        /**
         * Related posts reuse InformationEntity.Data, so they share that type's fields and getters
         * instead of having a type of their own.
         */
        private List<InformationEntity.Data> about_post;

        public String getPost_title() {
            return StringUtils.nullToEmpty(post_title);
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getPost_content() {
            return StringUtils.nullToEmpty(post_content);
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }

        public String getThumbnail() {
            return StringUtils.nullToEmpty(thumbnail);
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getPost_keywords() {
            return post_keywords;
        }

        public void setPost_keywords(List<String> post_keywords) {
            this.post_keywords = post_keywords;
        }

        public String getCreate_time() {
            return StringUtils.nullToEmpty(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getComment_count() {
            return StringUtils.nullToEmpty(comment_count);
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public List<InformationEntity.Data> getAbout_post() {
            return about_post;
        }

        public void setAbout_post(List<InformationEntity.Data> about_post) {
            this.about_post = about_post;
        }
    }
}
