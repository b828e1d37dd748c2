/*
 * Connects SettingActivity's view fields to its layout. bind looks up each id in the source, casts
 * the view to the field's type and assigns it on the target. unbind sets the same seven fields
 * back to null. bind must run after the activity's content view is set, since every lookup is
 * required.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field description when the id is
    // absent, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.rl_checkupdate, "field 'rlCheckUpdate'");
    target.rlCheckUpdate = (RelativeLayout) finder.castView(view, R.id.rl_checkupdate, "field 'rlCheckUpdate'");
    view = finder.findRequiredView(source, R.id.tv_versionname, "field 'tvVersionName'");
    target.tvVersionName = (TextView) finder.castView(view, R.id.tv_versionname, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_outlogin, "field 'tvOutLogin'");
    target.tvOutLogin = (TextView) finder.castView(view, R.id.tv_outlogin, "field 'tvOutLogin'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout'");
    target.rlAbout = (RelativeLayout) finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'flBottom'");
    target.flBottom = (FrameLayout) finder.castView(view, R.id.fl_bottom, "field 'flBottom'");
    view = finder.findRequiredView(source, R.id.rl_setremind, "field 'rlSetRemind'");
    target.rlSetRemind = (RelativeLayout) finder.castView(view, R.id.rl_setremind, "field 'rlSetRemind'");
    view = finder.findRequiredView(source, R.id.view_isup, "field 'viewIsUp'");
    // viewIsUp is a plain View field, so it is assigned without a castView step.
    target.viewIsUp = view;
  }

  @Override public void unbind(T target) {
    target.rlCheckUpdate = null;
    target.tvVersionName = null;
    target.tvOutLogin = null;
    target.rlAbout = null;
    target.flBottom = null;
    target.rlSetRemind = null;
    target.viewIsUp = null;
  }
}
