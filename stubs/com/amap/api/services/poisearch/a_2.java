// Stand-in for the AMap search SDK's PoiResult under its obfuscated name `a_2` (the real-named
// twin is PoiResult): one page of a b_2 search. b() is the query, d() the POIs of the page, f()
// the cities that would have results when the asked city has none.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final b_2.b_3 query;
    private final ArrayList<PoiItem> pois;
    private final List<c> suggestionCities;

    a_2(b_2.b_3 query, ArrayList<PoiItem> pois, List<c> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    public b_2.b_3 b() {
        return query;
    }

    public ArrayList<PoiItem> d() {
        return pois;
    }

    public List<c> f() {
        return suggestionCities;
    }
}
