/*
 * Runs onSingleClick only when more than CLICK_INTERVAL milliseconds have passed since the last
 * accepted click. A rejected click does not move lastClickTime, so the gap is always measured from
 * the last click that actually ran.
 */
package com.telmevia.dn.android.webview;

import android.view.View;

import java.util.Calendar;

/**
 * 记录上一次的事件，对于 响应时间不足{@link #CLICK_INTERVAL} 的不予响应
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 前后两次触发事件的时间间隔
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * 上一次点击时间
     */
    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        Calendar ca = Calendar.getInstance();
        long now = ca.getTimeInMillis();
        if (now - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    /**
     * 真正实现的点击事件处理
     */
    public abstract void onSingleClick(View v);
}
