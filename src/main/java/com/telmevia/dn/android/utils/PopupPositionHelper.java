/*
 * Computes a popup's y offset from the parent's top edge and the popup view's height, with two
 * special cases chosen by screen height and exact ydpi text.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

public class PopupPositionHelper {

    public static int getPopupY(Activity activity, View parent, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // ydpi is compared as its string form, so the float must print exactly. Default example:
        // top 800, height 100 gives 800 - 200 - 50 = 550.
        if (dm.heightPixels >= 2560 && ("" + dm.ydpi).equals("520.192")) {
            return parent.getTop() - view.getHeight()/2;
        } else if (dm.heightPixels <= 854 && ("" + dm.ydpi).equals("240.0")) {
            return parent.getTop() - view.getHeight() * 2 - 20 - view.getHeight()/2;
        } else {
            return parent.getTop() - view.getHeight() * 2 - view.getHeight()/2;
        }
    }
}
