/*
 * Mosby MVP view contract with one callback that delivers a SocialSCEntity.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.SocialSCEntity;

public interface SocialSCView extends MvpView {
    void showSocialC(SocialSCEntity socialSCBean);
}
