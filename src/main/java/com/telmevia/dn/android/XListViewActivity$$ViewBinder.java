/*
 * Connects the m_XListView field of XListViewActivity to the view with android.R.id.list on bind,
 * failing if that view is absent, and sets the field back to null on unbind.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

public class XListViewActivity$$ViewBinder<T extends com.telmevia.dn.android.XListViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.m_XListView = finder.castView((View) finder.findRequiredView(source, android.R.id.list, "field 'm_XListView'"), android.R.id.list, "field 'm_XListView'");
  }

  @Override public void unbind(T target) {
    target.m_XListView = null;
  }
}
