/*
 * Mosby MVP view contract that receives an SBManagerEntity, an AFESBManagerEntity and a plain
 * BaseEntity result.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.AFESBManagerEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.SBManagerEntity;

public interface SBManagerView extends MvpView {
    void showSBManager(SBManagerEntity sbManagerBean);

    void showAFESBManager(AFESBManagerEntity afesbManagerBean);

    void showBase(BaseEntity baseBean);
}
