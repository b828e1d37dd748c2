/*
 * Binds the four WelComeActivity views by id and fails when any required view is missing. It also
 * reads the two resource strings pageName and sPermission through the context that the finder
 * resolves from source. unbind clears only the four view fields and leaves both strings in place.
 */
package com.telmevia.dn.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class WelComeActivity$$ViewBinder<T extends WelComeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.default_img, "field 'mDefaultImg'");
    target.mDefaultImg = finder.castView(view, R.id.default_img, "field 'mDefaultImg'");
    view = finder.findRequiredView(source, R.id.welcome_img, "field 'mWelcomeImg'");
    target.mWelcomeImg = finder.castView(view, R.id.welcome_img, "field 'mWelcomeImg'");
    view = finder.findRequiredView(source, R.id.welcome_skip, "field 'mWelcomeSkip'");
    target.mWelcomeSkip = finder.castView(view, R.id.welcome_skip, "field 'mWelcomeSkip'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.tv_countdown, "field 'mTvCountdown'");
    // The strings are read once at bind time. A later configuration change does not refresh them
    // unless bind runs again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName = res.getString(R.string.string_activity_welcome);
    target.sPermission = res.getString(R.string.string_permission);
  }

  @Override public void unbind(T target) {
    target.mDefaultImg = null;
    target.mWelcomeImg = null;
    target.mWelcomeSkip = null;
    target.mTvCountdown = null;
  }
}
