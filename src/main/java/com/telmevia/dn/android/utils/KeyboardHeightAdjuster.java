/*
 * Resizes an activity's content view to the part of the window the soft keyboard leaves visible.
 * listen must be called after the layout is set, since it takes the first child of
 * android.R.id.content and registers a global layout listener on it. On each layout pass the
 * visible display height is compared with the last one and, when it has changed, the child's
 * height is set and a new layout requested. create replaces the static instance on every call.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘高度调整器
 */
public class KeyboardHeightAdjuster {

    private static KeyboardHeightAdjuster instance;
    private Activity activity;
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    public static KeyboardHeightAdjuster create(Activity activity) {
        instance = new KeyboardHeightAdjuster(activity);
        return instance;
    }

    public KeyboardHeightAdjuster(Activity activity) {
        this.activity = activity;
    }

    /**
     * 监听动态键盘高度
     */
    public void listen() {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The child sits in the content FrameLayout, so its params are FrameLayout.LayoutParams;
        // they are changed in place and applied by requestLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 根据可见区域高度调整布局高度
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;
            // With a root height of 1920, a visible height of 1100 gives a difference of 820,
            // above 480, so the height becomes 1100; a visible height of 1800 gives 120 and
            // restores 1920.
            if (heightDifference > rootViewHeight / 4) {
                // keyboard probably just became visible
                contentLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                contentLayoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            // Storing the height makes the layout pass caused by requestLayout a no-op, since the
            // visible height is then unchanged.
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // The visible frame excludes the area covered by the keyboard and system bars, so its
        // height shrinks while the keyboard is shown.
        return visibleFrame.bottom - visibleFrame.top;
    }
}
