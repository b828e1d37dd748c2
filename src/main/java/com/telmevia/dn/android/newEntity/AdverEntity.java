/*
 * Response for ad placements: Data holds five lists, three of Screen items and two of Windows1
 * items, each returned raw and null when absent. Most string getters go through
 * StringUtils.nullToEmpty; numeric fields stored as text are parsed on each read, with empty text
 * giving zero and non-numeric text making the parse throw NumberFormatException.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class AdverEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * index_floating, detail_floating and screen share the Screen type; detial and windows
         * share Windows1.
         */
        private List<Screen> index_floating;
        private List<Screen> detail_floating;
        private List<Windows1> detial;
        private List<Windows1> windows;
        private List<Screen> screen;


        public List<Screen> getIndex_floating() {
            return index_floating;
        }

        public void setIndex_floating(List<Screen> index_floating) {
            this.index_floating = index_floating;
        }

        public List<Screen> getDetail_floating() {
            return detail_floating;
        }

        public void setDetail_floating(List<Screen> detail_floating) {
            this.detail_floating = detail_floating;
        }

        public List<Windows1> getDetial() {
            return detial;
        }

        public void setDetial(List<Windows1> detial) {
            this.detial = detial;
        }

        public List<Windows1> getWindows() {
            return windows;
        }

        public void setWindows(List<Windows1> windows) {
            this.windows = windows;
        }

        public List<Screen> getScreen() {
            return screen;
        }

        public void setScreen(List<Screen> screen) {
            this.screen = screen;
        }
    }

    /**
     * One ad entry; besides its text fields it keeps isShow and types as a primitive boolean and
     * int, which default to false and 0 and are returned without any mapping.
     */
    public static class Screen {
        private String url;
        private String img;
        private String post_id;
        private String show_place;
        private String title;
        private String status;
        private String frequency;
        private String jump_type;
        private String count_down;
        private String des;

        private boolean isShow;
        private int types;

        /**
         * The getter is isShow and the setter setShow, matching JavaBeans boolean naming for a
         * property called show.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Stored as text and returned as int: "5" gives 5, empty text gives 0, and "5.5" or a
         * value past int range makes Integer.parseInt throw NumberFormatException.
         */
        public int getCount_down() {
            return StringUtils.isEmpty(count_down) ? 0 : Integer.parseInt(count_down);
        }

        public void setCount_down(String count_down) {
            this.count_down = count_down;
        }

        public String getDes() {
            return StringUtils.nullToEmpty(des);
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return StringUtils.nullToEmpty(img);
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShow_place() {
            return StringUtils.nullToEmpty(show_place);
        }

        public void setShow_place(String show_place) {
            this.show_place = show_place;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFrequency() {
            return StringUtils.nullToEmpty(frequency);
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getJump_type() {
            return StringUtils.nullToEmpty(jump_type);
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getPost_id() {
            return StringUtils.nullToEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        /**
         * Here types is an int set directly, whereas Windows1 keeps types as text and parses it.
         */
        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }
    }

    /**
     * Another ad entry shape; all its setters take strings, and getDays and getTypes parse their
     * text into numbers on each read.
     */
    public static class Windows1 {
        private String id;
        private String url;
        private String title;
        private String des;
        private String days;
        private String img;
        private String show_place;
        private String jump_type;
        private String types;
        private String status;
        private String need_login;
        private String frequency;
        private String user_type;

        /**
         * "30" gives 30L and empty text gives 0L; non-integer text makes Long.parseLong throw
         * NumberFormatException.
         */
        public long getDays() {
            return StringUtils.isEmpty(days) ? 0L : Long.parseLong(days);
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return StringUtils.nullToEmpty(des);
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getShow_place() {
            return StringUtils.nullToEmpty(show_place);
        }

        public void setShow_place(String show_place) {
            this.show_place = show_place;
        }

        public String getImg() {
            return StringUtils.nullToEmpty(img);
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Parsed like Screen.getCount_down: "2" gives 2 and empty text gives 0.
         */
        public int getTypes() {
            return StringUtils.isEmpty(types) ? 0 : Integer.parseInt(types);
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getJump_type() {
            return StringUtils.nullToEmpty(jump_type);
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Kept as text and not turned into a boolean; callers compare the string themselves.
         */
        public String getNeed_login() {
            return StringUtils.nullToEmpty(need_login);
        }

        public void setNeed_login(String need_login) {
            this.need_login = need_login;
        }

        public String getFrequency() {
            return StringUtils.nullToEmpty(frequency);
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getUser_type() {
            return StringUtils.nullToEmpty(user_type);
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }
}
