/*
 * Wires a SocialSCActivity's widget fields to its inflated layout and releases them again. bind
 * looks up each of twelve views by resource id in the source, casts it to the field's declared
 * widget type and stores it on the target. unbind sets the same twelve fields back to null. bind
 * must run after the layout is set and before the activity reads any of these fields.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SocialSCActivity$$ViewBinder<T extends SocialSCActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one field. findRequiredView fails with the given description when
   * the id is absent from source, and castView reports a type mismatch the same way, so a layout
   * missing any of these ids fails here rather than leaving a null field for later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bt_computer, "field 'btComputer'");
    target.btComputer = (Button) finder.castView(view, R.id.bt_computer, "field 'btComputer'");
    view = (View) finder.findRequiredView(source, R.id.et_sbjishu, "field 'etSBJiShu'");
    target.etSBJiShu = (EditText) finder.castView(view, R.id.et_sbjishu, "field 'etSBJiShu'");
    view = (View) finder.findRequiredView(source, R.id.et_gjjjshu, "field 'etGjjJiShu'");
    target.etGjjJiShu = (EditText) finder.castView(view, R.id.et_gjjjshu, "field 'etGjjJiShu'");
    view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = (View) finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    target.rlType = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rlType'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = (View) finder.findRequiredView(source, R.id.rl_gjjtype, "field 'rlGJJType'");
    target.rlGJJType = (RelativeLayout) finder.castView(view, R.id.rl_gjjtype, "field 'rlGJJType'");
    view = (View) finder.findRequiredView(source, R.id.tv_gjjtype, "field 'tvGjjType'");
    target.tvGjjType = (TextView) finder.castView(view, R.id.tv_gjjtype, "field 'tvGjjType'");
    view = (View) finder.findRequiredView(source, R.id.tv_jshurange, "field 'tvJSRange'");
    target.tvJSRange = (TextView) finder.castView(view, R.id.tv_jshurange, "field 'tvJSRange'");
    view = (View) finder.findRequiredView(source, R.id.tv_jshurange1, "field 'tvJSRange1'");
    target.tvJSRange1 = (TextView) finder.castView(view, R.id.tv_jshurange1, "field 'tvJSRange1'");
    // The tv_info view is cast to Button, not TextView, because the target field tvInfo is
    // declared as a Button.
    view = (View) finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (Button) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target no longer holds references to its views
   * after this call.
   */
  @Override public void unbind(T target) {
    target.btComputer = null;
    target.etSBJiShu = null;
    target.etGjjJiShu = null;
    target.rlLocation = null;
    target.tvLocation = null;
    target.rlType = null;
    target.tvType = null;
    target.rlGJJType = null;
    target.tvGjjType = null;
    target.tvJSRange = null;
    target.tvJSRange1 = null;
    target.tvInfo = null;
  }
}
