package com.ixlario.base.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Press back twice within two seconds to leave: the first press only shows a hint.
 */
public class BackPressHelper {

    private static final long EXIT_INTERVAL = 2000;
    private long lastPressTime = 0;

    public void onBack(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            activity.finish();
        }
    }
}
