/*
 * Binds the encyclopedia screen's tab layout and pager fields. bind finds each required view by id
 * in source, casts it and assigns it to target, and unbind nulls both fields.
 */
package com.telmevia.dn.android;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.shebao.dingdang.R;

public class NewAFEncyclopediasActivity$$ViewBinder<T extends NewAFEncyclopediasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_common, "field 'ctPolicyInter'");
    target.ctPolicyInter = (CommonTabLayout) finder.castView(view, R.id.tl_common, "field 'ctPolicyInter'");
    view = finder.findRequiredView(source, R.id.vp_pp, "field 'vpPI'");
    target.vpPI = (ViewPager) finder.castView(view, R.id.vp_pp, "field 'vpPI'");
  }

  /**
   * Clearing both fields releases the views once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.ctPolicyInter = null;
    target.vpPI = null;
  }
}
