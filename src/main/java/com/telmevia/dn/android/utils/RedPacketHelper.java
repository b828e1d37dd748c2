/*
 * Requests red-packet info for a task and, from the reply, either opens a dialog that collects
 * identity details or shows a tip dialog. loadRedPacketInfo is the entry point;
 * commitRedPacketIdentity is reached only through the dialog's submit listener and shows the
 * server's message as a toast.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.dialog.GetHbDialog;
import com.telmevia.dn.android.dialog.HbTipDialog;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.CommitMyHBEntity;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;

import java.lang.reflect.Type;

/**
 * 红包工具类
 */
public class RedPacketHelper {

    /**
     * 加载红包信息
     */
    public static void loadRedPacketInfo(final Activity activity, String task_id) {
        // An empty policy_id opens a dialog that collects ID card number and real name and
        // submits them; otherwise a tip dialog is shown. A null reply or missing data shows
        // nothing.
        String url = ApiUrls.POLICY_INFO;
        // The anonymous TypeToken subclass captures the reply type so the request can parse the
        // response into MyHBInfoEntity.
        Type type = new TypeToken<MyHBInfoEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        // The task id is the only parameter sent with this request.
        params.put("task_id", task_id);
        new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<MyHBInfoEntity>() {
            @Override
            public void onSuccess(MyHBInfoEntity entity) {
                if (entity != null && entity.getData() != null) {
                    if (StringUtils.isEmpty(entity.getData().getPolicy_id())) {
                        new GetHbDialog.Builder(activity).setInfo(entity)
                                .setSubmitListener(new GetHbDialog.Builder.OnSubmitListener() {
                                    @Override
                                    public void onSubmit(String idCardNo, String realName) {
                                        // The activity is captured as final so the later submit
                                        // can build its request and toast against it.
                                        commitRedPacketIdentity(activity, idCardNo, realName);
                                    }
                                }).create().show();
                    } else {
                        new HbTipDialog.Builder(activity).create().show();
                    }

                }
            }
        }, true, true);
    }

    /**
     * 提交红包身份信息
     */
    private static void commitRedPacketIdentity(final Activity activity, String idCardNo, String realName) {
        String url = ApiUrls.BASIC_SUBMISSION;
        Type type = new TypeToken<CommitMyHBEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);

        params.put("identity_code", idCardNo);
        params.put("real_name", realName);
        // Unlike the info request, this one passes a non-empty text argument to ApiRequest.
        new ApiRequest<>(activity, url, type, params, "领取中...", new ApiRequest.SuccessCallback<CommitMyHBEntity>() {
            @Override
            public void onSuccess(CommitMyHBEntity entity) {
                // The reply's message is shown as it comes from the server; the result is not
                // inspected here.
                AppUtils2.showToast(activity, entity.getMsg());
            }
        }, true, true);
    }
}
