/*
 * Models a device registration reply whose Data object carries a did string, read through
 * StringUtils.nullToEmpty; getData stays null until setData assigns it.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class RegisterDeviceEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String did;

        public String getDid() {
            return StringUtils.nullToEmpty(did);
        }

        public void setDid(String did) {
            this.did = did;
        }
    }
}
