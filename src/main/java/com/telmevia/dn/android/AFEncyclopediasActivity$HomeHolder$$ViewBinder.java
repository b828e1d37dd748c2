/*
 * Binds a HomeHolder to a row view. bind looks up the required view with id tv_tilte and casts it
 * into tvTitle, and unbind clears that field again.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class AFEncyclopediasActivity$HomeHolder$$ViewBinder<T extends AFEncyclopediasActivity.HomeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tilte, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_tilte, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
