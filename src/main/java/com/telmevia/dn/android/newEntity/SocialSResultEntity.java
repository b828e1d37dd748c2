/*
 * Holds one Data record with two lists of SheBao rows, shebao and gongjijin, each row giving a
 * name and two double amounts. The amounts are stored as set and passed through
 * AppUtils2.roundToThreeDecimals on every read, while the name is returned as stored with no
 * empty-string substitution.
 */
package com.telmevia.dn.android.newEntity;

import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;

public class SocialSResultEntity extends BaseEntity{


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<SheBao> shebao;
        private List<SheBao> gongjijin;

        public List<SheBao> getShebao() {
            return shebao;
        }

        public void setShebao(List<SheBao> shebao) {
            this.shebao = shebao;
        }

        public List<SheBao> getGongjijin() {
            return gongjijin;
        }

        public void setGongjijin(List<SheBao> gongjijin) {
            this.gongjijin = gongjijin;
        }
    }

    public static class SheBao {

        private String shebao_name;
        /**
         * Primitive doubles read 0.0 when never set; the setters keep the full value and only the
         * getters apply the rounding helper.
         */
        private double personage;
        private double company;

        /**
         * Returns the field directly without orEmpty, so it can be null.
         */
        public String getShebao_name() {
            return shebao_name;
        }

        public void setShebao_name(String shebao_name) {
            this.shebao_name = shebao_name;
        }

        public double getPersonage() {
            return AppUtils2.roundToThreeDecimals(personage);
        }

        public void setPersonage(double personage) {
            this.personage = personage;
        }

        public double getCompany() {
            return AppUtils2.roundToThreeDecimals(company);
        }

        public void setCompany(double company) {
            this.company = company;
        }
    }
}
