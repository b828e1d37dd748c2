/*
 * Carries one Data record with name, user and company fields, dates, a state string, a banner list
 * and two overview blocks that share the Medical type. Data, Medical and Banner each implement
 * Serializable like the outer class, because Java serialization of the entity needs the object in
 * every non-transient field to be serializable. Most String getters pass their field through
 * StringUtils.orEmpty; Medical.getBalance instead parses and scales its stored text before
 * formatting it with AppUtils2.formatMoney.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

import java.io.Serializable;
import java.util.List;

public class SocialSInfoEntity extends BaseEntity  implements Serializable{


    /**
     * Null until setData runs; nothing here creates a default Data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String name;
        private String user_id;
        private String u_time;
        private String end_date;
        private String company_name;
        /**
         * medical_overview and endowment_overview reuse the Medical type, so both expose the same
         * fields, including the scaled balance.
         */
        private Medical medical_overview;
        private Medical endowment_overview;
        private String state;
        /**
         * Returned as stored, so a missing banner list reaches the caller as null.
         */
        private List<Banner> banner;

        public List<Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public Medical getMedical_overview() {
            return medical_overview;
        }

        public void setMedical_overview(Medical medical_overview) {
            this.medical_overview = medical_overview;
        }

        public Medical getEndowment_overview() {
            return endowment_overview;
        }

        public void setEndowment_overview(Medical endowment_overview) {
            this.endowment_overview = endowment_overview;
        }

        public String getName() {
            return StringUtils.orEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_id() {
            return StringUtils.orEmpty(user_id);
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getU_time() {
            return StringUtils.orEmpty(u_time);
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public String getState() {
            return StringUtils.orEmpty(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getEnd_date() {
            return StringUtils.orEmpty(end_date);
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getCompany_name() {
            return StringUtils.orEmpty(company_name);
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }


    /**
     * Overview block used for both medical_overview and endowment_overview; it keeps every value
     * as raw text and converts only balance, and only when it is read.
     */
    public static class Medical implements Serializable{

        private String begin_date;
        private String end_date;
        /**
         * Holds the raw text as set; the scaled, formatted form exists only in what getBalance
         * returns.
         */
        private String balance;
        private String total_income_month;
        private String total_personal_income;
        private String arrear_month;
        private String base_number;
        private String total_company_income;

        public String getEnd_date() {
            return StringUtils.orEmpty(end_date);
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getArrear_month() {
            return StringUtils.orEmpty(arrear_month);
        }

        public void setArrear_month(String arrear_month) {
            this.arrear_month = arrear_month;
        }

        public String getBalance() {
            // The balance is read by parsing the text and dividing it by 100 before formatting: a
            // stored "12345" becomes 123.45 handed to formatMoney, while a value that
            // StringUtils.isEmpty accepts yields the literal "0" without formatting. Non-empty
            // text that is not a number makes Double.parseDouble throw NumberFormatException out
            // of this getter.
            return StringUtils.isEmpty(balance)? "0": AppUtils2.formatMoney(Double.parseDouble(balance)/100);
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBegin_date() {
            return StringUtils.orEmpty(begin_date);
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getTotal_personal_income() {
            return StringUtils.orEmpty(total_personal_income);
        }

        public void setTotal_personal_income(String total_personal_income) {
            this.total_personal_income = total_personal_income;
        }

        public String getBase_number() {
            return StringUtils.orEmpty(base_number);
        }

        public void setBase_number(String base_number) {
            this.base_number = base_number;
        }

        public String getTotal_company_income() {
            return StringUtils.orEmpty(total_company_income);
        }

        public void setTotal_company_income(String total_company_income) {
            this.total_company_income = total_company_income;
        }

        public String getTotal_income_month() {
            return StringUtils.orEmpty(total_income_month);
        }

        public void setTotal_income_month(String total_income_month) {
            this.total_income_month = total_income_month;
        }
    }


    /**
     * Banner entry with a post id, image and web URLs, and an int type that reads 0 when unset;
     * its String getters go through StringUtils.orEmpty.
     */
    public static class Banner implements Serializable{

        private String post_id;
        private String img_url;
        private String web_url;
        private int type;

        public String getPost_id() {
            return StringUtils.orEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getImg_url() {
            return StringUtils.orEmpty(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWeb_url() {
            return StringUtils.orEmpty(web_url);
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
    }
}
