/*
 * Fills SysWebActivity's annotated fields from the inflated layout and resolves its color
 * resource. bind must run after the content view is set, and unbind drops the view references
 * again.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SysWebActivity$$ViewBinder<T extends com.telmevia.dn.android.SysWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name if the id is missing from the layout, so
   * the layout and these fields must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'mProgressBar1'");
    target.mProgressBar1 = finder.castView(view, R.id.progressBar1, "field 'mProgressBar1'");
    view = finder.findRequiredView(source, R.id.include_title, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.ll_nonetwork, "field 'llNoNetWork'");
    target.llNoNetWork = finder.castView(view, R.id.ll_nonetwork, "field 'llNoNetWork'");
    view = finder.findRequiredView(source, R.id.web_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.web_btn, "field 'tvBtn'");
    target.fontColor = finder.getContext(source).getResources().getColor(R.color.fontcolor3);
  }

  /**
   * Only view fields are cleared; the int color keeps its value.
   */
  @Override public void unbind(T target) {
    target.mProgressBar1 = null;
    target.titleBar = null;
    target.llNoNetWork = null;
    target.tvBtn = null;
  }
}
