// Stand-in for the Umeng analytics SDK's MobclickAgent, under the obfuscated names the code calls:
// b(Context) onResume, a(Context) onPause, a(String) onPageStart, b(String) onPageEnd,
// c(Context,String) onEvent; onEvent(Context,String,Map) keeps its real name. d(boolean) turns
// the automatic per-activity page tracking of onResume/onPause on or off. e(boolean) is a second
// switch Application turns on whose meaning its callers do not show; it is only kept. There is no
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

    public static void d(boolean track) {
        activityDurationTrack = track;
    }

    public static void e(boolean on) {
        switchE = on;
    }

    public static void b(Context context) {
        if (activityDurationTrack) {
            a(context.getClass().getName());
        }
    }

    public static void a(Context context) {
        if (activityDurationTrack) {
            b(context.getClass().getName());
        }
    }

    public static void a(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
        Log.d(TAG, "page start " + page);
    }

    public static void b(String page) {
        Long start = pageStarts.remove(page);
        long millis = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.d(TAG, "page end " + page + " after " + millis + " ms");
    }

    public static void c(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }
}
