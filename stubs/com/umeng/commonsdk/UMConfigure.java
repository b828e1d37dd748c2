// Stand-in for the Umeng common SDK's UMConfigure: init(Context, deviceType, pushSecret) starts
// the Umeng services; here there are none to start, so it only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init for " + context.getPackageName() + ", device type " + deviceType);
    }
}
