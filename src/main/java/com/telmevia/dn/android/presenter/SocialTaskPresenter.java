/*
 * Runs a multi-step login and status-polling flow for one server-side task, reporting each stage
 * to a MyHBView. getTaskId submits a city and login fields, and the view receives a task id.
 * pollTaskStatus and pollWait take that id and reschedule themselves every 5 seconds through a
 * Handler for as long as the server keeps invoking their retry callback and the view stays
 * attached. refreshCaptcha sends captcha input for the task, and loadHbInfo fetches the task's
 * info. The presenter keeps no state, so callers must pass the task id back into each call.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.CheckSBAFActivity;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.RsaUtils;
import com.telmevia.dn.android.view2.MyHBView;

import java.lang.reflect.Type;
import java.util.Map;

public class SocialTaskPresenter extends MvpBasePresenter<MyHBView> {

    public SocialTaskPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Copies every map entry into the request after city_id. The exception is password, which may
     * be replaced by its encrypted form plus a publickey_id entry. map must not be null, because
     * its keySet is iterated directly.
     */
    public void getTaskId(String cityId, final Map<String, String> map) {
        String url = ApiUrls.SHEBAO_AUTH_LOGIN;
        Type type = new TypeToken<GetTaskIdEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity, url);
        requestParams.put("city_id", cityId);
        for (String key : map.keySet()) {
            String value = map.get(key);
            // the password is sent RSA-encrypted when a public key is stored
            if (key.equals("password") && !StringUtils.isEmpty(AppUtils2.getPublicKey(activity))) {
                // The stored key string is parsed and used to encrypt the password bytes. Each '+'
                // in the result becomes %2B, so it is not read as a space when form-decoded; for
                // example, "ab+c" is sent as "ab%2Bc".
                requestParams.put(key, RsaUtils.encryptWithPublic(value.getBytes(),
                        RsaUtils.parsePublicKey(AppUtils2.getPublicKey(activity))).replace("+", "%2B"));
                // publickey_id is added only together with an encrypted password and is absent
                // otherwise.
                requestParams.put("publickey_id", AppUtils2.getPublicKeyId(activity));
                // continue skips the plain put below, so the raw password is not added as well.
                continue;
            }
            requestParams.put(key, value);
        }
        new ApiRequest(activity, url, type, requestParams, "", new ApiRequest.SuccessCallback<GetTaskIdEntity>() {
            @Override
            public void onSuccess(GetTaskIdEntity response) {
                if (isViewAttached()) {
                    getView().showTaskId(response);
                }
            }
        }, true, false);

    }

    /**
     * Uses an AuthCallback: a normal response goes to showSocialInfo, and onAuthError schedules
     * the same request again.
     */
    public void pollTaskStatus(final String taskId,boolean mInit){
        final String url = ApiUrls.OVERVIEW_NEW;
        Type type = new TypeToken<SocialSInfoEntity>() {}.getType();
        RequestParams params = new RequestParams(url);
        params.put("task_id", taskId);
        new ApiRequest(activity, url, type, params, "", new ApiRequest.AuthCallback<SocialSInfoEntity>() {

            @Override
            public void onAuthError() {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. Retries repeat every 5000 ms with no limit for as long as auth
                // errors continue and the view stays attached.
                Handler handler = new Handler();
                // isViewAttached is checked when the timer fires, not when it is set, so a view
                // that detached during the 5 s wait ends the chain.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            retryTaskStatus(taskId);
                        }
                    }
                }, 5 * 1000);
            }

            @Override
            public void onSuccess(SocialSInfoEntity response) {
                if (isViewAttached()) {
                    getView().showSocialInfo(response);
                }

            }
        }, true, false);
    }

    /**
     * Re-enters pollTaskStatus with false as the second argument, so every retry passes false
     * whatever the first caller passed.
     */
    private void retryTaskStatus(String taskId) {
        pollTaskStatus(taskId,false);
    }

    /**
     * Sends refresh fixed to "n" together with both captcha values for the task. Whatever
     * BaseEntity comes back is passed to showFailure.
     */
    public void refreshCaptcha(String taskId,String captchaMobile, String captchaPicture) {
        String url = ApiUrls.SHEBAO_AUTH_LOGIN_REPLENISH;
        Type type = new TypeToken<BaseEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        params.put("refresh", "n");
        params.put("captcha_mobile", captchaMobile);
        params.put("captcha_picture", captchaPicture);
        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(final BaseEntity response) {
                if (isViewAttached()) {
                    getView().showFailure(response);
                }
            }

        }, false, false);

    }

    /**
     * Polls the task status and dispatches on the callback ApiRequest invokes. onCode10003 shows
     * the wait entity, onCode10001 polls again after 1 * 5 * 1000 = 5000 ms, onCustom only
     * dismisses loading, onCode10002 leaves this screen, and onSuccess passes the entity to
     * showBase.
     */
    public void pollWait(final String taskId) {
        String url = ApiUrls.SHEBAO_TASK_STATUS;
        Type type = new TypeToken<WaitEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        new ApiRequest(activity, url, type, params, "", new ApiRequest.ExtendedCallback<WaitEntity>() {


            @Override
            public void onCode10003(final WaitEntity response) {
                if (isViewAttached()) {
                    getView().showWait(response);
                }
            }

            @Override
            public void onCode10001() {
                // Follows the same pattern as onAuthError above. The Handler binds to the calling
                // thread's Looper, and the attach check runs when the timer fires, so polling
                // repeats without limit until a different callback or a detached view ends it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            pollWait(taskId);
                        }
                    }
                }, 1 * 5 * 1000);
            }


            @Override
            public void onCustom(WaitEntity response) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }

            @Override
            public void onCode10002(WaitEntity response) {
                // Unlike the other callbacks, this one does not check isViewAttached. It starts
                // CheckSBAFActivity with isafe set to false, toasts the server message and then
                // finishes the current activity.
                Intent intent = new Intent(activity, CheckSBAFActivity.class);
                intent.putExtra("isafe",false);
                activity.startActivity(intent);
                AppUtils2.showToast(activity,response.getMsg());
                activity.finish();
            }

            @Override
            public void onSuccess(WaitEntity response) {

                if (isViewAttached()){
                    getView().showBase(response);
                }
            }
        }, true, false);
    }

    /**
     * Runs apart from the polling chain: it fetches the MyHBInfoEntity for taskId and passes it to
     * showHBInfo.
     */
    public void loadHbInfo(String taskId) {
        String url = ApiUrls.POLICY_INFO;
        Type type = new TypeToken<MyHBInfoEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("task_id",taskId);
        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<MyHBInfoEntity>() {
            @Override
            public void onSuccess(MyHBInfoEntity response) {
                if (isViewAttached()) {
                    getView().showHBInfo(response);
                }
            }
        }, true, false);

    }


}
