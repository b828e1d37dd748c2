/*
 * Searches the AMap POI service for hospitals in one city and loads area data from the app's own
 * API, passing both results to a HospitalView. searchHospitals starts an asynchronous search with
 * this presenter as the listener, so its results come back through onPoiSearched. That method
 * turns each PoiItem into a HospitalListEntity.Data row and gives the view both the rows and the
 * raw items. loadAreaData is independent of the search: it posts the city name and hands the
 * parsed AreaDataEntity to the view.
 */
package com.telmevia.dn.android.presenter;

import android.app.Activity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AreaDataEntity;
import com.telmevia.dn.android.newEntity.HospitalListEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view2.HospitalView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HospitalPresenter extends MvpBasePresenter<HospitalView> implements PoiSearch.OnPoiSearchListener {


    public HospitalPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The query is limited to the given city, asks for sub-POIs and uses the fixed type string,
     * and page selects which 20-item page comes back. The call returns at once, and results arrive
     * later in onPoiSearched.
     */
    public void searchHospitals(String keyword,String city,int page){
        PoiSearch.Query haQuery = new PoiSearch.Query(keyword, "医院",city);
        haQuery.setCityLimit(true);
        haQuery.requireSubPois(true);
        haQuery.setPageSize(20);
        haQuery.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(activity, haQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    public void loadAreaData(String cityName){
        String url = ApiUrls.GET_CITYS;
        Type type = new TypeToken<AreaDataEntity>() {}.getType();
        RequestParams requestParams = new RequestParams(activity,url);
        requestParams.put("city_name",cityName);
        new ApiRequest(activity,url,type,requestParams,"", new ApiRequest.SuccessCallback<AreaDataEntity>() {
            @Override
            public void onSuccess(AreaDataEntity response) {
                if (isViewAttached()){
                    getView().showAreas(response);
                }

            }
        },true,false);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Any result code other than success only shows a toast built from that code, even when no
        // view is attached. A success code with a null result does nothing at all.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null ) {
                List<PoiItem> poiItems = poiResult.getPois();
                // Rows are built in the same order as poiItems, so index i in the entity list
                // matches index i in the list given to showPois.
                List<HospitalListEntity.Data> mlist= new ArrayList<>();
                for (int i = 0;i<poiItems.size();i++){
                    HospitalListEntity.Data data = new HospitalListEntity.Data();
                    data.setHosTel(poiItems.get(i).f());
                    // The location is three PoiItem values joined with no separator, in the order
                    // c, b, k.
                    data.setHosLocation(poiItems.get(i).c()+poiItems.get(i).b()+poiItems.get(i).k());
                    data.setHosName(poiItems.get(i).j());
                    data.setHosGrade(poiItems.get(i).e());
                    mlist.add(data);
                }
                HospitalListEntity entity = new HospitalListEntity();
                entity.setList(mlist);
                if (isViewAttached()) {
                    getView().showHospitals(entity);
                    getView().showPois(poiItems);
                }

            }
        }else {
            AppUtils2.showToastRes(activity,resultCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
