// Stand-in for the Alipay SDK's PayTask: pay(orderInfo, showLoading) is the blocking call that
// runs the payment and returns its outcome as
// resultStatus={code};memo={text};result={details}. No payment can be made here: the answer is
// unpaid, code 6001 (the user left the payment). Only a test may make the next call answer
// otherwise, through setNextResultForTest (nothing in the app calls it).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "6001";
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test hook: the next pay() answers with this result code (e.g. "9000" paid), once.
     */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : UNPAID;
        nextResultStatus = null;
        return status;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = takeResultStatus();
        String memo = UNPAID.equals(status) ? "用户中途取消" : "";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
