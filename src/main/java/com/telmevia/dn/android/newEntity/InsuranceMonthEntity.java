/*
 * Holds one month's insurance summary: a total amount, the month text, and a breakdown for five
 * insurance kinds, each with percentages and monthly amounts. Every field keeps the raw string
 * given to its setter, and the numeric getters convert it on each read, so bad text fails only
 * when it is read. Amount getters parse the text and divide by 100. Percentage getters parse the
 * text and round it through AppUtils2.roundToThreeDecimals, without scaling. When
 * StringUtils.isEmpty reports the text empty, each numeric getter returns 0 without parsing.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

public class InsuranceMonthEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Raw text of the total; read it through getAll_money, which returns a scaled double
         * rather than this string.
         */
        private String all_money;
        private String now_month;
        private Percentage percentage;

        /**
         * Converts the stored text on each call: "123456" parses to 123456.0 and divides to
         * 1234.56. Non-numeric text makes Double.parseDouble throw NumberFormatException.
         */
        public double getAll_money() {
            return StringUtils.isEmpty(all_money) ? 0 : Double.parseDouble(all_money) / 100;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getNow_month() {
            return now_month;
        }

        public void setNow_month(String now_month) {
            this.now_month = now_month;
        }

        public Percentage getPercentage() {
            return percentage;
        }

        public void setPercentage(Percentage percentage) {
            this.percentage = percentage;
        }

    }

    /**
     * Groups the five per-kind breakdowns; each getter returns its field as stored, so any kind
     * never set reads as null.
     */
    public static class Percentage {

        private Infos endowment_insurance;
        private Infos medical_insurance;
        private Infos unemployment_insurance;
        private Infos accident_insurance;
        private Infos maternity_insurance;

        public Infos getEndowment_insurance() {
            return endowment_insurance;
        }

        public void setEndowment_insurance(Infos endowment_insurance) {
            this.endowment_insurance = endowment_insurance;
        }

        public Infos getMedical_insurance() {
            return medical_insurance;
        }

        public void setMedical_insurance(Infos medical_insurance) {
            this.medical_insurance = medical_insurance;
        }

        public Infos getUnemployment_insurance() {
            return unemployment_insurance;
        }

        public void setUnemployment_insurance(Infos unemployment_insurance) {
            this.unemployment_insurance = unemployment_insurance;
        }

        public Infos getAccident_insurance() {
            return accident_insurance;
        }

        public void setAccident_insurance(Infos accident_insurance) {
            this.accident_insurance = accident_insurance;
        }

        public Infos getMaternity_insurance() {
            return maternity_insurance;
        }

        public void setMaternity_insurance(Infos maternity_insurance) {
            this.maternity_insurance = maternity_insurance;
        }
    }

    public static class Infos {

        private String sum;
        private String company_percentage;
        private String personal_percentage;
        private String monthly_company_income;
        private String monthly_personal_income;

        /**
         * Parses the percentage and passes it to AppUtils2.roundToThreeDecimals. Unlike the amount
         * getters it is not divided by 100, so "8" stays on the scale of 8.0.
         */
        public double getCompany_percentage() {
            return StringUtils.isEmpty(company_percentage) ? 0 : AppUtils2.roundToThreeDecimals(Double.parseDouble(company_percentage));
        }

        public void setCompany_percentage(String company_percentage) {
            this.company_percentage = company_percentage;
        }

        public double getPersonal_percentage() {
            return StringUtils.isEmpty(personal_percentage) ? 0 : AppUtils2.roundToThreeDecimals(Double.parseDouble(personal_percentage));
        }

        public void setPersonal_percentage(String personal_percentage) {
            this.personal_percentage = personal_percentage;
        }

        /**
         * Amounts follow the same divide-by-100 rule as getAll_money: "50000" reads as 500.0.
         */
        public double getMonthly_company_income() {
            return StringUtils.isEmpty(monthly_company_income) ? 0 : Double.parseDouble(monthly_company_income) / 100;
        }

        public void setMonthly_company_income(String monthly_company_income) {
            this.monthly_company_income = monthly_company_income;
        }

        public double getMonthly_personal_income() {
            return StringUtils.isEmpty(monthly_personal_income) ? 0 : Double.parseDouble(monthly_personal_income) / 100;
        }

        public void setMonthly_personal_income(String monthly_personal_income) {
            this.monthly_personal_income = monthly_personal_income;
        }

        /**
         * Same empty-to-0 and divide-by-100 rule. The value comes from the stored sum text, not
         * from adding the two monthly amounts.
         */
        public double getSum() {
            return StringUtils.isEmpty(sum) ? 0 : Double.parseDouble(sum) / 100;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }
    }
}
