/*
 * Connects SettingRemindActivity's fields to its layout. bind finds and casts each of the five
 * views by id, and reads the permission text from the source's resources into sPermission. unbind
 * clears the five view fields only; sPermission keeps its text.
 */
package com.telmevia.dn.android;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.view.PickValueView;
import com.telmevia.dn.android.view.SwitchView;

public class SettingRemindActivity$$ViewBinder<T extends SettingRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_choosetime, "field 'pvChooseTime'");
    target.pvChooseTime = (PickValueView) finder.castView(view, R.id.pv_choosetime, "field 'pvChooseTime'");
    view = finder.findRequiredView(source, R.id.pv_choosedate, "field 'pvChooseDate'");
    target.pvChooseDate = (PickValueView) finder.castView(view, R.id.pv_choosedate, "field 'pvChooseDate'");
    view = finder.findRequiredView(source, R.id.ll_timeinfo, "field 'llTimeInfo'");
    target.llTimeInfo = (LinearLayout) finder.castView(view, R.id.ll_timeinfo, "field 'llTimeInfo'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // The switch field's name differs from its id sv_pushs; the id passed here, not the field
    // name, decides which view is bound.
    view = finder.findRequiredView(source, R.id.sv_pushs, "field 'mMyPersonSettingShop'");
    target.mMyPersonSettingShop = (SwitchView) finder.castView(view, R.id.sv_pushs, "field 'mMyPersonSettingShop'");
    // The string is resolved once, at bind time, from the source's context.
    Resources res = finder.getContext(source).getResources();
    target.sPermission = res.getString(R.string.string_permission);
  }

  @Override public void unbind(T target) {
    target.pvChooseTime = null;
    target.pvChooseDate = null;
    target.llTimeInfo = null;
    target.tvSure = null;
    target.mMyPersonSettingShop = null;
  }
}
