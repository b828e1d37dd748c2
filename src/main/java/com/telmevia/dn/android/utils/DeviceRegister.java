/*
 * Registers the current device with the REGISTER_DEVICE endpoint. registerDevice builds request
 * parameters from DeviceUtils.getImei and Build.MODEL and hands them to ApiRequest together with a
 * RegisterDeviceEntity type and a success callback. On success, the callback stores the returned
 * did through AppUtils2.setKeyDid.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.utils.DeviceUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.RegisterDeviceEntity;

import java.lang.reflect.Type;

public class DeviceRegister {

    public void registerDevice(Activity activity){
        String url = ApiUrls.REGISTER_DEVICE;
        // The anonymous TypeToken subclass keeps the generic type RegisterDeviceEntity at runtime,
        // so ApiRequest receives the full type to read the response into.
        Type type = new TypeToken<RegisterDeviceEntity>() {}.getType();
        RequestParams rp = new RequestParams(activity, url);
        rp.put("imei", DeviceUtils.getImei(activity));
        rp.put("name", Build.MODEL);
        new ApiRequest<RegisterDeviceEntity>(activity, url, type, rp, "", new ApiRequest.SuccessCallback<RegisterDeviceEntity>() {
            @Override
            public void onSuccess(RegisterDeviceEntity s) {
                AppUtils2.setKeyDid(activity, s.getData().getDid());
            }
        }, false, false);
    }

}
