/*
 * Mosby MVP view contract that receives only the nested DataBean of a UserInfoEntity, not the
 * whole entity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.UserInfoEntity;

public interface UserInfoView extends MvpView {
    void showUserInfo(UserInfoEntity.DataBean userInfoEntity);
}
