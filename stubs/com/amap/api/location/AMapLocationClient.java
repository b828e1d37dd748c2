// Stand-in for the AMap location SDK's AMapLocationClient. The device has no positioning service
// here: once started, the client reports the device's position as set by setDeviceLocation
// (default 北京市, area code 110100) through its listener on the main looper, once for a once-only
// option, else every interval until stopped. With no position set, or no context, it reports a
// failed fix (error code not 0).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 6;

    private static String deviceCity = "北京市";
    private static String deviceAdCode = "110100";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /**
     * Sets where the device is; a null city means the device gets no fix.
     */
    public static void setDeviceLocation(String city, String adCode) {
        deviceCity = city;
        deviceAdCode = adCode;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private AMapLocation currentFix() {
        if (context == null || deviceCity == null) {
            return new AMapLocation(ERROR_NO_FIX, "no location fix", null, null);
        }
        return new AMapLocation(0, "success", deviceCity, deviceAdCode);
    }
}
