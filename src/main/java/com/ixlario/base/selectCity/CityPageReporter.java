package com.ixlario.base.selectCity;

import android.app.Activity;

import com.ixlario.base.utils.Logger2;

/**
 * Records that a page was opened, under the page's class name.
 */
public class CityPageReporter {

    private static final String TAG = "CityPageReporter";

    public static void report(Activity activity) {
        Logger2.info(TAG, "page opened: " + activity.getClass().getSimpleName());
    }
}
