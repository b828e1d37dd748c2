/*
 * Runs an Alipay payment for one order: the constructor at once asks the server for the pay-info
 * string, startAlipayPay hands it to the Alipay SDK on a new thread, and the SDK's raw result
 * comes back to payHandler as a message. The handler parses the result status and calls the
 * subclass's onPaySuccess only for a successful status; pending and other statuses only show a
 * toast. payHandler binds to the Looper of the thread that creates the helper, so the helper must
 * be built on a thread with a Looper, normally the main thread.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.DataEntity;

import java.lang.reflect.Type;

/**
 * 支付宝支付工具类
 */
public abstract class AlipayPayHelper {

    //支付宝相关
    private static final int SDK_PAY_FLAG = 1;

    private static final int CHECK_RESULT_FLAG = 2;

    /**
     * Used for the pay-info request, for the SDK's PayTask and for every toast.
     */
    private Activity activity;
    /**
     * Only "pay" adds a success toast; any other value still reaches onPaySuccess, just without
     * the toast.
     */
    private final String payType;

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the
     * constructing thread rather than on the payment thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if ("pay".equals(payType)) {
                            AppUtils2.showToast(activity, "支付成功");
                        }

                        onPaySuccess();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AppUtils2.showToast(activity, "支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            AppUtils2.showToast(activity, "支付失败");
                        }
                    }
                    break;
                }
                case CHECK_RESULT_FLAG: {
                    AppUtils2.showToast(activity, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AlipayPayHelper(Activity activity, String outTradeNo, String payType) {
        this.activity = activity;
        this.payType = payType;

        // Building the helper starts the request, so there is no separate start call and each
        // instance pays one order.
        requestPayInfo(outTradeNo);
    }

    public void requestPayInfo(final String outTradeNo) {
        String url = ApiUrls.ALIPAY;
        Type type = new TypeToken<DataEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        params.put("out_trade_no", outTradeNo);
        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<DataEntity>() {
            @Override
            public void onSuccess(DataEntity entity) {
                // Surrounding whitespace is trimmed from the server's payload before it reaches
                // the SDK.
                final String payInfo = entity.getData().trim();
                startAlipayPay(payInfo);
            }
        }, true, true);
    }

    /**
     * 开始支付宝支付
     */
    public void startAlipayPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The call blocks until the SDK returns a result string, which is why it runs on
                // its own thread instead of the UI thread.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting the result moves status handling, toasts and onPaySuccess back onto
                // payHandler's thread.
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Called on payHandler's thread, and only when the parsed status is the success code.
     */
    public abstract void onPaySuccess();
}
