/*
 * Wraps a list of DataBean rows, each holding display and identity strings, two max fields and an
 * int money amount. String getters pass their field through StringUtils.orEmpty, except
 * getMax_money, which uses StringUtils.orDefault with "0" as its fallback. money is a primitive
 * and reads 0 when never set.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class ThirdPayEntity extends BaseEntity {

    /**
     * The list is returned and replaced as one reference; no empty list is substituted when it is
     * absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String max_msg;
        /**
         * Kept as text; getMax_money gives "0" as its fallback instead of going through orEmpty
         * like the other string getters, so a caller that parses it still receives digit text.
         */
        private String max_money;
        private String is_input;
        private String emergency_url;
        private String name_english;
        private String pay_des;
        private String appid;
        private String pay_name;
        private String id;
        private String pay_thumb;
        /**
         * Primitive int, held apart from the String max_money; this class converts neither into
         * the other.
         */
        private int money;
        private String msg;

        public String getMsg() {
            return StringUtils.orEmpty(msg);
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getIs_input() {
            return StringUtils.orEmpty(is_input);
        }

        public void setIs_input(String is_input) {
            this.is_input = is_input;
        }

        public String getId() {
            return StringUtils.orEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPay_name() {
            return StringUtils.orEmpty(pay_name);
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public String getPay_thumb() {
            return StringUtils.orEmpty(pay_thumb);
        }

        public void setPay_thumb(String pay_thumb) {
            this.pay_thumb = pay_thumb;
        }

        public String getAppid() {
            return StringUtils.orEmpty(appid);
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPay_des() {
            return StringUtils.orEmpty(pay_des);
        }

        public void setPay_des(String pay_des) {
            this.pay_des = pay_des;
        }

        public String getName_english() {
            return StringUtils.orEmpty(name_english);
        }

        public void setName_english(String name_english) {
            this.name_english = name_english;
        }

        public String getEmergency_url() {
            return StringUtils.orEmpty(emergency_url);
        }

        public void setEmergency_url(String emergency_url) {
            this.emergency_url = emergency_url;
        }

        /**
         * Falls back to "0" through orDefault rather than orEmpty, the only getter in this class
         * that does so.
         */
        public String getMax_money() {
            return StringUtils.orDefault(max_money,"0");
        }

        public void setMax_money(String max_money) {
            this.max_money = max_money;
        }

        public String getMax_msg() {
            return StringUtils.orEmpty(max_msg);
        }

        public void setMax_msg(String max_msg) {
            this.max_msg = max_msg;
        }
    }
}
