/*
 * Holds a single Data payload that groups three lists, shebao, gongjijin and jinrong, all made of
 * the same SB record type. Every String getter in SB passes its field through StringUtils.orEmpty,
 * while type is a primitive int. The lists are returned exactly as stored, so a caller reads Data,
 * then one list, then each SB, and must handle null at the first two steps.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ServiceHeardEntity extends BaseEntity {

    /**
     * Stays null until setData is called; getData substitutes no default.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One entry type shared by all three lists of Data; the setters store their argument unchanged
     * and only the String getters apply StringUtils.orEmpty.
     */
    public static class SB {

        private String config_name;
        private String id;
        /**
         * Primitive, so an entry whose type was never set reads as 0 rather than null.
         */
        private int type;
        private String icon;
        private String url;
        private String config_name_en;
        private String father_id;
        private String status;
        private String is_now;
        private String is_hot;
        private String post_id;
        private String jump_type;

        public String getJump_type() {
            return StringUtils.orEmpty(jump_type);
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getPost_id() {
            return StringUtils.orEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getIs_hot() {
            return StringUtils.orEmpty(is_hot);
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getIs_now() {
            return StringUtils.orEmpty(is_now);
        }

        public void setIs_now(String is_new) {
            this.is_now = is_new;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return StringUtils.orEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConfig_name() {
            return StringUtils.orEmpty(config_name);
        }

        public void setConfig_name(String config_name) {
            this.config_name = config_name;
        }

        public String getConfig_name_en() {
            return StringUtils.orEmpty(config_name_en);
        }

        public void setConfig_name_en(String config_name_en) {
            this.config_name_en = config_name_en;
        }

        public String getFather_id() {
            return StringUtils.orEmpty(father_id);
        }

        public void setFather_id(String father_id) {
            this.father_id = father_id;
        }

        public String getIcon() {
            return StringUtils.orEmpty(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return StringUtils.orEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return StringUtils.orEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Groups three independent lists of SB; none is created here, so each getter returns null
     * until its own setter runs.
     */
    public static class Data {

        /**
         * The three lists are stored as separate references, and this class neither copies nor
         * shares elements between them.
         */
        private List<SB> shebao;
        private List<SB> gongjijin;
        private List<SB> jinrong;

        public List<SB> getShebao() {
            return shebao;
        }

        public void setShebao(List<SB> shebao) {
            this.shebao = shebao;
        }

        public List<SB> getGongjijin() {
            return gongjijin;
        }

        public void setGongjijin(List<SB> gongjijin) {
            this.gongjijin = gongjijin;
        }

        public List<SB> getJinrong() {
            return jinrong;
        }

        public void setJinrong(List<SB> jinrong) {
            this.jinrong = jinrong;
        }
    }
}
