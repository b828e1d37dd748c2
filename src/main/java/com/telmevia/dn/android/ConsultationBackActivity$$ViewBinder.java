/*
 * Binds the three TextViews of ConsultationBackActivity to their layout ids and fails with the
 * quoted field description if one is missing or has the wrong type. unbind nulls the same fields
 * so the activity drops its view references.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ConsultationBackActivity$$ViewBinder<T extends ConsultationBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_messagetime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_messagetime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
    target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvQuestion = null;
    target.tvReplay = null;
  }
}
