// Stand-in for the AMap 2D map demo's PoiOverlay (obfuscated name `maps2d.a.d`): puts a list of
// POI search results on a map stand-in (maps2d.a_2) as markers. a() adds the markers, b() removes
// the ones it added, c() moves the camera so that all of them fit in the map view.
package com.amap.api.maps2d.a;

import com.amap.api.maps2d.a_2;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class d {
    private static final float MAX_ZOOM = 17;

    private final a_2 map;
    private final List<PoiItem> pois;
    private final List<com.amap.api.maps2d.model.d> markers = new ArrayList<>();

    public d(a_2 map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void a() {
        for (PoiItem poi : pois) {
            LatLonPoint point = poi.getLatLonPoint();
            markers.add(map.addMarker(new LatLng(point.getLatitude(), point.getLongitude()),
                    poi.j(), poi.k()));
        }
    }

    public void b() {
        for (com.amap.api.maps2d.model.d marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void c() {
        if (pois.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (PoiItem poi : pois) {
            LatLonPoint point = poi.getLatLonPoint();
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        // The zoom at which the span takes 80% of the view: 256 px cover 360 degrees at zoom 0.
        double spanX = (east - west) * 256 / 360 / (map.getViewWidth() * 0.8);
        double spanY = (north - south) * 256 / 360 / (map.getViewHeight() * 0.8);
        double span = Math.max(spanX, spanY);
        float zoom = span <= 0 ? MAX_ZOOM : (float) Math.min(MAX_ZOOM, -Math.log(span) / Math.log(2));
        map.moveCamera(new LatLng((south + north) / 2, (west + east) / 2), zoom);
    }
}
