/*
 * Copies the list view and reset button of a SocialSResultActivity layout into the activity's two
 * fields. Binding fails if either id is missing or has the wrong view type, and unbind sets both
 * fields back to null.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SocialSResultActivity$$ViewBinder<T extends SocialSResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_ssresult, "field 'lvSSResult'");
    target.lvSSResult = finder.castView(view, R.id.lv_ssresult, "field 'lvSSResult'");
    view = finder.findRequiredView(source, R.id.bt_reset, "field 'btReset'");
    target.btReset = finder.castView(view, R.id.bt_reset, "field 'btReset'");
  }

  @Override public void unbind(T target) {
    target.lvSSResult = null;
    target.btReset = null;
  }
}
