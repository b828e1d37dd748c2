// Stand-in for the AMap 2D map SDK's Marker (obfuscated name `d`): a point with a title and a
// text, kept by the map stand-in (maps2d.a_2). a() is its position.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.a_2;

public class d {
    private final a_2 map;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public d(a_2 map, LatLng position, String title, String snippet) {
        this.map = map;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng a() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
