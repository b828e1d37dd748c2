/*
 * Fetches one page of task data of a given category from the INSURANCE endpoint and shows it in an
 * OtherInfoView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.OtherIInfoEntity;
import com.telmevia.dn.android.view2.OtherInfoView;

import java.lang.reflect.Type;

public class OtherInfoPresenter extends MvpBasePresenter<OtherInfoView> {

    public OtherInfoPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Uses the same endpoint and parameters as MedicalRecordPresenter.loadRecords. Here the
     * response is parsed as OtherIInfoEntity and given to showOtherInfo, and loading is passed
     * through as the last flag.
     */
    public void loadOtherInfo(String mTaskId,String mCategory,int page,boolean loading){
        String url = ApiUrls.INSURANCE;
        Type type = new TypeToken<OtherIInfoEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("task_id",mTaskId);
        params.put("category",mCategory);
        params.put("page",String.valueOf(page));

        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<OtherIInfoEntity>() {
            @Override
            public void onSuccess(OtherIInfoEntity response) {

                if (isViewAttached()){
                    getView().showOtherInfo(response);
                }

            }
        }, true, loading);

    }
}
