/*
 * Mosby MVP view contract with one callback that delivers an InformationEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.InformationEntity;

public interface InformationView extends MvpView {
    void showInformation(InformationEntity informationBean);
}
