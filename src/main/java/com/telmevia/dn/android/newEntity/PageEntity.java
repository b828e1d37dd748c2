/*
 * Contract for objects that expose a list of E items and a total count.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public interface PageEntity<E> {
    List<E> getList();

    void setList(List<E> list);

    int getTotalCount();

    void setTotalCount(int totalCount);
}
