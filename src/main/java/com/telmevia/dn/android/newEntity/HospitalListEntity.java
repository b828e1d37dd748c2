/*
 * Holds a list of Data records for the PageEntity contract. The total count is the list's size
 * rather than a stored value, and setTotalCount ignores its argument. Each Data record exposes
 * strings through StringUtils.nullToEmpty, except that the telephone getter keeps only the first
 * ';'-separated part.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class HospitalListEntity extends BaseEntity implements PageEntity<HospitalListEntity.Data> {

    private List<Data> list;

    @Override
    public List<Data> getList() {
        return list;
    }

    @Override
    public void setList(List<Data> list) {
        this.list = list;
    }

    @Override
    public int getTotalCount() {
        // Needs list to be set first; with list null this throws NullPointerException. A list of 4
        // records gives 4.
        return list.size();
    }

    @Override
    public void setTotalCount(int totalCoount) {
    }

    public static class Data {

        private String hosName;
        private String hosLocation;
        private String hosGrade;
        private String hosTel;

        public String getHosName() {
            return StringUtils.nullToEmpty(hosName);
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getHosLocation() {
            return StringUtils.nullToEmpty(hosLocation);
        }

        public void setHosLocation(String hosLocation) {
            this.hosLocation = hosLocation;
        }

        public String getHosGrade() {
            return StringUtils.nullToEmpty(hosGrade);
        }

        public void setHosGrade(String hosGrade) {
            this.hosGrade = hosGrade;
        }

        /** First of the ';'-separated phone numbers. */
        public String getHosTel() {
            // Example: "A;B" gives "A", and a value with no ';' comes back whole. A value starting
            // with ';', such as ";B", gives "", because the text before the first separator is
            // empty.
            return StringUtils.isEmpty(hosTel) ? "" : hosTel.split(";")[0];
        }

        public void setHosTel(String hosTel) {
            this.hosTel = hosTel;
        }
    }



}
