// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch. searchPOIAsyn()
// searches the shipped POI data (core.PoiData) by the query's keyword, type and city, takes the
// query's page, and delivers the PoiResult to the OnPoiSearchListener on the main looper with code
// 1000, as the real asynchronous search does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.c;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** Keyword, type and city; the page size, the page number from 1, the city limit. */
    public static class Query {
        final String keyword;
        final String type;
        final String city;
        boolean cityLimit;
        boolean requireSubPois;
        int pageNum = 1;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** Asks for sub-POIs, which no POI of the data file has. */
        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = PoiData.search(query.keyword, query.type, query.city, query.cityLimit);
        List<c> suggestions = new ArrayList<>();
        if (PoiData.search(query.keyword, query.type, query.city, true).isEmpty()) {
            suggestions = PoiData.suggestionCities(query.keyword, query.type);
        }
        final PoiResult result = new PoiResult(query, PoiData.page(found, query.pageNum, query.pageSize), suggestions);
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
