/*
 * Loads article pages and a category list for an AFEView, building one ApiRequest per call and
 * passing each decoded entity to the view only while it is attached. loadInformation takes its
 * city from the stored location code, while loadAFEInfo takes it from the caller.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AFEEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view2.AFEView;

import java.lang.reflect.Type;

public class InformationPresenter extends MvpBasePresenter<AFEView> {

    public InformationPresenter(Activity activity) {
        super(activity);
    }


    /**
     * recommended must be non-null because equals is called on it; only the exact value "1" adds
     * the recommended parameter, and any other value omits it. page is sent as decimal text, so 3
     * becomes "3", and loading is forwarded as the request's last flag.
     */
    public void loadInformation(final int page, String en, String recommended, boolean loading) {
        String url = ApiUrls.ARTICLE_LIST;
        Type type = new TypeToken<InformationEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("en",en);
        params.put("city_id", AppUtils2.getLocationCode(activity));
        params.put("page", String.valueOf(page));
        if (recommended.equals("1")) {
            params.put("recommended", recommended);
        }
        ApiRequest<InformationEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<InformationEntity>() {
            @Override
            public void onSuccess(InformationEntity object) {
                if (isViewAttached())
                    getView().showInformation(object);
            }
        }, true, loading);
    }

    /**
     * Uses a fixed en value and the caller's cityId rather than the stored location code, so it
     * can target a city other than the stored one.
     */
    public void loadAFEInfo(final String cityId){
        String url = ApiUrls.CATEGORY_LIST;
        Type type = new TypeToken<AFEEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("en","gongjijinbaike");
        params.put("city_id",cityId);
        ApiRequest<AFEEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<AFEEntity>() {
            @Override
            public void onSuccess(AFEEntity object) {
                if (isViewAttached())
                    getView().showAFE(object);
            }
        },true,true);
    }

}
