/*
 * Fetches one page of records of a given category for a task from the INSURANCE endpoint and
 * passes them to a MedicalRecordView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.MedicalRecordEntity;
import com.telmevia.dn.android.view2.MedicalRecordView;

import java.lang.reflect.Type;

public class MedicalRecordPresenter extends MvpBasePresenter<MedicalRecordView> {

    public MedicalRecordPresenter(Activity activity) {
        super(activity);
    }

    /**
     * taskId and mCategory are sent as given, and page goes out as a decimal string. loading is
     * passed straight through as ApiRequest's last flag, so the caller chooses it for each call.
     * OtherInfoPresenter calls the same endpoint with the same parameters; only the response type
     * and the view differ.
     */
    public void loadRecords(String taskId,String mCategory,int page,boolean loading){
        String url = ApiUrls.INSURANCE;
        Type type = new TypeToken<MedicalRecordEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("task_id",taskId);
        params.put("category",mCategory);
        params.put("page",String.valueOf(page));

        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<MedicalRecordEntity>() {
            @Override
            public void onSuccess(MedicalRecordEntity response) {

                if (isViewAttached()){
                    getView().showMedicalRecord(response);
                }

            }
        }, true, loading);

    }
}
