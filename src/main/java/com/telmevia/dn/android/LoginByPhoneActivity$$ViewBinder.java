/*
 * Connects the phone-login screen's view fields to its layout. bind looks up each view by id in
 * source, casts it to the field's declared type and assigns it to target. unbind clears the same
 * five fields.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class LoginByPhoneActivity$$ViewBinder<T extends LoginByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails and names the quoted field if its id is missing from source, so binding
    // stops at the first absent view.
    view = finder.findRequiredView(source, R.id.bt_getcode, "field 'mTvGetCode'");
    target.mTvGetCode = (TextView) finder.castView(view, R.id.bt_getcode, "field 'mTvGetCode'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = (Button) finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_servers, "field 'tvSerVers'");
    target.tvSerVers = (TextView) finder.castView(view, R.id.tv_servers, "field 'tvSerVers'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.mTvGetCode = null;
    target.etPhone = null;
    target.btLogin = null;
    target.etCode = null;
    target.tvSerVers = null;
  }
}
