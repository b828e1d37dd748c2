package com.telmevia.dn.android;

import android.content.Context;

import com.telmevia.dn.android.utils.AppUtils;

/**
 * Version helpers of the settings screens. getVersionCode and getVersionName are AppUtils'.
 */
public class AppVersionUtils extends AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
