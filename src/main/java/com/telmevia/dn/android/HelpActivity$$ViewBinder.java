/*
 * ButterKnife binder for HelpActivity: bind looks up the required list view by id and assigns it
 * to lvHelp, failing if the layout lacks it; unbind clears the field.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_help, "field 'lvHelp'");
    target.lvHelp = finder.castView(view, R.id.lv_help, "field 'lvHelp'");
  }

  @Override public void unbind(T target) {
    target.lvHelp = null;
  }
}
