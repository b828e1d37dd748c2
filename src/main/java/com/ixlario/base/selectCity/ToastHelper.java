/*
 * Shows short messages through one shared Toast, so a new message replaces the text of the one
 * already created instead of queuing another.
 */
package com.ixlario.base.selectCity;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast=null;
    public static void showToast(Activity context, String otherDate) {
        if (toast == null) {
            //第一次调用显示
            toast = Toast.makeText(context.getApplicationContext(), otherDate,
                    Toast.LENGTH_SHORT);
        } else {
            //如果之前调用过显示，修改已经创建的toast的显示文字
            toast.setText(otherDate);
        }
        toast.show();
    }
}
