/*
 * Fills the view fields of one comment row holder from that row's view, and clears them again.
 * ArticleInfoHolder's constructor passes itself and the row view to ButterKnife.bind, which runs
 * bind here. bind fetches the seven required views by id and casts each one to its field's type:
 * avatar, phone, content, info line, like count, like area and like icon. unbind sets the same
 * seven fields to null. No other state is kept, so one binder can serve any number of holders.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.view.CircleImageView;

public class ArticleInfoActivity$ArticleInfoHolder$$ViewBinder<T extends ArticleInfoActivity.ArticleInfoHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    // Each lookup is required, so an item layout missing one of these ids fails at bind time
    // instead of at first use.
    target.cvUserHeard = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.cv_userheard, "field 'cvUserHeard'"), R.id.cv_userheard, "field 'cvUserHeard'");
    target.tvUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone'"), R.id.tv_userphone, "field 'tvUserPhone'");
    target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.tvZNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_znum, "field 'tvZNum'"), R.id.tv_znum, "field 'tvZNum'");
    target.llDZ = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dz, "field 'llDZ'"), R.id.ll_dz, "field 'llDZ'");
    target.ivIsMyLike = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ismylike, "field 'ivIsMyLike'"), R.id.iv_ismylike, "field 'ivIsMyLike'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in a different order from bind, which is harmless since each is
    // independent.
    target.cvUserHeard = null;
    target.tvUserPhone = null;
    target.tvContent = null;
    target.tvInfo = null;
    target.tvZNum = null;
    target.llDZ = null;
    target.ivIsMyLike = null;
  }
}
