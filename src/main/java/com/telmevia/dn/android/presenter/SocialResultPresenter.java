/*
 * Sends two amounts and two city parameter ids to the calculator-result endpoint and shows the
 * returned entity in a SocialSResultView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.SocialSResultEntity;
import com.telmevia.dn.android.view2.SocialSResultView;

import java.lang.reflect.Type;

public class SocialResultPresenter extends MvpBasePresenter<SocialSResultView> {

    public SocialResultPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The doubles are sent through String.valueOf, so 1500 goes out as "1500.0", and values of ten
     * million or more use exponent form, such as "1.0E7". providentFound_Payment becomes gongjijin
     * and payMoney becomes shebao. SBCity and GJJCity go out unchanged under the matching
     * city_param_id keys.
     */
    public void loadSocialResult(double providentFound_Payment, double payMoney,  String SBCity,String GJJCity){
        String url = ApiUrls.CALCULATOR_RESULT;
        Type type = new TypeToken<SocialSResultEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("gongjijin",String.valueOf(providentFound_Payment));
        params.put("shebao",String.valueOf(payMoney));
        params.put("city_param_id_shebao",SBCity);
        params.put("city_param_id_gongjijin",GJJCity);

        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<SocialSResultEntity>() {
            @Override
            public void onSuccess(SocialSResultEntity response) {
                if (isViewAttached()){
                    getView().showSocialResult(response);
                }
            }
        }, true, true);

    }
}
