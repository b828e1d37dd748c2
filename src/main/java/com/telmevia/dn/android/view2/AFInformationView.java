/*
 * Mosby MVP view contract that receives an AFInfoEntity and an InformationEntity from its
 * presenter.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;

public interface AFInformationView extends MvpView {
    void showAFInfo(AFInfoEntity mAfInfoBean);
    void showInformation(InformationEntity informationBean);
}
