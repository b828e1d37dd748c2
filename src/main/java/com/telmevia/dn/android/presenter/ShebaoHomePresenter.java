/*
 * Backs the first home fragment. It requests recommended articles and GONGJIJIN_OVERVIEW data for
 * an AFInformationView, builds a two-column province and city picker, starts the announcement
 * switcher found in the root view, and stores the server's public key and key id in AppUtils2.
 * Picking a city writes the name and code to AppUtils2 before the optional CityChangedListener
 * runs. A listener that reloads data, for example through loadRecommendations, which reads the
 * stored code, therefore sees the new city. Request callbacks that touch the view first check
 * isViewAttached.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.fragment.FirstHomeFragment;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.GetPublicKeyEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.ProvinceDataLoader;
import com.telmevia.dn.android.view.AutoTextSwitcher;
import com.telmevia.dn.android.view2.AFInformationView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShebaoHomePresenter extends MvpBasePresenter<AFInformationView> {
    /**
     * Looked up from rootView on the first showAnnouncements call and never replaced, which turns
     * every later call into a no-op.
     */
    private AutoTextSwitcher announceSwitcher;
    /**
     * Only its isAdded() result is read, as the argument to startAutoScroll.
     */
    private FirstHomeFragment fragment;
    /**
     * Stays null until the province data has loaded; each pickCity call replaces it with a new
     * picker.
     */
    public OptionsPickerView picker = null;
    private String provinceName;
    private String cityName;
    private String regionCode;
    private View rootView;
    private CityChangedListener cityChangedListener;

    /**
     * root must be non-null and contain R.id.announce_switcher before showAnnouncements is called.
     */
    public ShebaoHomePresenter(Activity activity, FirstHomeFragment fragment, View root) {
        super(activity);
        this.rootView = root;
        this.fragment = fragment;
    }

    /**
     * Same request as InformationPresenter.loadInformation, with en fixed and recommended always
     * "1". The city comes from the stored location code, so it follows the last pickCity
     * selection.
     */
    public void loadRecommendations(final int page, boolean showLoading) {
        String url = ApiUrls.ARTICLE_LIST;
        Type type = new TypeToken<InformationEntity>() {
        }.getType();
        String en = "shebaochangshi";
        RequestParams params = new RequestParams(activity, url);
        params.put("en", en);
        params.put("city_id", AppUtils2.getLocationCode(activity));
        params.put("page", String.valueOf(page));
        params.put("recommended", "1");
        ApiRequest<InformationEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<InformationEntity>() {
            @Override
            public void onSuccess(InformationEntity object) {
                if (isViewAttached())
                    getView().showInformation(object);
            }
        }, true, showLoading);
    }

    public void loadAFInfo(String taskId) {
        String url = ApiUrls.GONGJIJIN_OVERVIEW;
        Type type = new TypeToken<AFInfoEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("task_id", taskId);
        ApiRequest<AFInfoEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<AFInfoEntity>() {
            @Override
            public void onSuccess(AFInfoEntity object) {
                if (isViewAttached())
                    getView().showAFInfo(object);
            }
        }, true, false);
    }

    /**
     * Districts are delivered by the loader but not passed to the picker, so it offers only
     * province and city columns.
     */
    public void pickCity(final Activity activity, final TextView textView) {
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
                        // i1 indexes provinces and i2 indexes that province's city list. cityCodes
                        // is read with the same pair, so i1=2, i2=0 selects cities.get(2).get(0)
                        // and stores cityCodes.get(2).get(0).
                        String province = provinces.get(i1);
                        String city = cities.get(i1).get(i2);
                        textView.setText(city);
                        provinceName = province;
                        cityName = city;
                        AppUtils2.setLocation(activity, city);
                        AppUtils2.setLocationCode(activity,cityCodes.get(i1).get(i2));
                        // Runs after both AppUtils2 writes, so the listener sees the new location
                        // and code.
                        if (cityChangedListener != null) {
                            cityChangedListener.onChanged();
                        }
                    }
                });
                picker.setCancelable(true);
            }
        });
    }


    /**
     * Works once. The first call binds the switcher, and the switcher is filled and started only
     * if that call has non-empty data. A null or empty first list leaves it idle, and every later
     * call returns at once.
     */
    public void showAnnouncements(List<String> dataSource) {
        if (announceSwitcher == null) {
            announceSwitcher = (AutoTextSwitcher) rootView.findViewById(R.id.announce_switcher);
            if (dataSource != null && dataSource.size() != 0) {
                String firstData = dataSource.get(0);
                announceSwitcher.setData(dataSource);
                announceSwitcher.setHtmlText(firstData);
                announceSwitcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                announceSwitcher.startAutoScroll(fragment.isAdded());
            }
        }
    }

    /**
     * Stores the key and its id without a view check, since the view is not used.
     * SocialSecurityPresenter.submitTask and submitGjjTask encrypt a password only when this
     * stored key is non-empty.
     */
    public void loadPublicKey() {
        String url = ApiUrls.GET_PUBLIC_KEY;
        Type type = new TypeToken<GetPublicKeyEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        ApiRequest<GetPublicKeyEntity> request = new ApiRequest<>(activity, url, type, params, "", new ApiRequest.SuccessCallback<GetPublicKeyEntity>() {
            @Override
            public void onSuccess(GetPublicKeyEntity object) {
                AppUtils2.setPublicKey(activity, object.getData().getPublickey());
                AppUtils2.setPublicKeyId(activity, object.getData().getPublickey_id());
            }
        }, true, false);
    }

    /**
     * Holds one listener; a new call replaces it and null disables the callback.
     */
    public void setCityChangedListener(CityChangedListener changedListener) {
        this.cityChangedListener = changedListener;
    }

    /**
     * The callback carries no data; the choice is stored only in AppUtils2 and in this presenter's
     * private fields.
     */
    public interface CityChangedListener {
        void onChanged();
    }
}
