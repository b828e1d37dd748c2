/*
 * ButterKnife binder for HomeActivity: bind finds four required views by id (the tab layout, the
 * pager and two frame layouts) and casts each into its field, failing with the quoted field name
 * if one is missing; unbind nulls the same four fields. Every lookup is by id, so the layout must
 * already be set on the source when bind runs.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.shebao.dingdang.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'm_Tab'");
    target.m_Tab = finder.castView(view, R.id.tab_home, "field 'm_Tab'");
    view = finder.findRequiredView(source, R.id.pager_home, "field 'm_Pager'");
    target.m_Pager = finder.castView(view, R.id.pager_home, "field 'm_Pager'");
    view = finder.findRequiredView(source, R.id.main_content_fragment, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.main_content_fragment, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'flTop'");
    target.flTop = finder.castView(view, R.id.fl_top, "field 'flTop'");
  }

  @Override public void unbind(T target) {
    target.m_Tab = null;
    target.m_Pager = null;
    target.flMain = null;
    target.flTop = null;
  }
}
