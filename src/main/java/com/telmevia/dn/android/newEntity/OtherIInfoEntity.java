/*
 * Holds a task's list of per-month medical insurance records, with a total month count, and
 * exposes the list through PageEntity. Data computes its count from the current list size on each
 * call. Each OtherMedical record stores raw text and converts its three money fields when read:
 * the stored value is divided by 100 and formatted into a string by AppUtils2.formatMoney.
 * Percentages, dates, counts and names are returned as text through StringUtils.nullToEmpty, with
 * no parsing.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;

public class OtherIInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements PageEntity<OtherMedical> {

        private String task_id;
        private String user_id;
        /**
         * The total month count is kept as text and is not checked against the list size.
         */
        private String total_month;
        private List<OtherMedical> list;

        public String getTotal_month() {
            return StringUtils.nullToEmpty(total_month);
        }

        public void setTotal_month(String total_month) {
            this.total_month = total_month;
        }

        public String getUser_id() {
            return StringUtils.nullToEmpty(user_id);
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTask_id() {
            return StringUtils.nullToEmpty(task_id);
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        @Override
        public List<OtherMedical> getList() {
            return list;
        }

        @Override
        public void setList(List<OtherMedical> list) {
            this.list = list;
        }

        @Override
        public int getTotalCount() {
            // Derived from list.size(), so it tracks the list; setTotalCount below stores nothing.
            return list.size();
        }

        @Override
        public void setTotalCount(int totalCount) {

        }
    }

    /**
     * Setters take the raw text, so a conversion failure in a money getter surfaces only when that
     * value is read.
     */
    public static class OtherMedical {

        private String base_number;

        private String monthly_personal_income;

        private String monthly_company_income;

        /**
         * month_count and month are separate text fields, and neither is parsed.
         */
        private String month_count;
        private String month;

        private String company_name;
        /**
         * Percentages stay as text here; unlike InsuranceMonthEntity.Infos, they are not parsed or
         * rounded.
         */
        private String company_percentage;
        private String last_pay_date;
        private String type;
        private String personal_percentage;


        public String getMonthly_company_income() {
            // Empty text returns the string "0", not a formatted zero. Otherwise "230000" becomes
            // 2300.0 before formatMoney. These getters return a String, whereas
            // InsuranceMonthEntity returns amounts as doubles.
            return StringUtils.isEmpty(monthly_company_income) ? "0" : AppUtils2.formatMoney(Double.parseDouble(monthly_company_income) / 100);
        }

        public void setMonthly_company_income(String monthly_company_income) {
            this.monthly_company_income = monthly_company_income;
        }

        public String getMonthly_personal_income() {
            return StringUtils.isEmpty(monthly_personal_income) ? "0" : AppUtils2.formatMoney(Double.parseDouble(monthly_personal_income) / 100);
        }

        public void setMonthly_personal_income(String monthly_personal_income) {
            this.monthly_personal_income = monthly_personal_income;
        }

        /**
         * base_number follows the same divide-by-100 and formatMoney path as the two income
         * getters.
         */
        public String getBase_number() {
            return StringUtils.isEmpty(base_number) ? "0" : AppUtils2.formatMoney(Double.parseDouble(base_number) / 100);
        }

        public void setBase_number(String base_number) {
            this.base_number = base_number;
        }

        public String getMonth_count() {
            return StringUtils.nullToEmpty(month_count);
        }

        public void setMonth_count(String month_count) {
            this.month_count = month_count;
        }

        public String getMonth() {
            return StringUtils.nullToEmpty(month);
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getCompany_name() {
            return StringUtils.nullToEmpty(company_name);
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_percentage() {
            return StringUtils.nullToEmpty(company_percentage);
        }

        public void setCompany_percentage(String company_percentage) {
            this.company_percentage = company_percentage;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returned as stored text with no date parsing, so its format is whatever was passed to
         * setLast_pay_date.
         */
        public String getLast_pay_date() {
            return StringUtils.nullToEmpty(last_pay_date);
        }

        public void setLast_pay_date(String last_pay_date) {
            this.last_pay_date = last_pay_date;
        }

        public String getPersonal_percentage() {
            return StringUtils.nullToEmpty(personal_percentage);
        }

        public void setPersonal_percentage(String personal_percentage) {
            this.personal_percentage = personal_percentage;
        }
    }
}
