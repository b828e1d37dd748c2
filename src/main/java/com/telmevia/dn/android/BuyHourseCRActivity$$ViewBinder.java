/*
 * Binds the result screen's one ListView, lv_buyhourseresult, to lvBYResult and sets that field to
 * null on unbind, so the activity stops holding the view.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class BuyHourseCRActivity$$ViewBinder<T extends BuyHourseCRActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_buyhourseresult, "field 'lvBYResult'");
    target.lvBYResult = finder.castView(view, R.id.lv_buyhourseresult, "field 'lvBYResult'");
  }

  @Override public void unbind(T target) {
    target.lvBYResult = null;
  }
}
