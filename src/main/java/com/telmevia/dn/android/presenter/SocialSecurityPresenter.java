/*
 * Drives the shebao and gongjijin login flow for an SBFrameView. checkShebao or checkGongjijin
 * lists cities, loadSbFrame or loadSbCity fetches a city's auth config, and submitTask or
 * submitGjjTask posts the form fields, encrypting the password with the public key stored in
 * AppUtils2. The resulting task id goes to showTaskId and is then used for status polling, captcha
 * replies and overview polling. Each retry is a fresh request posted 5000 ms later on a Handler.
 * The public skipRetry flag is shared by pollGjjWait and pollAFInfo and cancels one retry
 * decision.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;
import android.os.Handler;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.CheckSBEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.SBFrameEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.ProvinceDataLoader;
import com.telmevia.dn.android.utils.RsaUtils;
import com.telmevia.dn.android.view2.SBFrameView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class SocialSecurityPresenter extends MvpBasePresenter<SBFrameView> {
    /**
     * Null until province data loads; each pickCity call replaces it.
     */
    public OptionsPickerView picker = null;

    public SocialSecurityPresenter(Activity activity) {
        super(activity);
    }


    /**
     * listener must be non-null, because it is called without a check. It runs after the city name
     * and code are stored in AppUtils2, so it can read them back. Only province and city columns
     * are offered, and districts are ignored.
     */
    public void pickCity(final CityPickListener listener) {
        new ProvinceDataLoader().loadProvinces(activity, new ProvinceDataLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<String> provinces, final ArrayList<ArrayList<String>> cities, ArrayList<ArrayList<ArrayList<String>>> districts, final ArrayList<ArrayList<String>> cityCodes) {
                picker = new OptionsPickerView(activity);
                picker.setTitle("选择城市");
                picker.setPicker(provinces, cities, true);
                picker.setSelectOptions(0, 0, 0);
                picker.setCyclic(false, false, false);
                picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int i1, int i2, int i3) {
                        // i1 picks the province and i2 the city within it; the same pair indexes
                        // cityCodes, so (1, 3) stores cityCodes.get(1).get(3).
                        String province = provinces.get(i1);
                        String city = cities.get(i1).get(i2);
                        AppUtils2.setLocation(activity, city);
                        AppUtils2.setLocationCode(activity, cityCodes.get(i1).get(i2));
                        listener.onCityPicked(city);
                    }
                });
                picker.setCancelable(true);
            }
        });
    }

    /**
     * Both check methods feed showCheckSB with the same entity type, so the callback alone does
     * not tell the view which list arrived; the organization parameter selects shebao here.
     */
    public void checkShebao() {
        String url = ApiUrls.SHEBAO_CITY_LIST;
        Type type = new TypeToken<CheckSBEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("organization", "shebao");
        ApiRequest<CheckSBEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<CheckSBEntity>() {
            @Override
            public void onSuccess(CheckSBEntity object) {
                if (isViewAttached())
                    getView().showCheckSB(object);
            }
        }, true, false);
    }

    /**
     * Same as checkShebao but with GONGJIJIN_CITY_LIST and organization gongjijin.
     */
    public void checkGongjijin() {
        String url = ApiUrls.GONGJIJIN_CITY_LIST;
        Type type = new TypeToken<CheckSBEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("organization", "gongjijin");
        ApiRequest<CheckSBEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<CheckSBEntity>() {
            @Override
            public void onSuccess(CheckSBEntity object) {
                if (isViewAttached())
                    getView().showCheckSB(object);
            }
        }, true, false);
    }

    /**
     * Handles both outcomes: an error only dismisses the loading indicator, and success passes the
     * config to showSBFrame.
     */
    public void loadSbFrame(String cityId) {
        String url = ApiUrls.SHEBAO_CITY_AUTH_CONFIG;
        Type type = new TypeToken<SBFrameEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("city_id", cityId);
        ApiRequest<SBFrameEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.DataCallback<SBFrameEntity>() {
            @Override
            public void onSuccess(SBFrameEntity object) {
                handleSuccess(object);
            }

            @Override
            public void onError(SBFrameEntity object) {
                handleError(object);
            }

            private void handleError(SBFrameEntity object) {
                if (isViewAttached())
                    getView().dismissLoading();
            }

            private void handleSuccess(SBFrameEntity object) {
                if (isViewAttached())
                    getView().showSBFrame(object);
            }
        }, true, true);
    }

    /**
     * Requests GONGJIJIN_CITY_AUTH_CONFIG for cityId. Only success is handled, through the same
     * showSBFrame that loadSbFrame uses.
     */
    public void loadSbCity(String cityId) {
        String url = ApiUrls.GONGJIJIN_CITY_AUTH_CONFIG;
        Type type = new TypeToken<SBFrameEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("city_id", cityId);
        ApiRequest<SBFrameEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<SBFrameEntity>() {
            @Override
            public void onSuccess(SBFrameEntity object) {
                if (isViewAttached())
                    getView().showSBFrame(object);
            }
        }, true, true);
    }

    /**
     * city_id is put first, then every entry of params in the map's iteration order. Only a key
     * equal to "password" is treated specially, and only when a public key is stored: its value is
     * encrypted and publickey_id is added; otherwise the password goes out as given. For example,
     * {account, password} with a stored key yields city_id, account, the encrypted password and
     * publickey_id.
     */
    public void submitTask(String cityId, Map<String, String> params) {
        String url = ApiUrls.SHEBAO_AUTH_LOGIN;
        Type type = new TypeToken<GetTaskIdEntity>() {
        }.getType();
        RequestParams entity = new RequestParams(activity, url);
        entity.put("city_id", cityId);
        for (String key : params.keySet()) {
            String value = params.get(key);
            // A null password value with a stored key throws at getBytes, and getBytes uses the
            // platform default charset.
            if (key.equals("password") && !StringUtils.isEmpty(AppUtils2.getPublicKey(activity))) {
                // Each '+' becomes %2B, the percent-encoding of '+', because a bare '+' in
                // form-encoded data decodes as a space.
                entity.put(key, RsaUtils.encryptWithPublic(value.getBytes(), RsaUtils.parsePublicKey(AppUtils2.getPublicKey(activity))).replace("+", "%2B"));
                entity.put("publickey_id", AppUtils2.getPublicKeyId(activity));
                continue;
            }
            entity.put(key, value);
        }
        ApiRequest<GetTaskIdEntity> request = new ApiRequest<>(activity, url, type, entity, "", new ApiRequest.SuccessCallback<GetTaskIdEntity>() {
            @Override
            public void onSuccess(GetTaskIdEntity object) {
                if (isViewAttached())
                    getView().showTaskId(object);
            }
        }, true, false);
    }

    /**
     * Same field handling and encryption as submitTask, sent to GONGJIJIN_AUTH_LOGIN.
     */
    public void submitGjjTask(String cityId, Map<String, String> params) {
        String url = ApiUrls.GONGJIJIN_AUTH_LOGIN;
        Type type = new TypeToken<GetTaskIdEntity>() {
        }.getType();
        RequestParams entity = new RequestParams(activity, url);
        entity.put("city_id", cityId);
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (key.equals("password") && !StringUtils.isEmpty(AppUtils2.getPublicKey(activity))) {
                entity.put(key, RsaUtils.encryptWithPublic(value.getBytes(), RsaUtils.parsePublicKey(AppUtils2.getPublicKey(activity))).replace("+", "%2B"));
                entity.put("publickey_id", AppUtils2.getPublicKeyId(activity));
                continue;
            }
            entity.put(key, value);
        }
        ApiRequest<GetTaskIdEntity> request = new ApiRequest<>(activity, url, type, entity, "", new ApiRequest.SuccessCallback<GetTaskIdEntity>() {
            @Override
            public void onSuccess(GetTaskIdEntity object) {
                if (isViewAttached())
                    getView().showTaskId(object);
            }
        }, true, false);
    }

    /**
     * Dispatches on the result code. Success goes to showBase, 10003 to showWait, and 10002 to
     * showWaitError. 10001 polls again after 5000 ms with the same taskId, with no retry limit
     * while the view stays attached.
     */
    public void pollTaskWait(final String taskId) {
        String url = ApiUrls.SHEBAO_TASK_STATUS;
        Type type = new TypeToken<WaitEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        // Every outcome other than 10001 ends the chain, since only onCode10001 schedules another
        // call.
        ApiRequest<WaitEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.CodeCallback<WaitEntity>() {
            @Override
            public void onSuccess(WaitEntity entity) {
                handleBaseResult(entity);
            }

            @Override
            public void onCode10003(WaitEntity entity) {
                handleWait(entity);
            }

            @Override
            public void onCode10002(WaitEntity entity) {
                handleWaitError(entity);
            }

            @Override
            public void onCode10001() {
                // new Handler() binds to the calling thread's Looper, so the retry runs on the
                // thread that delivered this callback.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached())
                            pollTaskWait(taskId);
                    }
                }, 5000);
            }

            private void handleWaitError(WaitEntity entity) {
                if (isViewAttached())
                    getView().showWaitError(entity);
            }


            private void handleWait(WaitEntity entity) {
                if (isViewAttached())
                    getView().showWait(entity);
            }

            private void handleBaseResult(WaitEntity entity) {
                if (isViewAttached())
                    getView().showBase(entity);
            }

        }, false, false);
    }

    /**
     * Sends both captchas with refresh set to "n", to the gongjijin replenish URL when gjj is
     * true. Every successful response is passed to showFailure.
     */
    public void requestCaptcha(final String taskId, String mobileCaptcha, String imageCaptcha, boolean gjj) {
        String url = gjj ? ApiUrls.GONGJIJIN_AUTH_LOGIN_REPLENISH : ApiUrls.SHEBAO_AUTH_LOGIN_REPLENISH;
        Type type = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        params.put("refresh", "n");
        params.put("captcha_mobile", mobileCaptcha);
        params.put("captcha_picture", imageCaptcha);
        ApiRequest<BaseEntity> request = new ApiRequest<>(activity,url, type, params, "", new ApiRequest.SuccessCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity object) {
                if (isViewAttached())
                    getView().showFailure(object);
            }
        }, false, false);
    }

    /**
     * Retry entry for pollSocialInfo, always passing loading false.
     */
    private void pollSocialInfoDefault(final String taskId){
        pollSocialInfo(taskId,false);
    }

    /**
     * loading applies only to this first request. Each auth error schedules another poll 5000 ms
     * later until onSuccess, with no retry limit while the view stays attached.
     */
    public void pollSocialInfo(final String taskId, final boolean loading) {
        // Builds the same OVERVIEW_NEW request as HomePresenter.loadSocialInfo, but keeps polling
        // through onAuthError instead of making one attempt.
        String url = ApiUrls.OVERVIEW_NEW;
        Type type = new TypeToken<SocialSInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        ApiRequest<SocialSInfoEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.AuthCallback<SocialSInfoEntity>() {
            @Override
            public void onAuthError() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached())
                            pollSocialInfoDefault(taskId);
                    }
                }, 5000);
            }

            @Override
            public void onSuccess(SocialSInfoEntity object) {
                if (isViewAttached())
                    getView().showSocialInfo(object);
            }
        }, false, loading);

    }


    // 为true时，下一次轮询不再重试
    public boolean skipRetry = false;

    /**
     * Maps 10003 to showWaitFailure and success to showError, where pollTaskWait uses showWait and
     * showBase; 10002 goes to showWaitError in both. On 10001 it reposts itself after 5000 ms
     * unless skipRetry is set. With skipRetry true, one 10001 clears it and ends this chain, and
     * the next call polls as usual. This class only ever sets skipRetry to false.
     */
    public void pollGjjWait(final String taskId) {
        String url = ApiUrls.GONGJIJIN_TASK_STATUS;
        Type type = new TypeToken<WaitEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        ApiRequest<WaitEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.CodeCallback<WaitEntity>() {
            @Override
            public void onSuccess(WaitEntity entity) {
                handleBaseResult(entity);
            }

            @Override
            public void onCode10003(WaitEntity entity) {
                handleWaitFailure(entity);
            }

            @Override
            public void onCode10002(WaitEntity entity) {
                handleWaitError(entity);
            }

            @Override
            public void onCode10001() {
                if (skipRetry) {
                    skipRetry = false;
                } else {
                    Handler handler = new Handler();
                    // As in pollTaskWait, the delayed run re-checks isViewAttached, so a detached
                    // view ends the chain without another request.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached())
                                pollGjjWait(taskId);
                        }
                    }, 5000);
                }
            }

            private void handleWaitError(WaitEntity entity) {
                if (isViewAttached())
                    getView().showWaitError(entity);
            }


            private void handleWaitFailure(WaitEntity entity) {
                if (isViewAttached())
                    getView().showWaitFailure(entity);
            }

            private void handleBaseResult(WaitEntity entity) {
                if (isViewAttached()) {
                    // A success with an attached view also clears skipRetry, so a flag set during
                    // this chain cannot cancel the first retry of a later chain.
                    skipRetry = false;
                    getView().showError(entity);
                }
            }

        }, false, false);
    }

    /**
     * Polls GONGJIJIN_OVERVIEW for the task until onSuccess, reposting after 5000 ms on each auth
     * error. If skipRetry is set, the flag is cleared instead and the chain stops.
     */
    public void pollAFInfo(final String taskId, boolean loading) {
        String url = ApiUrls.GONGJIJIN_OVERVIEW;
        Type type = new TypeToken<AFInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        ApiRequest<AFInfoEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.AuthCallback<AFInfoEntity>() {
            @Override
            public void onAuthError() {
                if (skipRetry) {
                    skipRetry = false;
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached())
                                pollAFInfo(taskId, false);
                        }
                    }, 5000);
                }
            }

            @Override
            public void onSuccess(AFInfoEntity object) {
                // skipRetry is cleared only while the view is attached; with the view gone, the
                // flag keeps its value.
                if (isViewAttached()) {
                    skipRetry = false;
                    getView().showAFInfo(object);
                }
            }
        }, false, false);
    }

    /**
     * Single-method callback for pickCity that receives only the city name, while the matching
     * code is stored in AppUtils2.
     */
    public interface CityPickListener {
        void onCityPicked(String city);
    }
}
