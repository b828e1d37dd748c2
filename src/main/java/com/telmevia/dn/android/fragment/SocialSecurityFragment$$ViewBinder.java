/*
 * ButterKnife binder that first runs the base binder for the list and empty view. It then looks up
 * the header title and background views in the fragment's root and stores them in the fragment's
 * fields. Unbind clears the base fields first and then these two.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SocialSecurityFragment$$ViewBinder<T extends SocialSecurityFragment> extends XListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // A required lookup fails with the quoted field name if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.header_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bg_view, "field 'BG'");
    target.BG = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvTitle = null;
    target.BG = null;
  }
}
