// Stand-in for the AMap search SDK's PoiSearch under its obfuscated name `b_2` (the real-named
// twin is PoiSearch). c() searches the shipped POI data (core.PoiData) by the query's keyword,
// type and city, takes the query's page, and delivers the result (obfuscated PoiResult,
// poisearch.a_2) to the listener b_2.a_2 on the main looper with code 1000, as the real
// asynchronous search does.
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

public class b_2 {

    /** OnPoiSearchListener: a(result, code) for a search, a(item, code) for a single POI. */
    public interface a_2 {
        void a(com.amap.api.services.poisearch.a_2 result, int code);

        void a(PoiItem item, int code);
    }

    /** Query: keyword, type and city; b(int) page size, a(int) page number from 1, a(boolean) city limit. */
    public static class b_3 {
        final String keyword;
        final String type;
        final String city;
        boolean cityLimit;
        int pageNum = 1;
        int pageSize = 20;

        public b_3(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void b(int pageSize) {
            this.pageSize = pageSize;
        }

        public void a(int pageNum) {
            this.pageNum = pageNum;
        }

        public void a(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final b_3 query;
    private a_2 listener;

    public b_2(Context context, b_3 query) {
        this.query = query;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void c() {
        List<PoiItem> found = PoiData.search(query.keyword, query.type, query.city, query.cityLimit);
        List<c> suggestions = new ArrayList<>();
        if (PoiData.search(query.keyword, query.type, query.city, true).isEmpty()) {
            suggestions = PoiData.suggestionCities(query.keyword, query.type);
        }
        final com.amap.api.services.poisearch.a_2 result = new com.amap.api.services.poisearch.a_2(
                query, PoiData.page(found, query.pageNum, query.pageSize), suggestions);
        final a_2 target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.a(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
