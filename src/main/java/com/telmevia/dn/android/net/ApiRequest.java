/*
 * Sends one form POST as soon as the constructor runs, then turns the JSON reply into a typed
 * entity and routes it to the caller by its "code" field. The request body comes from
 * RequestParams.build and the URL is resolved against ApiUrls.HostConfig.PRIMARY_HOST.
 * HttpUtil.enqueueRequest does the transport and shows the loading dialog. On a reply, the
 * entity's code is checked first and the callback's runtime subinterface second, so one
 * SuccessCallback object can take on extra outcomes by also implementing AuthCallback,
 * CodeCallback, DataCallback, ExtendedCallback or FailureCallback. The cancelable flag decides
 * whether server messages appear as toasts.
 */
package com.telmevia.dn.android.net;

import android.app.Activity;

import com.ixlario.base.utils.StringUtils;
import com.squareup.okhttp.RequestBody;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.JsonUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest<Entity extends BaseEntity>
{
    public ApiRequest(final Activity context, final String api, final Type type, RequestParams params, final String progressMessage, final SuccessCallback<Entity> successCallback, final boolean cancelable, boolean indeterminate)
    {
        // The body is built once here, so every put on params must happen before this constructor
        // is called.
        RequestBody request = params.build();
        String orignalUrl = api;

        if (!orignalUrl.contains("http://"))
        {
            orignalUrl = ApiUrls.HostConfig.PRIMARY_HOST + api;
        }
        String url = orignalUrl;
        HttpUtil.getInstance().enqueueRequest(context, url, request, progressMessage, new HttpUtil.HttpCallback()
        {
            @Override
            public void onSuccess(String s)
            {
                // When fromJson4 returns null, control goes to the raw-JSON fallback below instead
                // of the code dispatch.
                Entity entity = (Entity) JsonUtils.fromJson4(s, type);
                if (entity != null)
                {
                    String msg = StringUtils.nullToEmpty(entity.getMsg());
                    // Only code "1" reaches onSuccess; for example a reply {"code":"1","msg":""}
                    // calls successCallback.onSuccess with the parsed entity and shows nothing
                    // else.
                    if ("1".equals(entity.getCode()))
                    {
                        successCallback.onSuccess((Entity) entity);
                    }
                    else if ("1001".equals(entity.getCode()))
                    {
                        AppUtils2.showLoginDialog(context);
                    }
                    else if ("10001".equals(entity.getCode()))
                    {
                        // AuthCallback is tested before CodeCallback, so a callback implementing
                        // both gets onAuthError for this code.
                        if (successCallback instanceof AuthCallback)
                        {
                            ((AuthCallback) successCallback).onAuthError();
                        } else if (successCallback instanceof CodeCallback) {
                            ((CodeCallback) successCallback).onCode10001();
                        } else {
                            AppUtils2.showToast(context, "异常！");
                        }
                    }
                    else if ("10003".equals(entity.getCode()))
                    {

                        if (successCallback instanceof CodeCallback)
                        {
                            ((CodeCallback) successCallback).onCode10003((Entity) entity);
                        }else{
                            AppUtils2.showToast(context, "异常！");
                        }

                    }
                    else if ("10002".equals(entity.getCode()))
                    {

                        // When the callback is not a CodeCallback, this code produces no callback
                        // and no toast.
                        if (successCallback instanceof CodeCallback)
                        {
                            ((CodeCallback) successCallback).onCode10002((Entity) entity);
                        }

                    }
                    else if (successCallback instanceof DataCallback)
                    {
                        ((DataCallback) successCallback).onError((Entity) entity);
                    }
                    else if (successCallback instanceof AuthCallback)
                    {
                        if (cancelable)
                        {
                            AppUtils2.showToast(context, msg);
                        }
                        // The activity is finished whether or not the toast was shown.
                        context.finish();

                    }
                    else if (successCallback instanceof ExtendedCallback)
                    {
                        ExtendedCallback callback = (ExtendedCallback) successCallback;
                        callback.onCustom(entity);
                    }
                    else
                    {
                        // Plain callbacks end here: FailureCallback is told first, and the server
                        // message is shown only when it is non-empty and cancelable is true.
                        if (successCallback instanceof FailureCallback)
                        {
                            ((FailureCallback) successCallback).onFailure();
                        }

                        if (!"".equals(msg) && cancelable)
                        {
                            AppUtils2.showToast(context, msg);
                        }


                    }
                }
                else
                {

                    if (successCallback instanceof FailureCallback)
                    {
                        ((FailureCallback) successCallback).onFailure();
                    }

                    if (cancelable)
                    {
                        // The raw text is read again with org.json; if "msg" or "code" is missing,
                        // getString throws and the catch below swallows it, so no toast appears.
                        try
                        {
                            JSONObject data = new JSONObject(s);
                            String msg = data.getString("msg");
                            JSONObject j = new JSONObject(s);
                            String code = j.getString("code");
                            if ("1001".equals(code))
                            {
                                AppUtils2.showLoginDialog(context);
                            }else {
                                if (!StringUtils.isEmpty(msg))
                                {
                                    AppUtils2.showToast(context, msg);
                                }
                                else
                                {
                                    AppUtils2.showToast(context, "数据异常!");
                                }
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String reason)
            {
                // Transport failures reach only FailureCallback, and the reason toast is shown
                // whatever cancelable is.
                if (successCallback instanceof FailureCallback)
                {
                    ((FailureCallback) successCallback).onFailure();
                }
                AppUtils2.showToast(context, reason);
            }
        }, indeterminate);

    }

    /**
     * Base callback; onSuccess receives the entity only for code "1".
     */
    public interface SuccessCallback<Entity>
    {
        public void onSuccess(Entity result);
    }

    public interface AuthCallback<Entity> extends SuccessCallback<Entity>
    {
        public void onAuthError();
    }

    public interface FailureCallback<Entity> extends SuccessCallback<Entity>
    {
        public void onFailure();
    }

    public interface DataCallback<Entity> extends SuccessCallback<Entity>
    {
        public void onError(Entity entity);
    }

    /**
     * Each method is called for its matching response code, and onCode10001 only when the callback
     * is not also an AuthCallback.
     */
    public interface CodeCallback<Entity> extends SuccessCallback<Entity>
    {
        public void onCode10002(Entity entity);
        public void onCode10001();
        public void onCode10003(Entity entity);
    }

    /**
     * onCustom gets the entity for any code without its own branch, unless the callback is also a
     * DataCallback or AuthCallback.
     */
    public interface ExtendedCallback<Entity> extends CodeCallback<Entity>
    {
        @Override
        public void onCode10001();

        @Override
        public void onCode10003(Entity entity);

        public void onCustom(Entity result);
    }
}
