/*
 * Mosby MVP view contract that receives area data, a hospital list, and a list of AMap PoiItem
 * search results.
 */
package com.telmevia.dn.android.view2;

import com.amap.api.services.core.PoiItem;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AreaDataEntity;
import com.telmevia.dn.android.newEntity.HospitalListEntity;

import java.util.List;

public interface HospitalView extends MvpView {
    void showAreas(AreaDataEntity mAreasBean);
    void showHospitals(HospitalListEntity mHospitalsBean);
    void showPois(List<PoiItem> mPois);
}
