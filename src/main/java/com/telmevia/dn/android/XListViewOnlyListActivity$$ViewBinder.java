/*
 * Binds m_XListView to android.R.id.list and emptyView to android.R.id.empty, both required on
 * bind, and sets both fields back to null on unbind.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

public class XListViewOnlyListActivity$$ViewBinder<T extends com.telmevia.dn.android.XListViewOnlyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.m_XListView = finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'm_XListView'"), android.R.id.list, "field 'm_XListView'");
    target.emptyView = (View) finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.m_XListView = null;
    target.emptyView = null;
  }
}
