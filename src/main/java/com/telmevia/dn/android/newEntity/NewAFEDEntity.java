/*
 * Implements PageEntity with fixed results: getList returns null and getTotalCount returns 0. Both
 * setters ignore their argument, and Data has no fields.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public class NewAFEDEntity extends BaseEntity implements PageEntity<NewAFEDEntity.Data> {

    @Override
    public List<Data> getList() {
        return null;
    }

    @Override
    public void setList(List<Data> list) {

    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public void setTotalCount(int totalCount) {

    }

    public static class Data {
    }
}
