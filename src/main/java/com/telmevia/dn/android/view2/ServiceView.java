/*
 * Mosby MVP view contract for a service screen, given its content and header entities through
 * separate callbacks.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.ServiceEntity;
import com.telmevia.dn.android.newEntity.ServiceHeardEntity;

public interface ServiceView extends MvpView {
    void showService(ServiceEntity serviceBean);
    void showServiceHeader(ServiceHeardEntity serviceHeardBean);
}
