/*
 * Loads one page of the article list for the device's current location code and hands it to an
 * InformationView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view2.InformationView;

import java.lang.reflect.Type;

public class InformationPresenter2 extends MvpBasePresenter<InformationView> {
    public InformationPresenter2(Activity activity) {
        super(activity);
    }

    /**
     * Sends en as given, the city from AppUtils2.getLocationCode and the page as a decimal string,
     * so page 3 is sent as "3". The parsed InformationEntity reaches the view only if the view is
     * still attached when the response arrives.
     */
    public void loadInformation(int page,String en ){

        String url = ApiUrls.ARTICLE_LIST;
        Type type = new TypeToken<InformationEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity,url);
        requestParams.put("en",en);
        requestParams.put("city_id", AppUtils2.getLocationCode(activity));
        requestParams.put("page",String.valueOf(page));

        new ApiRequest(activity, url, type, requestParams, "", new ApiRequest.SuccessCallback<InformationEntity>() {
            @Override
            public void onSuccess(InformationEntity response) {
                if (isViewAttached()){
                    getView().showInformation(response);
                }

            }
        }, true, false);

    }

}
