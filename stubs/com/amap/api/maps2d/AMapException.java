// Stand-in for the AMap 2D map SDK's AMapException: thrown by maps2d.c.a(g, Context) when
// navigation cannot be handed to the map app.
package com.amap.api.maps2d;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
