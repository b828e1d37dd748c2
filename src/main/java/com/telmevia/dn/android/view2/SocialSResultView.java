/*
 * Mosby MVP view contract with one callback that delivers a SocialSResultEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.SocialSResultEntity;

public interface SocialSResultView extends MvpView {
    void showSocialResult(SocialSResultEntity socialSResultBean);
}
