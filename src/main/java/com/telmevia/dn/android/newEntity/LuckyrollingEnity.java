package com.telmevia.dn.android.newEntity;

/**
 * Only the nested Data type is named, by AnnounceListEntity.
 */
public class LuckyrollingEnity extends BaseEntity {

    public static class Data {
    }
}
