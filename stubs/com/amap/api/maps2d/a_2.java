// Stand-in for the AMap 2D map SDK's AMap (obfuscated name `a_2`): the map behind a MapView
// stand-in. It keeps the markers and the camera (centre and zoom) that the code sets and has the
// MapView redraw; n() lists the markers, e() clears them, a(b_2) and a(k) take the info-window
// adapter (a_2.b_2) and the marker-click listener (a_2.k) that the MapView calls on a tap.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** InfoWindowAdapter: a(marker) is the whole window, b(marker) its contents; null = default. */
    public interface b_2 {
        View a(d marker);

        View b(d marker);
    }

    /** OnMarkerClickListener: true when the click is handled (no info window is shown). */
    public interface k {
        boolean c(d marker);
    }

    private final MapView view;
    private final List<d> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(39.90923, 116.397428);
    private float cameraZoom = 10;
    b_2 infoWindowAdapter;
    k markerClickListener;
    d infoWindowMarker;

    a_2(MapView view) {
        this.view = view;
    }

    public List<d> n() {
        return new ArrayList<>(markers);
    }

    public void e() {
        markers.clear();
        infoWindowMarker = null;
        view.invalidate();
    }

    public void a(b_2 adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void a(k listener) {
        this.markerClickListener = listener;
    }

    public d addMarker(LatLng position, String title, String snippet) {
        d marker = new d(this, position, title, snippet);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void removeMarker(d marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        view.invalidate();
    }

    public void moveCamera(LatLng target, float zoom) {
        this.cameraTarget = target;
        this.cameraZoom = zoom;
        view.invalidate();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    /** Width in pixels the map is drawn at, for fitting points into view. */
    public int getViewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    public int getViewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 2;
    }
}
