/*
 * Loads one page of the message list and shows it in a MessageView.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.MessageEntity;
import com.telmevia.dn.android.view2.MessageView;

import java.lang.reflect.Type;

public class MessagePresenter extends MvpBasePresenter<MessageView> {

    public MessagePresenter(Activity activity) {
        super(activity);
    }

    /**
     * page is sent as a decimal string, and mShow is passed through unchanged as ApiRequest's last
     * flag. The response is dropped if the view has detached by the time it arrives.
     */
    public void loadMessages(int page,boolean mShow){
        String url = ApiUrls.MESSAGE_LIST;
        Type type = new TypeToken<MessageEntity>() {}.getType();
        RequestParams params = new RequestParams(activity,url);
        params.put("page",String.valueOf(page));
        new ApiRequest(activity, url, type, params, "", new ApiRequest.SuccessCallback<MessageEntity>() {
            @Override
            public void onSuccess(MessageEntity response) {
                if (isViewAttached()){
                    getView().showMessages(response);
                }
            }
        }, true, mShow);
    }

}
