/*
 * Mosby MVP view contract that receives an AFEEntity and an InformationEntity through two show
 * callbacks.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AFEEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;

public interface AFEView extends MvpView {
    void showAFE(AFEEntity afeBean);
    void showInformation(InformationEntity informationBean);
}
