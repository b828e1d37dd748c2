/*
 * Mosby MVP view contract that receives a menu entity and a goods entity, plus a boolean for its
 * refreshing state.
 */
package com.telmevia.dn.android.view2;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.telmevia.dn.android.newEntity.HomeMenuEntity;
import com.telmevia.dn.android.newEntity.HomePageGoodsEntity;

public interface HomeView extends MvpView {
    void showHomeMenu(HomeMenuEntity homeBean);

    void showHomeGoods(HomePageGoodsEntity goodsBean);

    void showRefreshing(boolean state);
}
