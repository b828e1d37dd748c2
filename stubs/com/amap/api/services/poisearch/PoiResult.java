// Stand-in for the AMap search SDK's PoiResult under its real name (the obfuscated twin is
// poisearch.a_2): one page of a PoiSearch search; d() is its POIs.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public ArrayList<PoiItem> d() {
        return pois;
    }
}
