package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.a.d;
import com.amap.api.maps2d.a_2;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c;
import com.amap.api.services.poisearch.b_2;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;

/**
 * Runs a fixed POI search and draws the items that come back on the map.
 */
public class TextActivity extends MosbyActivity implements a_2.b_2, a_2.k, b_2.a_2 {
    private MapView mapView;
    private b_2.b_3 poiQuery;
    private com.amap.api.services.poisearch.a_2 poiResult;
    a_2 aMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        mapView = (MapView) this.findViewById(R.id.map);
        // mapView gets a call in each lifecycle hook of this activity. onDestroy makes its call
        // before super.onDestroy(), and the other hooks make theirs after super.
        mapView.a(savedInstanceState);
        init();
        searchPoi();
    }

    private void init() {
        // The null check keeps the listeners from being bound to the map more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
            bindMapListeners();
        }
    }

    private void bindMapListeners() {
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
        poiQuery = new b_2.b_3("中山路", "", AppUtils2.getLocation(activity));
        poiQuery.b(1);
        poiQuery.a(1);
        poiQuery.a(true);
        b_2 poiSearch = new b_2(this, poiQuery);
        poiSearch.a(this);
        poiSearch.c();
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
    public void a(com.amap.api.services.poisearch.a_2 poiResult, int rCode) {
        // Any code other than 1000 shows toast "2". A null result, or a null b(), shows toast "1".
        if (rCode == 1000) {
            if (poiResult != null && poiResult.b() != null) {
                // Results whose b() is not the current poiQuery are dropped without a toast.
                if (poiResult.b().equals(poiQuery)) {
                    this.poiResult = poiResult;
                    List<PoiItem> poiItems = poiResult.d();
                    List<c> suggestionCities = poiResult
                            .f();
                    // Items are drawn only when the list is non-empty. With no items and no
                    // suggestion cities, toast "0" appears; with suggestion cities, nothing is
                    // shown.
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

    @Override
    public void a(PoiItem poiItem, int i) {

    }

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
