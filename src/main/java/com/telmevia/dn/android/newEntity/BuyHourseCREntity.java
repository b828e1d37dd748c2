/*
 * Repayment result whose rows sit under list rather than data; each Data row holds four amounts as
 * primitive doubles, which default to 0.0 when absent, so their getters need no null mapping. The
 * list getter returns the raw field, null if unset.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public class BuyHourseCREntity extends BaseEntity {
    private List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    public static class Data {
        private double chbx;//每月还款本息
        private double sybj;//剩余本金
        private double chbj;// 每月还款本金
        private double chlx;// 每月还款利息

        public double getChbx() {
            return chbx;
        }

        public void setChbx(double chbx) {
            this.chbx = chbx;
        }

        public double getSybj() {
            return sybj;
        }

        public void setSybj(double sybj) {
            this.sybj = sybj;
        }

        public double getChbj() {
            return chbj;
        }

        public void setChbj(double chbj) {
            this.chbj = chbj;
        }

        public double getChlx() {
            return chlx;
        }

        public void setChlx(double chlx) {
            this.chlx = chlx;
        }
    }
}
