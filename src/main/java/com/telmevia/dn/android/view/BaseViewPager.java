/*
 * ViewPager whose swipe paging can be turned off through setScrollable, which is on by default.
 * When it is off, both interception and touch handling return false without calling the pager's
 * own logic.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
    private boolean scrollable;

    public BaseViewPager(Context context) {
        super(context);
        scrollable = true;
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollable = true;
    }

    public void setScrollable(boolean flag) {
        scrollable = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        // Interception is blocked, so children receive swipes. onTouchEvent is also blocked
        // below.
        return scrollable && super.onInterceptTouchEvent(motionevent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // When not scrollable, the short-circuit skips super, so touches neither start a drag nor
        // change the page.
        return scrollable && super.onTouchEvent(motionevent);
    }
}
