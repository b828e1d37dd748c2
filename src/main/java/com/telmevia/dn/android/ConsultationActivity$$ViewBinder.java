/*
 * Looks up each view that ConsultationActivity declares with @Bind, casts it to the field's type
 * and stores it on the activity, and unbind clears the same five fields. findRequiredView and
 * castView fail with the quoted field description when an id is absent from the layout or the view
 * has another type, so binding must happen after setContentView.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ConsultationActivity$$ViewBinder<T extends ConsultationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_locations, "field 'rlLocations'");
    target.rlLocations = finder.castView(view, R.id.rl_locations, "field 'rlLocations'");
    view = finder.findRequiredView(source, R.id.tv_locations, "field 'tvLocations'");
    target.tvLocations = finder.castView(view, R.id.tv_locations, "field 'tvLocations'");
    view = finder.findRequiredView(source, R.id.et_usernames, "field 'etUserNames'");
    target.etUserNames = finder.castView(view, R.id.et_usernames, "field 'etUserNames'");
    view = finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'");
    target.etNotes = finder.castView(view, R.id.et_notes, "field 'etNotes'");
    view = finder.findRequiredView(source, R.id.tx_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tx_commit, "field 'tvCommit'");
  }

  /**
   * Dropping these references stops the activity from holding on to the layout's views after it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.rlLocations = null;
    target.tvLocations = null;
    target.etUserNames = null;
    target.etNotes = null;
    target.tvCommit = null;
  }
}
