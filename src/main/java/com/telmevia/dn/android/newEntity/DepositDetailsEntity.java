/*
 * Response grouping five Balance objects in Data, one per overview field; each Balance stores its
 * amount as text in hundredths and turns it into a double on read, dividing by 100 and rounding
 * through AppUtils2.roundToThreeDecimals.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;

public class DepositDetailsEntity extends  BaseEntity {
    private Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The accessors come before the fields they use; each returns its Balance raw, null when that
     * overview is absent.
     */
    public static class Data{
        public Balance getEndowment_overview() {
            return endowment_overview;
        }

        public void setEndowment_overview(Balance endowment_overview) {
            this.endowment_overview = endowment_overview;
        }

        public Balance getMedical_overview() {
            return medical_overview;
        }

        public void setMedical_overview(Balance medical_overview) {
            this.medical_overview = medical_overview;
        }

        public Balance getUnemployment_overview() {
            return unemployment_overview;
        }

        public void setUnemployment_overview(Balance unemployment_overview) {
            this.unemployment_overview = unemployment_overview;
        }

        public Balance getAccident_overview() {
            return accident_overview;
        }

        public void setAccident_overview(Balance accident_overview) {
            this.accident_overview = accident_overview;
        }

        public Balance getMaternity_overview() {
            return maternity_overview;
        }

        public void setMaternity_overview(Balance maternity_overview) {
            this.maternity_overview = maternity_overview;
        }

        private Balance endowment_overview;
        private Balance medical_overview;
        private Balance unemployment_overview;
        private Balance accident_overview;
        private Balance maternity_overview;
    }
    /**
     * Holds one amount as text; only getBalance converts it.
     */
    public static class Balance{
        private String balance;

        public double getBalance() {
            // Text "250075" parses to 250075.0 and divides to 2500.75 before rounding; empty text
            // gives 0 without rounding, and non-numeric text throws NumberFormatException. The
            // value is computed anew on every call.
            return StringUtils.isEmpty(balance)?0:AppUtils2.roundToThreeDecimals(Double.valueOf(Double.parseDouble(balance)/100));
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
