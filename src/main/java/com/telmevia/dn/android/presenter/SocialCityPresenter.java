/*
 * Requests the calculator's city list for a given city id and shows the parsed result in a
 * SocialSCView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.SocialSCEntity;
import com.telmevia.dn.android.view2.SocialSCView;

import java.lang.reflect.Type;

public class SocialCityPresenter extends MvpBasePresenter<SocialSCView> {

    public SocialCityPresenter(Activity activity) {
        super(activity);
    }

    /**
     * cityId is sent exactly as given. The view gets the response only while isViewAttached() returns true.
     */
    public void loadSocialCity(String cityId) {
        String url = ApiUrls.CALCULATOR_CITY_LIST;
        // The anonymous TypeToken subclass captures the generic type, so the response body can be
        // parsed into SocialSCEntity.
        Type type = new TypeToken<SocialSCEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("city_id",cityId);

        new ApiRequest(activity,url,type,params,"", new ApiRequest.SuccessCallback<SocialSCEntity>() {
            @Override
            public void onSuccess(SocialSCEntity response) {
                if (isViewAttached()){
                    getView().showSocialC(response);
                }
            }
        },true,false);

    }
}
