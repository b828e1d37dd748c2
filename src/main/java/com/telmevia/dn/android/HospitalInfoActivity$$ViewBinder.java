/*
 * Binds the five view fields of HospitalInfoActivity to views looked up by resource id in the
 * given source, and clears them again on unbind. Each lookup goes through findRequiredView. A
 * layout that lacks one of these ids therefore fails during bind with a message naming the field,
 * instead of leaving that field null.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class HospitalInfoActivity$$ViewBinder<T extends HospitalInfoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// castView converts the found View to the field's declared type. It repeats the id and
		// description so that a type mismatch is reported against the same field.
		target.tvHosName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hosname, "field 'tvHosName'"), R.id.tv_hosname, "field 'tvHosName'");
		target.tvHosGrade = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hosgrade, "field 'tvHosGrade'"), R.id.tv_hosgrade, "field 'tvHosGrade'");
		target.tvHosLocation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hoslocation, "field 'tvHosLocation'"), R.id.tv_hoslocation, "field 'tvHosLocation'");
		target.tvTel = finder.castView(finder.<View>findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
		target.llTel = finder.castView(finder.<View>findRequiredView(source, R.id.ll_tel, "field 'llTel'"), R.id.ll_tel, "field 'llTel'");
	}

	@Override
	public void unbind(T target) {
		// Clears the same five fields that bind sets, so this list must stay in step with bind.
		target.tvHosName = null;
		target.tvHosGrade = null;
		target.tvHosLocation = null;
		target.tvTel = null;
		target.llTel = null;
	}
}
