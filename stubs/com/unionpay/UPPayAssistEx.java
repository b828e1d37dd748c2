// Stand-in for the UnionPay payment plugin's UPPayAssistEx: startPay(activity, spId, sysProvider,
// orderInfo, mode) runs the payment for an order and hands the outcome back to the activity's
// onActivityResult with the extra "pay_result" ("success", "fail" or "cancel"). No payment can be
// made here: on the main looper the activity gets "cancel" (unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 10;
    private static final String UNPAID = "cancel";

    public static void startPay(final Activity activity, String spId, String sysProvider,
                                String orderInfo, String mode) {
        final String payResult = UNPAID;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("pay_result", payResult);
                try {
                    // onActivityResult is protected; the plugin's own activity would end with it.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
