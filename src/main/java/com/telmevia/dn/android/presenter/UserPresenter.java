/*
 * Serves a UserInfoView. loadUserInfo relays user data from a UserInfoLoader to the view.
 * loadSurrender fetches a web address and either opens it in SysWebActivity or, when no login
 * token is held, asks the user to log in.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.ToWebViewEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.newEntity.UserInfoEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.UserInfoLoader;
import com.telmevia.dn.android.view2.UserInfoView;

import java.lang.reflect.Type;

public class UserPresenter extends MvpBasePresenter<UserInfoView> {

    public UserPresenter(Activity activity) {
        super(activity);
    }

    public void loadUserInfo(){
        // The loader instance is not kept. Its result reaches the presenter only through the
        // overridden onUserInfoLoaded.
        new UserInfoLoader(activity) {
            @Override
            public void onUserInfoLoaded(UserInfoEntity.DataBean data) {
                // Qualified with UserPresenter.this, so the presenter's isViewAttached() and getView() are used
                // rather than any same-named members of UserInfoLoader.
                if (UserPresenter.this.isViewAttached()){
                    UserPresenter.this.getView().showUserInfo(data);
                }
            }
        };
    }

    /**
     * Puts no parameters. The login check happens only after the response arrives, reading
     * UserData.getToken at that moment.
     */
    public void loadSurrender(){
        String url = ApiUrls.SHEBAO_ORDER_URL;
        Type type = new TypeToken<ToWebViewEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);

        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<ToWebViewEntity>() {
            @Override
            public void onSuccess(ToWebViewEntity response) {
                // When the view has detached, neither the web screen nor the login dialog is
                // shown.
                if (isViewAttached()){
                    if (!StringUtils.isEmpty(UserData.getToken())) {
                        Intent intent = new Intent(activity, SysWebActivity.class);
                        // The same URL is passed under both url and orderUrl, and isHead is passed
                        // as false to SysWebActivity.
                        intent.putExtra("url", response.getData().getUrl());
                        intent.putExtra("orderUrl", response.getData().getUrl());
                        intent.putExtra("isHead", false);
                        activity.startActivity(intent);
                    } else { //去登录
                        // On this branch the fetched URL is discarded. The dialog is shown first,
                        // then a toast asking the user to log in.
                        LoginByPhoneDialog loginByPhoneDialog = new LoginByPhoneDialog(activity);
                        loginByPhoneDialog.show();
                        AppUtils2.showToast(activity,"请先登录~");
                    }
                }
            }
        },true,false);
    }

}
