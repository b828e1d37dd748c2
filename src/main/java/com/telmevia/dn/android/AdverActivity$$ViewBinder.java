/*
 * Wires the two views of AdverActivity: bind looks up the image and countdown views by id in the
 * source, casts them and stores them in the target's fields, and unbind sets both fields back to
 * null.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class AdverActivity$$ViewBinder<T extends AdverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.default_img, "field 'mDefaultImg'");
    target.mDefaultImg = finder.castView(view, R.id.default_img, "field 'mDefaultImg'");
    view = finder.findRequiredView(source, R.id.tv_countdowns, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.tv_countdowns, "field 'mTvCountdown'");
  }

  @Override public void unbind(T target) {
    target.mDefaultImg = null;
    target.mTvCountdown = null;
  }
}
