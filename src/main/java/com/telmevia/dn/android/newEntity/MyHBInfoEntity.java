/*
 * Holds a single Data object with five text fields; each getter passes its field through
 * StringUtils.nullToEmpty and each setter stores the value as given.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class MyHBInfoEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All five fields are read the same way, so a new field needs a matching getter with the same
     * nullToEmpty wrapping to keep that behavior.
     */
    public static class Data {

        private String gaozhishengming;
        private String huodongguize;
        /**
         * identity_code and real_name are held as plain strings; this class applies no masking or
         * formatting to them.
         */
        private String identity_code;
        private String real_name;
        private String policy_id;

        public String getGaozhishengming() {
            return StringUtils.nullToEmpty(gaozhishengming);
        }

        public void setGaozhishengming(String gaozhishengming) {
            this.gaozhishengming = gaozhishengming;
        }

        public String getHuodongguize() {
            return StringUtils.nullToEmpty(huodongguize);
        }

        public void setHuodongguize(String huodongguize) {
            this.huodongguize = huodongguize;
        }

        public String getIdentity_code() {
            return StringUtils.nullToEmpty(identity_code);
        }

        public void setIdentity_code(String identity_code) {
            this.identity_code = identity_code;
        }

        public String getReal_name() {
            return StringUtils.nullToEmpty(real_name);
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPolicy_id() {
            return StringUtils.nullToEmpty(policy_id);
        }

        public void setPolicy_id(String policy_id) {
            this.policy_id = policy_id;
        }
    }
}
