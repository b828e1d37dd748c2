// Stand-in for the AMap search SDK's PoiSearch under its real name (the obfuscated twin is b_2,
// whose query it shares). c() searches the shipped POI data (core.PoiData) by the query's
// keyword, type and city, takes the query's page, and delivers a PoiResult to the
// OnPoiSearchListener on the main looper with code 1000, as the real asynchronous search does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** The same query as b_2.b_3; b(boolean) asks for sub-POIs, which no POI of the data file has. */
    public static class Query extends b_2.b_3 {
        boolean requireSubPois;

        public Query(String keyword, String type, String city) {
            super(keyword, type, city);
        }

        public void b(boolean requireSubPois) {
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

    public void c() {
        List<PoiItem> found = PoiData.search(query.keyword, query.type, query.city, query.cityLimit);
        final PoiResult result = new PoiResult(PoiData.page(found, query.pageNum, query.pageSize));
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
