/*
 * ViewPager whose finger swiping can be switched off with setScrollble. While off, it neither
 * pages on touch nor intercepts touches meant for its children, but setCurrentItem still changes
 * pages from code. The scrollTo and setCurrentItem overrides only delegate to ViewPager.
 */
package com.telmevia.dn.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPage extends ViewPager {
    private boolean scrollable = true;//是否可以滑动

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting the event as consumed without passing it to ViewPager stops drag paging while
        // scrolling is off.
        if (!getScrollable()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public boolean getScrollable() {
        return scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false when disabled leaves touches to child views instead of taking them for a
        // drag.
        if (getScrollable()) {
            return super.onInterceptTouchEvent(e);
        } else {
            return false;
        }
    }
}
