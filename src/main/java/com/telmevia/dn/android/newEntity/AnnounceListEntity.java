/*
 * Process-wide static holder for one list of LuckyrollingEnity.Data: setAnnounceData stores the
 * given reference, and cleanList empties that same list in place, doing nothing when none was set.
 */
package com.telmevia.dn.android.newEntity;

import java.util.List;

public class AnnounceListEntity {
    private static List<LuckyrollingEnity.Data> announceData;

    public static void setAnnounceData(List<LuckyrollingEnity.Data> dataList) {
        announceData = dataList;
    }

    public static List<LuckyrollingEnity.Data> getAnnounceData() {
        return announceData;
    }

    public static void cleanList() {
        if (announceData != null) {
            announceData.clear();
        }
    }
}
