/*
 * Builds synthetic MotionEvents to fake taps and vertical swipes inside the app. simulateTap feeds
 * a down and up pair straight to a view's onTouchEvent, bypassing touch dispatch; tapActivity
 * routes a pair through the activity's dispatchTouchEvent. The swipe methods send a down, a single
 * move and an up to a ListView at a fixed x of 400, starting at y 500.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchSimulator {
    private static void simulateTap(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        // The final 0 is the meta state, meaning no modifier keys.
        MotionEvent tap = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 1000 ms after the down, but both are delivered at once; only
        // their timestamps differ.
        long upTime = downTime + 1000L;
        MotionEvent release = MotionEvent.obtain(upTime, upTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(tap);
        view.onTouchEvent(release);
        // Events obtained from the pool are recycled after delivery and must not be used
        // afterwards.
        tap.recycle();
        release.recycle();
    }

    public static void tapActivity(int bjPoint_x, int bjPoint_y, Activity activity) {
        // Unlike simulateTap, the times come from the wall clock, with the event time 100 ms after
        // the down time.
        MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100,
                MotionEvent.ACTION_DOWN, bjPoint_x, bjPoint_y, 0);
        activity.dispatchTouchEvent(event);
        MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100,
                MotionEvent.ACTION_UP, bjPoint_x, bjPoint_y, 0);
        activity.dispatchTouchEvent(upEvent);

        event.recycle();
        upEvent.recycle();
    }

    /**
     * With dis 200 the move and up land at y 300, so the finger travels upward and the list
     * scrolls toward later items.
     */
    public static void swipeUp(int dis, ListView listView) {
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 400, 500, 0);
        listView.dispatchTouchEvent(downEvent);

        MotionEvent moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE, 400, 500 - dis, 0);
        listView.dispatchTouchEvent(moveEvent);

        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 400, 500 - dis, 0);
        listView.dispatchTouchEvent(upEvent);
    }

    /**
     * With dis 200 the move and up land at y 700, the finger travels downward and the list scrolls
     * toward earlier items.
     */
    public static void swipeDown(int dis, ListView listView) {
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 400, 500, 0);
        listView.dispatchTouchEvent(downEvent);

        MotionEvent moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_MOVE, 400, 500 + dis, 0);
        listView.dispatchTouchEvent(moveEvent);

        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 400, 500 + dis, 0);
        listView.dispatchTouchEvent(upEvent);
    }
}
