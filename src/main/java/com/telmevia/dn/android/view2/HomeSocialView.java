/*
 * Mosby MVP view contract that receives a SocialSInfoEntity, and a HomeEntity through separate
 * success and failure callbacks.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;

public interface HomeSocialView extends MvpView {
    void showHome(HomeEntity homeBean);
    void showSocialInfo(SocialSInfoEntity socialSInfoBean);
    void showHomeFailure(HomeEntity homeEntity);
}
