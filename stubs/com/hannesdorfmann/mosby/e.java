// Stand-in for the project's MVP status-bar helper (com.hannesdorfmann.mosby.e): makes the status
// bar translucent and sizes the given status-bar spacer view (which may be null) to its height.
package com.hannesdorfmann.mosby;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class e {

    public static void a(Activity activity, View statusBarView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (statusBarView != null) {
            int height = 0;
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = activity.getResources().getDimensionPixelSize(resId);
            }
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (params != null) {
                params.height = height;
                statusBarView.setLayoutParams(params);
            }
        }
    }
}
