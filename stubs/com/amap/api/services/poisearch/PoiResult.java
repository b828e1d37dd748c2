// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResult: one page of a
// PoiSearch search, with its query, the POIs of the page, and the cities that would have results
// when the asked city has none.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final List<c> suggestionCities;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<c> suggestionCities) {
        this.query = query;
        this.pois = pois;
        this.suggestionCities = suggestionCities;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public List<c> getSearchSuggestionCitys() {
        return suggestionCities;
    }
}
