/*
 * Shows a map and, on creation, runs one asynchronous POI search for the fixed keyword "中山路". The
 * search is limited to the city from AppUtils2.getLocation and asks for one result on page one.
 * Each lifecycle step is forwarded to mapView, and aMap is obtained once and registered with this
 * activity for both listener interfaces. onPoiSearched handles the reply: it passes matching items
 * to a new d, or shows a numbered toast. The three marker callbacks return fixed values, and
 * onPoiItemSearched is empty.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.a.d;
import com.amap.api.maps2d.a_2;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;

public class TextActivity extends MosbyActivity implements a_2.b_2, a_2.k, PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    /**
     * Kept so onPoiSearched can compare a reply's query with the one that was sent, using equals.
     */
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;
    a_2 aMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        mapView = (MapView) this.findViewById(R.id.map);
        // Called with savedInstanceState before init asks mapView for its map.
        mapView.a(savedInstanceState);
        init();
        searchPoi();
    }

    private void init() {
        // The guard means the map is fetched and the listeners registered only once, even if init
        // runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            bindMapListeners();
        }
    }

    private void bindMapListeners() {
        // The casts choose between the two overloads of a. Because this class implements both
        // interfaces, a call without a cast would be ambiguous.
        aMap.a((a_2.k) this);
        aMap.a((a_2.b_2) this);
    }


    @Override
    protected void onDestroy() {
        mapView.c();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.a();
    }

    protected void searchPoi() {
        poiQuery = new PoiSearch.Query("中山路", "", AppUtils2.getLocation(activity));
        poiQuery.setPageSize(1);
        poiQuery.setPageNum(1);
        // City limiting keeps results to the city given to the Query, and page size 1 with page 1
        // returns at most one item.
        poiQuery.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.b();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any code other than 1000 shows toast "2". A null result, or a null query, shows toast "1".
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results whose query is not the current poiQuery are dropped without a toast.
                if (poiResult.getQuery().equals(poiQuery)) {
                    this.poiResult = poiResult;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<c> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // With items present, aMap.e() is called, then the items go to a new d built
                    // with aMap, whose b, a and c run in that order. If items are empty but
                    // suggestion cities exist, no toast is shown. Toast "0" appears only when both
                    // lists are empty.
                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.e();
                        d poiOverlay = new d(aMap, poiItems);
                        poiOverlay.b();
                        poiOverlay.a();
                        poiOverlay.c();
                    } else if (suggestionCities == null
                            || suggestionCities.size() <= 0) {
                        AppUtils2.showToast(activity, "0");
                    }
                }
            } else {
                AppUtils2.showToast(activity, "1");
            }
        } else {
            AppUtils2.showToast(activity, "2");
        }
    }

    /**
     * This class never requests a single-item lookup, so this callback has nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * The three marker callbacks below return null, null and false for every marker passed in.
     */
    @Override
    public View a(com.amap.api.maps2d.model.d marker) {
        return null;
    }

    @Override
    public View b(com.amap.api.maps2d.model.d marker) {
        return null;
    }

    @Override
    public boolean c(com.amap.api.maps2d.model.d marker) {
        return false;
    }
}
