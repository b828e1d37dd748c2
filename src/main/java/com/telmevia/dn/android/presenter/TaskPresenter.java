/*
 * Drives a GONGJIJIN login task. requestTaskId posts the city and form inputs and passes the
 * returned entity to the view. The other three methods each take a task id: pollWaitStatus checks
 * the task's status, submitCaptcha sends captcha input, and loadAfInfo fetches the overview. Two
 * paths repeat every 5000 ms through a Handler, loadAfInfo on an auth error and pollWaitStatus on
 * code 10001, and each stops only when the view detaches or a different outcome arrives. Every
 * result reaches AFInfoView only after isViewAttached() returns true.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.RsaUtils;
import com.telmevia.dn.android.view2.AFInfoView;

import java.lang.reflect.Type;
import java.util.Map;

public class TaskPresenter extends MvpBasePresenter<AFInfoView> {

    public TaskPresenter(Activity activity) {
        super(activity);
    }

    public void requestTaskId(String cityId, Map<String, String> inputValues) {
        String uri = ApiUrls.GONGJIJIN_AUTH_LOGIN;
        Type type = new TypeToken<GetTaskIdEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("city_id", cityId);
        // Every input is copied under its own key; only the password key is handled differently.
        for (String key : inputValues.keySet()) {
            String value = inputValues.get(key);
            // The password is encrypted only when a public key is stored; with no key it is sent
            // as given.
            if (key.equals("password") && !StringUtils.isEmpty(AppUtils2.getPublicKey(activity))) {
                // Each + in the encrypted string is replaced with %2B, its percent-encoded form.
                params.put(key, RsaUtils.encryptWithPublic(value.getBytes(), RsaUtils.parsePublicKey(AppUtils2.getPublicKey(activity))).replace("+", "%2B"));
                // publickey_id is sent alongside the password to say which stored key encrypted
                // it.
                params.put("publickey_id", AppUtils2.getPublicKeyId(activity));
            } else {
                params.put(key, value);
            }
        }
        new ApiRequest<GetTaskIdEntity>(activity, uri, type,params, "", new ApiRequest.SuccessCallback<GetTaskIdEntity>() {
            @Override
            public void onSuccess(GetTaskIdEntity entity) {
                if (isViewAttached())
                    getView().showTaskId(entity);
            }
        }, true, false);
    }

    private void retryLoadAfInfo(final String taskId) {
        loadAfInfo(taskId, false);
    }

    public void loadAfInfo(final String taskId, boolean first) {
        String uri = ApiUrls.GONGJIJIN_OVERVIEW;
        Type type = new TypeToken<AFInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("task_id", taskId);
        new ApiRequest<AFInfoEntity>(activity, uri, type,params, "", new ApiRequest.AuthCallback<AFInfoEntity>() {
            @Override
            public void onSuccess(AFInfoEntity entity) {
                if (isViewAttached())
                    getView().showAFInfo(entity);
            }

            @Override
            public void onAuthError() {
                // new Handler() binds to the looper of the thread running this callback. There is
                // no attempt limit: each auth error schedules another request 5000 ms later with
                // first set to false, while the view stays attached.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached())
                            retryLoadAfInfo(taskId);
                    }
                }, 5000);
            }
        }, true, false);
    }

    public void pollWaitStatus(final String taskId) {
        String uri = ApiUrls.GONGJIJIN_TASK_STATUS;
        Type type = new TypeToken<WaitEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("task_id", taskId);
        // CodeCallback hands back untyped Objects, so each branch casts them to WaitEntity, the
        // type given by the TypeToken.
        new ApiRequest<WaitEntity>(activity, uri, type,params, "", new ApiRequest.CodeCallback() {
            @Override
            public void onSuccess(Object o) {
                showBase((WaitEntity) o);
            }

            @Override
            public void onCode10003(Object o) {
                // Code 10003 passes the entity to showWait, and polling does not continue on this
                // path.
                showWait((WaitEntity)o);
            }

            @Override
            public void onCode10001() {
                // Code 10001 polls the same task again after 5000 ms with no attempt limit; the
                // Handler binds to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached())
                            pollWaitStatus(taskId);
                    }
                }, 5000);
            }

            @Override
            public void onCode10002(Object o) {
                // Code 10002 only dismisses the loading state; the entity is not passed to the
                // view.
                hideLoading((WaitEntity) o);
            }

            public void showWait(WaitEntity entity) {
                if (isViewAttached())
                    getView().showWait(entity);
            }

            public void hideLoading(WaitEntity entity) {
                if (isViewAttached())
                    getView().dismissLoading();
            }

            public void showBase(WaitEntity entity) {
                if (isViewAttached()) {
                    // The WaitEntity is shown through the BaseEntity method, so this cast relies
                    // on WaitEntity being a BaseEntity.
                    getView().showBase((BaseEntity) entity);
                }
            }
        }, true, false);
    }

    public void submitCaptcha(final String taskId, String code, String picture) {
        String uri = ApiUrls.GONGJIJIN_AUTH_LOGIN_REPLENISH;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("task_id", taskId);
        // refresh is always sent as n from this method.
        params.put("refresh", "n");
        params.put("captcha_mobile", code);
        params.put("captcha_picture", picture);
        // The parsed reply from the success callback goes to showFailure. The first flag here is
        // false, while every other request in these presenters passes true.
        new ApiRequest<BaseEntity>(activity, uri, type,params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isViewAttached())
                    getView().showFailure(entity);
            }
        }, false, false);
    }
}
