/*
 * Wraps one ArticleInfoEntity.Data record, the type ArticleInfoEntity pages, under data, returned
 * raw.
 */
package com.telmevia.dn.android.newEntity;

public class CommitRevieEntity extends BaseEntity {
    private ArticleInfoEntity.Data data;

    public ArticleInfoEntity.Data getData() {
        return data;
    }

    public void setData(ArticleInfoEntity.Data data) {
        this.data = data;
    }
}
