/*
 * Attaches the article screen's comment input and send button to the activity. bind first runs the
 * parent binder, then looks up each required view by id, casts it and stores it in the activity
 * field. unbind clears the parent's fields first, then these two.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ArticleInfoActivity$$ViewBinder<T extends ArticleInfoActivity> extends XListViewActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // Both views are required, so a layout without either id fails here rather than leaving the
    // field null.
    target.etRelease = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_releasecontent, "field 'etRelease'"), R.id.et_releasecontent, "field 'etRelease'");
    target.tvRelease = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'"), R.id.tv_release, "field 'tvRelease'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.etRelease = null;
    target.tvRelease = null;
  }
}
