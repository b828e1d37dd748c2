/*
 * Holds a list of user messages and exposes that same list through PageEntity. getData/setData and
 * getList/setList read and write the single data field, so a change made through one pair is seen
 * through the other. The total count is the list's current size, not a stored value. Each message
 * is a set of text fields kept as given.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class MessageEntity extends BaseEntity implements PageEntity<MessageEntity.Data> {

    /**
     * Backing list shared by both accessor pairs; replacing it through either setter replaces it
     * for both.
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

    /**
     * Counts the entries in data on each call; setTotalCount does not change the result.
     */
    @Override
    public int getTotalCount() {
        return data.size();
    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    public static class Data {

        private String jump_url;
        private String user_message_type;
        private String shebao_feedback_id;
        private String user_message_id;
        private String message_title;
        private String message_excerpt;
        private String create_time;
        private String message_url;

        /**
         * Only the first three getters pass their fields through StringUtils.nullToEmpty. The
         * getters from getUser_message_id onward return their fields as stored and may yield null.
         */
        public String getJump_url() {
            return StringUtils.nullToEmpty(jump_url);
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getUser_message_type() {
            return StringUtils.nullToEmpty(user_message_type);
        }

        public void setUser_message_type(String user_message_type) {
            this.user_message_type = user_message_type;
        }

        public String getShebao_feedback_id() {
            return StringUtils.nullToEmpty(shebao_feedback_id);
        }

        public void setShebao_feedback_id(String shebao_feedback_id) {
            this.shebao_feedback_id = shebao_feedback_id;
        }

        public String getUser_message_id() {
            return user_message_id;
        }

        public void setUser_message_id(String user_message_id) {
            this.user_message_id = user_message_id;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_excerpt() {
            return message_excerpt;
        }

        public void setMessage_excerpt(String message_excerpt) {
            this.message_excerpt = message_excerpt;
        }

        /**
         * create_time is returned as text with no date conversion here, unlike OCEntity, which
         * parses its create_time to an int.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getMessage_url() {
            return message_url;
        }

        public void setMessage_url(String message_url) {
            this.message_url = message_url;
        }
    }
}
