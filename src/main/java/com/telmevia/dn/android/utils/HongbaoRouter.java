/*
 * Routes a numeric type to a screen: types 1 and 2 ask the server for a page address and open it
 * in SysWebActivity, types 3, 5 and 8 and any other value open a screen directly, and type 4
 * starts a red-packet claim. Each route first reloads login info, because types 2, 3 and 5 stop at
 * a phone-login dialog and a toast when no token is stored. The claim flow chains two requests:
 * showHbClaimDialog fetches info for the stored task id, and only when that info has no policy id
 * does the form's submit call submitClaim.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.ConsultationActivity;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.dialog.GetHbDialog;
import com.telmevia.dn.android.dialog.HbTipDialog;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.CommitMyHBEntity;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;
import com.telmevia.dn.android.newEntity.ToWebViewEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;

import java.lang.reflect.Type;

/**
 * 红包路由工具：按 type 跳转页面，并处理红包领取流程。
 */
public class HongbaoRouter {

    /**
     * 按 type 字段路由页面
     * @param activity 宿主 Activity
     * @param type     1=请求页面地址, 2=登录后请求页面地址, 3=登录后 WebView, 4=红包领取弹窗, 5=登录后咨询页, 8=WebView, 其他=WebView
     * @param url      目标 URL（type=4/5 时不使用）
     */
    public static void routeByType(Activity activity, int type, String url) {
        // Passing false means the type 3 and fallback WebViews receive isRegister=false.
        routeWithRegister(activity, type, url, false);
    }

    /**
     * 按 type 字段路由，支持 isRegister 参数（用于 type=3 及兜底的 WebView）
     */
    public static void routeWithRegister(Activity activity, int type, String url, boolean isRegister) {
        // Must run before the branches below, which read UserData.getToken() and
        // UserData.getTaskId().
        UserData.loadLoginInfo(activity);
        // For types 1 and 2 the url is requested, not shown: openWebPage opens the address found
        // in the response.
        if (type == 1) {
            openWebPage(activity, url, type);
        } else if (type == 2) {
            // With an empty token nothing is opened; the caller has to route again once the user
            // has logged in.
            if (StringUtils.isEmpty(UserData.getToken())) {
                new LoginByPhoneDialog(activity).show();
                AppUtils2.showToast(activity, "请先登录!");
            } else {
                openWebPage(activity, url, type);
            }
        } else if (type == 3) {
            if (StringUtils.isEmpty(UserData.getToken())) {
                new LoginByPhoneDialog(activity).show();
                AppUtils2.showToast(activity, "请先登录!");
            } else {
                Intent intent = new Intent(activity, SysWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isRegister", isRegister);
                activity.startActivity(intent);
            }
        } else if (type == 4) {
            // Type 4 ignores url and uses the stored task id.
            showHbClaimDialog(activity, UserData.getTaskId());
        } else if (type == 5) {
            if (StringUtils.isEmpty(UserData.getToken())) {
                new LoginByPhoneDialog(activity).show();
                AppUtils2.showToast(activity, "请先登录!");
            } else {
                activity.startActivity(new Intent(activity, ConsultationActivity.class));
            }
        } else if (type == 8) {
            // Type 8 always sends isRegister=false, whatever the caller passed.
            Intent intent = new Intent(activity, SysWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isRegister", false);
            activity.startActivity(intent);
        } else {
            // 兜底: 其他 type 跳 WebView
            Intent intent = new Intent(activity, SysWebActivity.class);
            // Unknown types keep the caller's isRegister, e.g. type 6 with isRegister=true opens
            // the WebView with isRegister=true.
            intent.putExtra("url", url);
            intent.putExtra("isRegister", isRegister);
            activity.startActivity(intent);
        }
    }

    /**
     * 显示红包领取弹窗，统一处理 getHbData → 领取 的完整流程
     */
    private static void showHbClaimDialog(final Activity activity, String taskId) {
        // Asks POLICY_INFO about the stored task id; Gson maps the response to MyHBInfoEntity
        // through the TypeToken.
        String url = ApiUrls.POLICY_INFO;
        Type type = new TypeToken<MyHBInfoEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);

        new ApiRequest<MyHBInfoEntity>(activity, url, type, params, "",
                new ApiRequest.SuccessCallback<MyHBInfoEntity>() {
                    @Override
                    public void onSuccess(MyHBInfoEntity entity) {
                        // A null entity or null data shows no dialog at all.
                        if (entity != null && entity.getData() != null) {
                            // An empty policy id opens the claim form; a non-empty one shows only
                            // the tip dialog, so the form is not offered.
                            if (StringUtils.isEmpty(entity.getData().getPolicy_id())) {
                                new GetHbDialog.Builder(activity)
                                        .setInfo(entity)
                                        .setSubmitListener(new GetHbDialog.Builder.OnSubmitListener() {
                                            @Override
                                            public void onSubmit(String identityCode, String realName) {
                                                // Only the identity code and real name from the form
                                                // are sent; the task id is not part of the
                                                // submission.
                                                submitClaim(activity, identityCode, realName);
                                            }
                                        })
                                        .create().show();
                            } else {
                                new HbTipDialog.Builder(activity).create().show();
                            }
                        }
                    }
                }, true, true);
    }

    /**
     * 提交红包领取请求
     */
    private static void submitClaim(final Activity activity, String identityCode, String realName) {
        // Unlike the info request, this one passes a loading text while the claim is sent.
        String url = ApiUrls.BASIC_SUBMISSION;
        Type type = new TypeToken<CommitMyHBEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("identity_code", identityCode);
        params.put("real_name", realName);

        new ApiRequest<CommitMyHBEntity>(activity, url, type, params, "领取中...",
                new ApiRequest.SuccessCallback<CommitMyHBEntity>() {
                    @Override
                    public void onSuccess(CommitMyHBEntity entity) {
                        // Whatever message the server returns is shown as is, success or not.
                        AppUtils2.showToast(activity, entity.getMsg());
                    }
                }, true, true);
    }

    /**
     * 请求目标页面地址并跳转 WebView
     */
    private static void openWebPage(final Activity activity, String url, final int type) {
        // Only the activity and url go into the parameters; no extra fields are added.
        RequestParams params = new RequestParams(activity, url);
        Type type2 = new TypeToken<ToWebViewEntity>() {}.getType();
        new ApiRequest<ToWebViewEntity>(activity, url, type2, params, "",
                new ApiRequest.FailureCallback<ToWebViewEntity>() {
                    @Override
                    public void onSuccess(ToWebViewEntity entity) {
                        // Opens the address from the response; type 2 also sets isHead=true and
                        // adds orderUrl, while type 1 gets isHead=false and no orderUrl.
                        Intent intent = new Intent(activity, SysWebActivity.class);
                        intent.putExtra("url", entity.getData().getUrl());
                        intent.putExtra("isHead", type == 2);
                        if (type == 2) {
                            intent.putExtra("orderUrl", entity.getData().getTaobaourl());
                        }
                        activity.startActivity(intent);
                    }

                    // The failure handler is empty, so a failed request opens no page and shows no
                    // message.
                    @Override
                    public void onFailure() {
                    }
                }, false, false);
    }
}
