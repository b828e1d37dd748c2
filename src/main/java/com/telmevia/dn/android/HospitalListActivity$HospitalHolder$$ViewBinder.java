/*
 * Binds the three row text views of one HospitalHolder from the row view passed as source, and
 * nulls them on unbind. Field tvHosGrage is bound to id tv_hosgrade, and each description repeats
 * the field name so a lookup failure names that field.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class HospitalListActivity$HospitalHolder$$ViewBinder<T extends HospitalListActivity.HospitalHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvHosName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hosname, "field 'tvHosName'"), R.id.tv_hosname, "field 'tvHosName'");
		target.tvHosLocation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hoslocation, "field 'tvHosLocation'"), R.id.tv_hoslocation, "field 'tvHosLocation'");
		target.tvHosGrage = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hosgrade, "field 'tvHosGrage'"), R.id.tv_hosgrade, "field 'tvHosGrage'");
	}

	@Override
	public void unbind(T target) {
		target.tvHosName = null;
		target.tvHosLocation = null;
		target.tvHosGrage = null;
	}
}
