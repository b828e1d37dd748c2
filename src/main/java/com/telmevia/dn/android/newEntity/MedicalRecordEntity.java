/*
 * Wraps a list of medical spending records under a task id and a user id, and exposes the list
 * through PageEntity. Data stores the list as given and reports its total count from the list's
 * current size. Each Medical record converts its spending amount to a display string when it is
 * read.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;

public class MedicalRecordEntity extends BaseEntity {

    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements PageEntity<Medical> {

        private String task_id;
        private String user_id;
        private List<Medical> list;

        /**
         * Unlike most getters in this package, the task id and user id getters here return the raw
         * fields, which may be null.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        @Override
        public List<Medical> getList() {
            return list;
        }

        @Override
        public void setList(List<Medical> list) {
            this.list = list;
        }

        @Override
        public int getTotalCount() {
            // Counts list.size() on each call, so the count always matches the list; a value given
            // to setTotalCount is discarded.
            return list.size();
        }

        @Override
        public void setTotalCount(int totalCount) {

        }
    }

    public static class Medical {

        private String personal_account_spending;
        private String balance_date;
        private String medical_institution;

        public String getPersonal_account_spending() {
            // Empty text returns the literal "¥0.0". Otherwise the value is divided by 100 before
            // AppUtils2.formatMoney, so "1250" is passed as 12.5, and the result is prefixed with
            // ¥. Non-numeric text throws NumberFormatException.
            return StringUtils.isEmpty(personal_account_spending) ? "¥0.0" : String.format("¥%s", AppUtils2.formatMoney(Double.parseDouble(personal_account_spending) / 100));
        }

        public void setPersonal_account_spending(String personal_account_spending) {
            this.personal_account_spending = personal_account_spending;
        }

        public String getBalance_date() {
            return StringUtils.nullToEmpty(balance_date);
        }

        public void setBalance_date(String balance_date) {
            this.balance_date = balance_date;
        }

        public String getMedical_institution() {
            return StringUtils.nullToEmpty(medical_institution);
        }

        public void setMedical_institution(String medical_institution) {
            this.medical_institution = medical_institution;
        }
    }
}
