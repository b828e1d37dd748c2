/*
 * Page of comment-style records for the PageEntity interface: the data field backs both
 * getData/setData and getList/setList, and the total count is derived from its size rather than
 * stored. CommitRevieEntity reuses the nested Data type for a single record.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ArticleInfoEntity extends BaseEntity implements PageEntity<ArticleInfoEntity.Data> {
    /**
     * Shared by both accessor pairs, so a list set through setData is what getList returns, and
     * the reverse.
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
        data = list;
    }

    @Override
    public int getTotalCount() {
        // This counts only the entries currently held in data. If data was never set, the count
        // is zero.
        return data == null ? 0 : data.size();
    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    /**
     * One comment record; all fourteen fields are strings, including counts and flags, and every
     * getter passes its field through StringUtils.nullToEmpty.
     */
    public static class Data {
        private String avatar;
        private String mobile;
        private String id;
        private String parent_id;
        private String user_id;
        private String object_id;
        private String like_count;
        private String create_time;
        private String content;
        private String date_msg;
        private String floor;
        private String is_my;
        private String status;
        private String is_my_like;

        public String getDate_msg() {
            return StringUtils.nullToEmpty(date_msg);
        }

        public void setDate_msg(String date_msg) {
            this.date_msg = date_msg;
        }

        public String getAvatar() {
            // this.avatar and a plain avatar read the same field here; the qualifier changes
            // nothing.
            return StringUtils.nullToEmpty(this.avatar);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return StringUtils.nullToEmpty(this.mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        /**
         * like_count stays text; callers that need arithmetic parse it themselves.
         */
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
         * is_my and is_my_like are flags held as text, not booleans, so callers compare their
         * string values.
         */
        public String getIs_my() {
            return StringUtils.nullToEmpty(is_my);
        }

        public void setIs_my(String is_my) {
            this.is_my = is_my;
        }

        public String getIs_my_like() {
            return StringUtils.nullToEmpty(is_my_like);
        }

        public void setIs_my_like(String is_my_like) {
            this.is_my_like = is_my_like;
        }
    }
}
