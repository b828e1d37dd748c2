/*
 * Response type for the paged-list contract of PageEntity, typed on the empty nested Data class;
 * it has no fields, so the setters store nothing and the getters return null and 0.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public class ServiceEntity extends BaseEntity implements PageEntity<ServiceEntity.Data>{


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
