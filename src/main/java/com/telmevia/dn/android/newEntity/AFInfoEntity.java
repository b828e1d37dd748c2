/*
 * Serializable response tree for an account record: Data holds the holder's summary fields, a
 * balance and a list of Flows, and each Flows pairs a year with a list of Vlaues entries. Money
 * fields are kept as text counted in hundredths and converted on each read by dividing by 100 and
 * passing the result to AppUtils2.formatMoney. Every nested class implements Serializable, as
 * default Java serialization of the whole tree requires of each object reached from it.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

import java.io.Serializable;
import java.util.List;

public class AFInfoEntity extends BaseEntity implements Serializable{

    /**
     * Null until set; getData returns it raw, so callers check for null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{
        private String all_month;
        private String balance;
        private List<Flows> flows;
        private String last_record_date;
        private String name;
        private String type;
        private String certificate_number;
        private String gongjijin_user_id;
        private String company_name;

        /**
         * Unlike the other Data getters, returns the raw field, which is null when never set.
         */
        public String getGongjijin_user_id() {
            return gongjijin_user_id;
        }

        public void setGongjijin_user_id(String gongjijin_user_id) {
            this.gongjijin_user_id = gongjijin_user_id;
        }

        public String getAll_month() {
            return StringUtils.nullToEmpty(all_month);
        }

        public void setAll_month(String all_month) {
            this.all_month = all_month;
        }

        /**
         * Returns the stored list itself, null if never set; each Flows covers one year.
         */
        public List<Flows> getFlows() {
            return flows;
        }

        public void setFlows(List<Flows> flows) {
            this.flows = flows;
        }

        public String getBalance() {
            // Text "123456" parses to 123456.0 and divides to 1234.56 before formatting; empty
            // text gives "0" without formatting, and non-numeric text makes Double.parseDouble
            // throw NumberFormatException. The stored text is never changed.
            return StringUtils.isEmpty(balance)?"0":AppUtils2.formatMoney(Double.valueOf(Double.parseDouble(balance)/100));
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getLast_record_date() {
            return StringUtils.nullToEmpty(last_record_date);
        }

        public void setLast_record_date(String last_record_date) {
            this.last_record_date = last_record_date;
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCertificate_number() {
            return StringUtils.nullToEmpty(certificate_number);
        }

        public void setCertificate_number(String certificate_number) {
            this.certificate_number = certificate_number;
        }

        public String getCompany_name() {
            return StringUtils.nullToEmpty(company_name);
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }

    /**
     * Groups the Vlaues entries of one year; both getters return raw fields, null if unset.
     */
    public static class Flows implements Serializable{
        private String year;
        private List<Vlaues> value;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<Vlaues> getValue() {
            return value;
        }

        public void setValue(List<Vlaues> value) {
            this.value = value;
        }
    }

    public static class Vlaues implements Serializable{
        private String amount;
        private String type;
        private String record_date;
        private String fund_type;
        private String company;
        private String record_monthtype;
        private String balance;

        public String getAmount() {
            // Same hundredths conversion as getBalance, e.g. "5000" gives 50.0 before formatting,
            // but the fallback for empty text is "0.00" rather than "0".
            return StringUtils.isEmpty(amount)?"0.00":AppUtils2.formatMoney(Double.valueOf(Double.parseDouble(amount)/100));
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecord_date() {
            return StringUtils.nullToEmpty(record_date);
        }

        public void setRecord_date(String record_date) {
            this.record_date = record_date;
        }

        public String getFund_type() {
            return StringUtils.nullToEmpty(fund_type);
        }

        public void setFund_type(String fund_type) {
            this.fund_type = fund_type;
        }

        public String getCompany() {
            return StringUtils.nullToEmpty(company);
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRecord_monthtype() {
            return StringUtils.nullToEmpty(record_monthtype);
        }

        public void setRecord_monthtype(String record_monthtype) {
            this.record_monthtype = record_monthtype;
        }

        public String getBalance() {
            // Per-entry balance, converted exactly like Data.getBalance, with the same "0"
            // fallback.
            return StringUtils.isEmpty(balance)?"0":AppUtils2.formatMoney(Double.valueOf(Double.parseDouble(balance)/100));
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
