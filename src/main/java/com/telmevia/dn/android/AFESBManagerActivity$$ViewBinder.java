/*
 * Connects an AFESBManagerActivity to its views and resources. bind finds the required view with
 * id list, casts it into smlvManager, and reads the delet_red color from the source's context into
 * themeColor. unbind clears only the list reference.
 */
package com.telmevia.dn.android;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.shebao.dingdang.R;

public class AFESBManagerActivity$$ViewBinder<T extends AFESBManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'smlvManager'");
    target.smlvManager = finder.castView(view, R.id.list, "field 'smlvManager'");
    Context context = finder.getContext(source);
    target.themeColor = context.getResources().getColor(R.color.delet_red);
  }

  @Override public void unbind(T target) {
    target.smlvManager = null;
  }
}
