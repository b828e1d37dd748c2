// Stand-in for the AMap search SDK's Inputtips: b() looks the typed text up in the shipped POI
// data (core.PoiData), the query's city first, and delivers up to ten tips, one per POI name, to
// the InputtipsListener on the main looper with code 1000, as the real asynchronous request does.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void b() {
        final List<Tip> tips = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (PoiItem poi : PoiData.search(query.keyword, "", query.city, query.cityLimit)) {
            if (tips.size() < MAX_TIPS && !names.contains(poi.j())) {
                names.add(poi.j());
                tips.add(new Tip(poi.j(), poi.k()));
            }
        }
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
