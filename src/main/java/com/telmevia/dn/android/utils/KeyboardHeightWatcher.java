/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window. The constructor registers a global-layout listener on the decor view. On each layout
 * pass the listener compares the visible display frame height with lastHeight and reports a change
 * larger than 200 pixels to the listener. attachKeyboardListener builds the watcher and sets its
 * listener in one call.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {

    private View rootView;
    /**
     * Last recorded visible height in pixels; zero means no layout pass has been seen yet, so the
     * first pass only records a baseline and reports nothing.
     */
    int lastHeight;

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    ;

    private KeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        System.out.println("" + visibleHeight);
                        if (lastHeight == 0) {
                            lastHeight = visibleHeight;
                            return;
                        }
                        if (lastHeight != visibleHeight) {
                            // Example: 1800 visible before and 1100 now is a drop of 700, reported
                            // as shown with 700. A change of 150 either way is ignored and
                            // lastHeight stays put, so small shifts keep being measured against
                            // the same baseline.
                            if ((lastHeight - visibleHeight) > 200) {
                                //说明键盘被打开了
                                if (listener != null) {
                                    listener.onKeyboardShown(lastHeight - visibleHeight);
                                }
                                lastHeight = visibleHeight;
                            } else if ((visibleHeight - lastHeight) > 200) {
                                //说明键盘被收起了
                                if (listener != null) {
                                    listener.onKeyboardHidden(visibleHeight - lastHeight);
                                }
                                lastHeight = visibleHeight;
                            }
                        }
                    }
                });
    }


    private void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }


    public static void attachKeyboardListener(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setKeyboardListener(listener);
    }
}
