/*
 * Mosby MVP view contract with one callback that delivers an OtherIInfoEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.OtherIInfoEntity;

public interface OtherInfoView extends MvpView {
    void showOtherInfo(OtherIInfoEntity otherIInfoBean);
}
