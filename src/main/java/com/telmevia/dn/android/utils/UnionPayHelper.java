/*
 * Fetches a UnionPay transaction payload for an order from the server and starts the UnionPay
 * payment UI with it. The caller must forward the activity result to handlePayResult, which reads
 * the pay_result extra and maps success, fail and cancel, ignoring case, to toast messages; any
 * other value passes an empty string to showToast.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.unionpay.UPPayAssistEx;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.DataEntity;

import java.lang.reflect.Type;

/**
 * 银联支付工具类
 */
public class UnionPayHelper {
    private Activity activity;
    private String orderNo;

    public UnionPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求银联支付
     */
    public void requestUnionPay(final String outTradeNo) {
        String url = ApiUrls.UNIONPAY;
        Type type = new TypeToken<DataEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        params.put("out_trade_no", outTradeNo);
        // Remembers the order number on this instance.
        this.orderNo = outTradeNo;
        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<DataEntity>() {
            @Override
            public void onSuccess(DataEntity entity) {
                // The server's data string is handed to the SDK as the payment payload without
                // trimming or checks.
                UPPayAssistEx.startPay(activity, null, null, entity.getData(), "00");
            }
        }, true, true);
    }

    /**
     * 处理银联支付结果
     */
    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent ends here silently; requestCode and resultCode are not checked,
        // so only the UnionPay result should be routed to this method.
        if (data == null) {
            return;
        }

        String str = "";
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            str = "支付成功！";
        } else if (result.equalsIgnoreCase("fail")) {
            str = "支付失败！";
        } else if (result.equalsIgnoreCase("cancel")) {
            str = "用户取消了支付";
        }

        AppUtils2.showToast(activity, str);
    }
}
