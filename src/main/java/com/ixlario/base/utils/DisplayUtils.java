/*
 * Scales dp values to pixels by the screen density.
 */
package com.ixlario.base.utils;

import android.content.Context;

public class DisplayUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // E.g. 3 dp at density 1.5: 4.5 + 0.5 = 5 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }
}
