package com.telmevia.dn.android.newEntity;

/**
 * No DataBean member is read anywhere, so DataBean holds no fields.
 */
public class UserInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
