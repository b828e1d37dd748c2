// Stand-in for the AMap 2D map SDK's NaviPara (obfuscated name `g`): the target point and route
// style handed to maps2d.c.a(g, Context) to start navigation in the map app.
package com.amap.api.maps2d.model;

public class g {
    private LatLng targetPoint;
    private int naviStyle;

    public g() {
    }

    public void a(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public void a(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }
}
