/*
 * Fills an ArticleInfoHolder's seven reply-row views by id from the given source view, and clears
 * them all in unbind. Each lookup goes through findRequiredView, so a row layout lacking any of
 * these ids fails at bind time rather than leaving a null field. The quoted field name in each
 * call identifies the missing view in that error.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.view.CircleImageView;

public class ReviewsInfoActivity$ArticleInfoHolder$$ViewBinder<T extends com.telmevia.dn.android.ReviewsInfoActivity.ArticleInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks each found view against the field's declared type, so an id that points at a
    // different widget class fails here too.
    target.cvUserHeard = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.cv_userheard, "field 'cvUserHeard'"), R.id.cv_userheard, "field 'cvUserHeard'");
    target.tvUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone'"), R.id.tv_userphone, "field 'tvUserPhone'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.tvZNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_znum, "field 'tvZNum'"), R.id.tv_znum, "field 'tvZNum'");
    target.llDZ = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dz, "field 'llDZ'"), R.id.ll_dz, "field 'llDZ'");
    target.ivIsMyLike = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ismylike, "field 'ivIsMyLike'"), R.id.iv_ismylike, "field 'ivIsMyLike'");
  }

  /**
   * Sets every bound field back to null so the holder no longer keeps references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.cvUserHeard = null;
    target.tvUserPhone = null;
    target.tvContent = null;
    target.tvInfo = null;
    target.tvZNum = null;
    target.llDZ = null;
    target.ivIsMyLike = null;
  }
}
