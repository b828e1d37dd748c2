// Stand-in for the Umeng analytics SDK's MobclickAgent. openActivityDurationTrack(boolean) turns
// the automatic per-activity page tracking of onResume/onPause on or off. e(boolean), an
// obfuscated name, is a second switch Application turns on whose meaning its callers do not show;
// it is only kept. There is no
// analytics service: each event and page visit is written to the device log under "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static boolean activityDurationTrack = true;
    private static boolean switchE;
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void e(boolean on) {
        switchE = on;
    }

    public static void onResume(Context context) {
        if (activityDurationTrack) {
            onPageStart(context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) {
            onPageEnd(context.getClass().getName());
        }
    }

    public static void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        long millis = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.d(TAG, "page end " + page + " after " + millis + " ms");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }
}
