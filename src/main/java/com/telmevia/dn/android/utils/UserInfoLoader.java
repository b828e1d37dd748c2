/*
 * Fetches the member info on construction and reports it through onUserInfoLoaded, which a
 * subclass implements. A successful response with data passes that data, and a failed request
 * passes null. A successful response without data calls nothing, so callers cannot count on the
 * callback firing.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.UserInfoEntity;

import java.lang.reflect.Type;

public abstract class UserInfoLoader {

    /**
     * The request starts here, so creating an instance is what triggers the load.
     */
    public UserInfoLoader(Activity context) {
        loadUserInfo(context);
    }

    /**
     * Receives null on failure, and is not called when a successful response has no data.
     */
    public abstract void onUserInfoLoaded(UserInfoEntity.DataBean user);

    private void loadUserInfo(final Activity context) {
        String url = ApiUrls.MEMBER_INFO;
        RequestParams rp = new RequestParams(context, url);
        Type modelType = new TypeToken<UserInfoEntity>() {
        }.getType();
        new ApiRequest<UserInfoEntity>(
                context, url, modelType, rp, "",
                new ApiRequest.FailureCallback<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity response) {
                        UserInfoEntity.DataBean user = response.getData();
                        if (user != null) {
                            onUserInfoLoaded(user);
                        }
                    }

                    @Override
                    public void onFailure() {
                        onUserInfoLoaded(null);
                    }
                },
                false, false);
    }

}
