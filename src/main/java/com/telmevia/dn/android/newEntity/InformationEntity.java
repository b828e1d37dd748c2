/*
 * Pages Data records held in one data list, reachable through getData/setData and through the
 * PageEntity getList/setList, which share that field. The total count is computed from
 * data.size(), and setTotalCount drops its argument, so the count always matches the list. Each
 * Data record nests a Smeta holding a Photo list and a thumbnail. Most string getters pass through
 * StringUtils.nullToEmpty, while the list and nested-object getters return raw references.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class InformationEntity extends BaseEntity implements PageEntity<InformationEntity.Data> {

    /**
     * Single backing list for both accessor pairs, so replacing it through either setter changes
     * what getTotalCount reports.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    @Override
    public List<Data> getList() {
        return data;
    }

    @Override
    public void setList(List<Data> list) {
        this.data = list;
    }

    @Override
    public int getTotalCount() {
        // data must be non-null when this runs, otherwise it throws NullPointerException. A list
        // of 3 records returns 3.
        return data.size();
    }

    /**
     * The argument is discarded, so a count supplied by a caller never overrides the list size.
     */
    @Override
    public void setTotalCount(int totalCoount) {
    }

    /**
     * One record of strings read through StringUtils.nullToEmpty, plus post_keywords and smeta,
     * whose getters return the raw values, which may be null.
     */
    public static class Data {

        private String post_title;
        private String post_date;
        private String cate_name;
        /**
         * Nested media info that holds the photo list and thumbnail. getSmeta returns it
         * unguarded.
         */
        private Smeta smeta;
        private String post_hits;
        /**
         * Keywords are held as a list rather than a single string, and getPost_keywords returns
         * that list reference as stored.
         */
        private List<String> post_keywords;
        private String post_excerpt;
        private String post_source;
        private String id;
        private String href;
        private String post_content;
        private String is_top;
        private String is_hot;

        public String getIs_hot() {
            return StringUtils.nullToEmpty(is_hot);
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public List<String> getPost_keywords() {
            return post_keywords;
        }

        public void setPost_keywords(List<String> post_keywords) {
            this.post_keywords = post_keywords;
        }

        public Smeta getSmeta() {
            return smeta;
        }

        public void setSmeta(Smeta smeta) {
            this.smeta = smeta;
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCate_name() {
            return StringUtils.nullToEmpty(cate_name);
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getPost_source() {
            return StringUtils.nullToEmpty(post_source);
        }

        public void setPost_source(String post_source) {
            this.post_source = post_source;
        }

        public String getPost_excerpt() {
            return StringUtils.nullToEmpty(post_excerpt);
        }

        public void setPost_excerpt(String post_excerpt) {
            this.post_excerpt = post_excerpt;
        }

        public String getPost_date() {
            return StringUtils.nullToEmpty(post_date);
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }

        public String getPost_content() {
            return StringUtils.nullToEmpty(post_content);
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }

        public String getPost_title() {
            return StringUtils.nullToEmpty(post_title);
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getPost_hits() {
            return StringUtils.nullToEmpty(post_hits);
        }

        public void setPost_hits(String post_hits) {
            this.post_hits = post_hits;
        }

        public String getIs_top() {
            return StringUtils.nullToEmpty(is_top);
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getHref() {
            return StringUtils.nullToEmpty(href);
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * getPhotos returns the list as stored, so a missing photo list reads as null, while
     * getThumbnail is wrapped.
     */
    public static class Smeta {

        private List<Photo> photos;
        private String thumbnail;

        public List<Photo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<Photo> photos) {
            this.photos = photos;
        }

        public String getThumbnail() {
            return StringUtils.nullToEmpty(thumbnail);
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Photo entry with url and name, both read through StringUtils.nullToEmpty.
     */
    public static class Photo {

        private String url;
        private String name;

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
