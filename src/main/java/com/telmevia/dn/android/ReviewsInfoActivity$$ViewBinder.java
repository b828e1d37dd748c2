/*
 * Connects ReviewsInfoActivity's reply input field and send label to their layout views, after the
 * XListViewActivity binder has bound the parent's fields; unbind clears both again.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ReviewsInfoActivity$$ViewBinder<T extends com.telmevia.dn.android.ReviewsInfoActivity> extends XListViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the base activity's views are set before these two are looked
    // up.
    super.bind(finder, target, source);
    target.etRelease = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_releasecontent, "field 'etRelease'"), R.id.et_releasecontent, "field 'etRelease'");
    target.tvRelease = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'"), R.id.tv_release, "field 'tvRelease'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.etRelease = null;
    target.tvRelease = null;
  }
}
