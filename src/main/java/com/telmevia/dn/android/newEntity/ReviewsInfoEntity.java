/*
 * Holds a single review with its identifiers, like state, text, author details and attached
 * images. Every string getter passes its field through StringUtils.nullToEmpty, and setters store
 * values unchanged. Fields that hold numbers, such as like_count and floor, stay as text, so
 * callers that need numbers must parse them. The image list is the one field returned exactly as
 * stored.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ReviewsInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String content;
        private String id;
        /**
         * parent_id and object_id are stored as plain text, with no parsing or check.
         */
        private String parent_id;
        private String user_id;
        private String object_id;
        /**
         * The like count and floor number are text; changing a like count means parsing it,
         * adjusting it and storing a new string through setLike_count.
         */
        private String like_count;
        private String floor;
        /**
         * is_my_like is a text flag whose accepted values are not fixed in this class, so
         * comparisons elsewhere must match the exact string.
         */
        private String is_my_like;
        private String create_time;
        private String status;
        private String mobile;
        private String avatar;
        /**
         * date_msg is a separate text field next to create_time; this class does not derive either
         * one from the other.
         */
        private String date_msg;
        private List<String> image;

        public String getIs_my_like() {
            return StringUtils.nullToEmpty(is_my_like);
        }

        public void setIs_my_like(String is_my_like) {
            this.is_my_like = is_my_like;
        }

        public String getDate_msg() {
            return StringUtils.nullToEmpty(date_msg);
        }

        public void setDate_msg(String date_msg) {
            this.date_msg = date_msg;
        }

        public String getMobile() {
            return StringUtils.nullToEmpty(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return StringUtils.nullToEmpty(avatar);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParent_id() {
            return StringUtils.nullToEmpty(parent_id);
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getUser_id() {
            return StringUtils.nullToEmpty(user_id);
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getObject_id() {
            return StringUtils.nullToEmpty(object_id);
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getLike_count() {
            return StringUtils.nullToEmpty(like_count);
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getFloor() {
            return StringUtils.nullToEmpty(floor);
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getCreate_time() {
            return StringUtils.nullToEmpty(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns the list object itself, not a copy, and returns null if setImage was never
         * called or was given null.
         */
        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }
    }
}
