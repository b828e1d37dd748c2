/*
 * Finds the device's city once with the AMap location client and stores the city name and city
 * code through AppUtils2. start records the activity and checks coarse-location permission.
 * Without the permission it only requests it with code 125 and never starts locating. The caller
 * has to call startLocation again after the permission is granted. With the permission it goes
 * straight to startLocation, and results arrive asynchronously in the listener.
 */
package com.telmevia.dn.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixlario.base.utils.Logger2;

public class LocationHelper {
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationListener locationListener;
    Activity activity;
    private int requestCode = 125;

    public void start(Activity activity) {
        this.activity = activity;
        checkPermissionAndLocate();
    }

    /**
     * 检查权限
     */
    public void checkPermissionAndLocate() {
        int coarsePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarsePermission != PackageManager.PERMISSION_GRANTED) {//定位权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    requestCode);
        } else {
            startLocation();
        }
    }

    /**
     * 地图定位
     */
    public void startLocation() {
        // Each call creates a new client and listener and replaces the public fields, so a
        // previous client is no longer referenced here.
        locationClient = new AMapLocationClient(activity);
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    if (0 == loc.getErrorCode()) {
                        AppUtils2.setLocation(activity, loc.getCity());
                        // Replaces the last two characters of the adCode with "00", e.g. "110105"
                        // becomes "1101" + "00" = "110100". An adCode shorter than two characters
                        // throws StringIndexOutOfBoundsException.
                        String cityCode = loc.getAdCode().substring(0, loc.getAdCode().length() - 2) + "00";
                        AppUtils2.setLocationCode(activity, cityCode);
                        AppUtils2.setDefCity(activity, loc.getCity());
                        AppUtils2.setDefCityCode(activity, cityCode);
                        // Stops the client after the first good fix, so the stored values are
                        // written once per start.
                        locationClient.stopLocation();

                    } else {
                        // Failed fixes are only logged, and the stored location stays as it was.
                        Logger2.error("AmapError", "location Error, ErrCode:"
                                + loc.getErrorCode() + ", errInfo:"
                                + loc.getErrorInfo());
                    }
                }
            }
        };
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(option);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

}
