/*
 * Drives phone login for a LoginView. sendVerifyCode asks the server to send a code to a mobile
 * number, login checks that code, and getPublicKey fetches a key entity for the view. Each request
 * is independent and asynchronous. Results come back in success callbacks that touch the view only
 * while it is attached.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.GetPublicKeyEntity;
import com.telmevia.dn.android.newEntity.LoginByPhoneEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view2.LoginView;

import java.lang.reflect.Type;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    public LoginPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The server's message is shown as a toast rather than passed to the view. The attach check
     * only gates whether the toast appears.
     */
    public void sendVerifyCode(String phone){

        String  url = ApiUrls.SEND_VERIFY_CODE;
        Type type = new TypeToken<BaseEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("mobile",phone);
        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
              if (isViewAttached()){
                  AppUtils2.showToast(activity,response.getMsg());
              }
            }
        }, true, false);

    }

    /**
     * check_type is fixed to login and device_type to android. Unlike the other two requests in
     * this class, it passes a non-empty message string and true for both trailing flags.
     */
    public void login(String phone,String code){
        String url = ApiUrls.CHECK_VERIFY_CODE;
        Type type = new TypeToken<LoginByPhoneEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity,url);
        requestParams.put("mobile",phone);
        requestParams.put("verify_code",code);
        requestParams.put("check_type","login");
        requestParams.put("device_type","android");

        new ApiRequest(activity, url, type, requestParams, "登录中....",
                new ApiRequest.SuccessCallback<LoginByPhoneEntity>() {
                    @Override
                    public void onSuccess(LoginByPhoneEntity response) {
                        if (isViewAttached()){
                            getView().showLoginResult(response);
                        }
                    }
                },true,true);

    }

    /**
     * Puts no parameters of its own. The view decides what to do with the returned
     * GetPublicKeyEntity.
     */
    public void getPublicKey(){
        String url = ApiUrls.GET_PUBLIC_KEY;
        Type type = new TypeToken<GetPublicKeyEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity,url);
        new ApiRequest(activity, url, type, requestParams, "", new ApiRequest.SuccessCallback<GetPublicKeyEntity>() {
            @Override
            public void onSuccess(GetPublicKeyEntity response) {
                if (isViewAttached()){
                    getView().showPublicKey(response);
                }
            }
        },true,false);
    }


}
