// Stand-in for the AMap search SDK's SubPoiItem: a part of a POI (a gate, a building); c() is its
// name. No POI in the shipped data file has sub-POIs, so the search stand-ins make none.
package com.amap.api.services.poisearch;

public class SubPoiItem {
    private final String subName;

    SubPoiItem(String subName) {
        this.subName = subName;
    }

    public String c() {
        return subName;
    }
}
