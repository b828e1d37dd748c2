/*
 * Finds wv_pi in the source for a PolicyInterpretationFragment, casts it into the wvPI field, and
 * sets that field back to null on unbind.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

// Generated code from Butter Knife. Do not modify!
public class PolicyInterpretationFragment$$ViewBinder<T extends PolicyInterpretationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_pi, "field 'wvPI'");
    target.wvPI = finder.castView(view, R.id.wv_pi, "field 'wvPI'");
  }

  @Override public void unbind(T target) {
    target.wvPI = null;
  }
}
