// Stand-in for the AMap location SDK's AMapLocation: one fix reported by the AMapLocationClient
// stand-in, with its error code (0 = a fix), error text, city name and area code.
package com.amap.api.location;

public class AMapLocation {
    private int errorCode;
    private String errorInfo;
    private String city;
    private String adCode;

    AMapLocation(int errorCode, String errorInfo, String city, String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
