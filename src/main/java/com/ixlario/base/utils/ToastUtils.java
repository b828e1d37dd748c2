package com.ixlario.base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One Toast is reused, so a new message replaces the one on screen instead of queuing behind it.
 * Call on the UI thread.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG, false);
    }

    /**
     * Shown in the middle of the screen rather than at the bottom.
     */
    public static void showWarning(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG, true);
    }

    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }

    private static void showToast(Context context, String message, int duration, boolean center) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
