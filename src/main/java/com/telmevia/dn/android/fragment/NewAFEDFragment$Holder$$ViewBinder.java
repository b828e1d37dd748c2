/*
 * Fills a NewAFEDFragment.Holder's bg and tvName from an item view and sets both to null on
 * unbind. bg keeps the plain View found for bg_view, while tvName is cast to its declared type.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

// Generated code from Butter Knife. Do not modify!
public class NewAFEDFragment$Holder$$ViewBinder<T extends NewAFEDFragment.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bg'");
    target.bg = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.bg = null;
    target.tvName = null;
  }
}
