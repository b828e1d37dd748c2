/*
 * Feeds a HomeSocialView by building ApiRequests for the home configuration and a task's overview,
 * passing each decoded entity to the view only while it is attached. After a loadHome response
 * reaches the view, setPushEnabled also posts the response's is_push value with the stored
 * registration id. The public homeLoadable flag ties loadHome and refreshHome together: loadHome
 * clears it and its success sets it again. refreshHome builds its request only while the flag is
 * true.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view2.HomeSocialView;

import java.lang.reflect.Type;

public class HomePresenter extends MvpBasePresenter<HomeSocialView> {
    /**
     * Starts true, so refreshHome works before any loadHome has run; being public, code outside
     * this class can also read or change it.
     */
    public boolean homeLoadable = true;

    public HomePresenter(Activity activity) {
        super(activity);
    }

    /**
     * On success with an attached view, the entity is shown first and only then is its is_push
     * value reported, so the push update is sent only for a home response that reached the view.
     */
    public void loadHome() {
        // Only a successful loadHome with isViewAttached() true sets this back. After a failed load,
        // refreshHome does nothing until a later loadHome succeeds.
        homeLoadable = false;
        String url = ApiUrls.HOME_CONFIG;
        Type type = new TypeToken<HomeEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        ApiRequest<HomeEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity object) {
                if (isViewAttached()) {
                    getView().showHome(object);
                    setPushEnabled(object.getData().getIs_push());
                    homeLoadable = true;
                }
            }
        }, true, false);
    }

    /**
     * Makes a single attempt for the given task id; unlike SocialSecurityPresenter.pollSocialInfo,
     * nothing here schedules a retry.
     */
    public void loadSocialInfo(String taskId) {
        String url = ApiUrls.OVERVIEW_NEW;
        Type type = new TypeToken<SocialSInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        ApiRequest<SocialSInfoEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<SocialSInfoEntity>() {
            @Override
            public void onSuccess(SocialSInfoEntity object) {
                if (isViewAttached())
                    getView().showSocialInfo(object);
            }
        }, false, false);
    }

    /**
     * Builds the same HOME_CONFIG request as loadHome but hands the result to showHomeFailure, and
     * neither clears homeLoadable nor touches the push setting, so a refresh never blocks later
     * refreshes.
     */
    public void refreshHome() {
        if (homeLoadable) {
            String url = ApiUrls.HOME_CONFIG;
            Type type = new TypeToken<HomeEntity>() {
            }.getType();
            RequestParams params = new RequestParams(activity, url);
            ApiRequest<HomeEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<HomeEntity>() {
                @Override
                public void onSuccess(HomeEntity object) {
                    if (isViewAttached())
                        getView().showHomeFailure(object);
                }
            }, true, false);
        }
    }

    /**
     * Sends is_push together with the registration id from AppUtils2; the response is not passed
     * to the view.
     */
    private void setPushEnabled(String isPush) {
        String url = ApiUrls.UP_PUSH_CODE;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("is_push", isPush);
        params.put("pushcode", AppUtils2.getRegistrationId(activity));
        ApiRequest<BaseEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.DataCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity object) {
                handleSuccess(object);
            }

            @Override
            public void onError(final BaseEntity object) {
                handleError(object);
            }

            private void handleError(BaseEntity object) {

            }

            private void handleSuccess(BaseEntity object) {

            }

        }, false, false);
    }
}
