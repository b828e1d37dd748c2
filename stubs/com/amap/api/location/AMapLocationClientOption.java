// Stand-in for the AMap location SDK's AMapLocationClientOption: the settings a client is started
// with. Only the once-only setting changes what the AMapLocationClient stand-in does; purpose and
// mode are kept as given.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationPurpose {
        SignIn
    }

    public enum AMapLocationMode {
        Battery_Saving
    }

    /** Time between two fixes when not once-only, in milliseconds. */
    long interval = 2000;
    boolean onceLocation;
    AMapLocationPurpose locationPurpose;
    AMapLocationMode locationMode;

    public AMapLocationClientOption() {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.locationPurpose = purpose;
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }
}
