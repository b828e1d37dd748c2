/*
 * Response whose payload is one string, read back through StringUtils.nullToEmpty.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

public class DataEntity extends BaseEntity {
    private String data;

    public String getData() {
        return StringUtils.nullToEmpty(data);
    }

    public void setData(String data) {
        this.data = data;
    }

}
