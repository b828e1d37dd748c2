/*
 * Four requests share one shape: an endpoint from ApiUrls, a TypeToken for Gson, RequestParams,
 * and an ApiRequest whose success callback forwards the parsed entity to SBManagerView. Both list
 * loads end in showSBManager, so the view receives the SHEBAO and GONGJIJIN account lists through
 * the same method. Both deletions end in showBase.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.SBManagerEntity;
import com.telmevia.dn.android.view2.SBManagerView;

import java.lang.reflect.Type;

/**
 * Reads and deletes entries through the SHEBAO and GONGJIJIN account endpoints. Results reach the
 * view only when isViewAttached() returns true.
 */
public class SocialInsurancePresenter extends MvpBasePresenter<SBManagerView> {

    public SocialInsurancePresenter(Activity activity) {
        super(activity);
    }

    public void loadSocialInsurance() {
        String uri = ApiUrls.SHEBAO_ACCOUNT_LIST;
        // The TypeToken keeps SBManagerEntity as the runtime type Gson parses into.
        Type type = new TypeToken<SBManagerEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        // Only what RequestParams builds from the activity and uri is sent; no extra keys are
        // added.
        new ApiRequest<SBManagerEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<SBManagerEntity>() {
            @Override
            public void onSuccess(SBManagerEntity entity) {
                if (isViewAttached())
                    getView().showSBManager(entity);
            }
        }, true, false);
    }

    public void loadSocialInsuranceStatus() {
        // Requests the GONGJIJIN account list and hands it to showSBManager, the same view method
        // loadSocialInsurance uses.
        String uri1 = ApiUrls.GONGJIJIN_ACCOUNT_LIST;
        Type type1 = new TypeToken<SBManagerEntity>() {
        }.getType();
        RequestParams params1 = new RequestParams(activity, uri1);
        new ApiRequest<SBManagerEntity>(activity, uri1, type1, params1, "", new ApiRequest.SuccessCallback<SBManagerEntity>() {
            @Override
            public void onSuccess(SBManagerEntity entity) {
                if (isViewAttached())
                    getView().showSBManager(entity);
            }
        }, true, false);
    }

    /**
     * Sends a delete for one SHEBAO account, with the id under shebao_user_id; the reply comes
     * back through showBase.
     */
    public void submitSocialInsuranceUser(String id) {
        String uri = ApiUrls.SHEBAO_ACCOUNT_DEL;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("shebao_user_id", id);
        new ApiRequest<BaseEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isViewAttached())
                    getView().showBase(entity);
            }
        }, true, false);
    }

    /**
     * Same as submitSocialInsuranceUser, but for GONGJIJIN and keyed by gongjijin_user_id.
     */
    public void submitProvidentFundUser(String id) {
        String uri = ApiUrls.GONGJIJIN_ACCOUNT_DEL;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, uri);
        params.put("gongjijin_user_id", id);
        new ApiRequest<BaseEntity>(activity, uri, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (isViewAttached())
                    getView().showBase(entity);
            }
        }, true, false);
    }
}
