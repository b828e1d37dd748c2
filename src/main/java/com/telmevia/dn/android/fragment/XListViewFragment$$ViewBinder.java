/*
 * ButterKnife binder for the base list fragment. It binds the framework ids android.R.id.list and
 * android.R.id.empty to the list and empty-view fields, and both are required. Subclass binders
 * call this bind and unbind before handling their own fields.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class XListViewFragment$$ViewBinder<T extends XListViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'm_XListView'");
    // castView converts the found view to the XListView type of the target field.
    target.m_XListView = finder.castView(view, android.R.id.list, "field 'm_XListView'");
    view = finder.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.m_XListView = null;
    target.emptyView = null;
  }
}
