/*
 * Fetches the server configuration entity and passes it to a ServiceView for its header display.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.ServiceHeardEntity;
import com.telmevia.dn.android.view2.ServiceView;

import java.lang.reflect.Type;

public class ServicePresenter extends MvpBasePresenter<ServiceView> {

    public ServicePresenter(Activity activity) {
        super(activity);
    }

    public void getServiceHeard(){
        String url = ApiUrls.SERVER_CONFIG;
        Type type = new TypeToken<ServiceHeardEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity,url);
        // Adds no parameters. Like SocialTaskPresenter.refreshCaptcha, it passes false for both
        // trailing ApiRequest flags, whereas every other request in these presenters passes true
        // for the first one.
        new ApiRequest(activity,url,type,requestParams,"",new ApiRequest.SuccessCallback<ServiceHeardEntity>() {
            @Override
            public void onSuccess(ServiceHeardEntity response) {
                if (isViewAttached()){
                    getView().showServiceHeader(response);
                }
            }
        },false,false);
    }

}
