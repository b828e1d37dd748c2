/*
 * Attaches the three TextViews of a medical record row to a MedicalRecordHolder, and detaches them
 * again. bind looks up each id in the row view and casts it to the field's type, and fails if an
 * id is missing. unbind nulls the fields so the holder releases the row's views.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class MedicalRecordFragment$MedicalRecordHolder$$ViewBinder<T extends com.telmevia.dn.android.fragment.MedicalRecordFragment.MedicalRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
  }

  @Override
  public void unbind(T target) {
    // After this, the holder's fields are null and must not be used until bind runs again.
    target.tvTime = null;
    target.tvMoney = null;
    target.tvStore = null;
  }
}
