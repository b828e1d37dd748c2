/*
 * Binds FeedbackActivity's submit button and question field to their layout ids and fails with the
 * quoted field description if either is missing or has the wrong type. unbind nulls both fields
 * again.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
  }

  @Override public void unbind(T target) {
    target.btCommit = null;
    target.etQuestion = null;
  }
}
