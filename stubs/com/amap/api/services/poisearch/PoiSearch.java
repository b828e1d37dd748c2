// Stand-in for the AMap search SDK's PoiSearch under its real name (the obfuscated twin is b_2,
// whose query and search it shares): c() runs b_2's search of the shipped POI data and hands the
// page to the OnPoiSearchListener as a PoiResult, on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

public class PoiSearch extends b_2 {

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

    public PoiSearch(Context context, Query query) {
        super(context, query);
    }

    public void setOnPoiSearchListener(final OnPoiSearchListener listener) {
        a(new b_2.a_2() {
            @Override
            public void a(com.amap.api.services.poisearch.a_2 result, int code) {
                listener.onPoiSearched(new PoiResult(result.d()), code);
            }

            @Override
            public void a(PoiItem item, int code) {
                listener.onPoiItemSearched(item, code);
            }
        });
    }
}
