/*
 * Service list fragment whose hooks create nothing: buildPresenter, createAdapter and
 * createHeaderView return null, while loadData and both ServiceView callbacks ignore their input.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;

import com.ixlario.base.views.adapter.BaseListAdapter;
import com.telmevia.dn.android.newEntity.ServiceEntity;
import com.telmevia.dn.android.newEntity.ServiceHeardEntity;
import com.telmevia.dn.android.presenter.ServicePresenter;
import com.telmevia.dn.android.view2.ServiceView;

public class ServiceFragment extends XListViewFragment implements ServiceView {

  protected ServicePresenter buildPresenter() {
    return null;
  }

  /**
   * The presenter is whatever buildPresenter returns, currently null, so a subclass can override
   * buildPresenter to supply one.
   */
  @Override
  protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
    return buildPresenter();
  }

  @Override
  protected BaseListAdapter createAdapter() {
    return null;
  }

  @Override
  protected void loadData(int page) {

  }

  @Override
  public void showService(ServiceEntity entity) {

  }

  @Override
  public void showServiceHeader(ServiceHeardEntity entity) {

  }

  @Override
  protected View createHeaderView() {
    return null;
  }
}
