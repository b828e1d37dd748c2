// Stand-in for the AMap search SDK's AMapException: only its success code, which the search
// stand-ins pass to their listeners with each result.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
