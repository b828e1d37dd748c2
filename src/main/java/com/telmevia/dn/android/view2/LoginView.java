/*
 * Mosby MVP view contract for login, which receives a GetPublicKeyEntity and, separately, the
 * LoginByPhoneEntity result.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.GetPublicKeyEntity;
import com.telmevia.dn.android.newEntity.LoginByPhoneEntity;

public interface LoginView extends MvpView {
    void showPublicKey(GetPublicKeyEntity mPublicKeyBean);
    void showLoginResult(LoginByPhoneEntity mLoginResultBean);
}
