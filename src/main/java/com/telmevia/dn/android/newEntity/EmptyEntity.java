/*
 * PageEntity with no content: getList returns null rather than an empty list, getTotalCount
 * returns 0, and both setters discard their argument.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public class EmptyEntity extends BaseEntity implements PageEntity<EmptyEntity.Data> {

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
