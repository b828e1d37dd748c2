/*
 * Two static requests send an order number to different server endpoints and pass the parsed
 * WeChatEntity to an optional callback. requestWeChatPay posts to the WXPAY URL and
 * queryWeChatOrder to the WEIXIN_PUFA URL, with the same out_trade_no parameter. Neither starts a
 * payment itself; what happens with the reply is up to the callback.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.WeChatEntity;

import java.lang.reflect.Type;

/**
 * 微信支付工具类
 */
public class WeChatPayHelper {
    /**
     * Shared by both requests; it receives the parsed entity from the success callback.
     */
    public interface WeChatPayCallback {
        void onResult(WeChatEntity entity);
    }

    /**
     * 请求微信支付
     */
    public static void requestWeChatPay(final Activity activity, final String outTradeNo, final WeChatPayCallback callback) {
        String url = ApiUrls.WXPAY;
        Type type = new TypeToken<WeChatEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        params.put("out_trade_no", outTradeNo);
        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<WeChatEntity>() {
            @Override
            public void onSuccess(WeChatEntity entity) {
                // A null callback is allowed: the reply is then parsed and dropped.
                if (callback != null) {
                    callback.onResult(entity);
                }
            }
        }, true, true);
    }

    public static void queryWeChatOrder(final Activity activity, final String outTradeNo, final WeChatPayCallback callback) {
        String url = ApiUrls.WEIXIN_PUFA;
        Type type = new TypeToken<WeChatEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        params.put("out_trade_no", outTradeNo);
        // Same flow as requestWeChatPay, differing only in the endpoint URL.
        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<WeChatEntity>() {
            @Override
            public void onSuccess(WeChatEntity entity) {
                if (callback != null) {
                    callback.onResult(entity);
                }
            }
        }, true, true);
    }
}
