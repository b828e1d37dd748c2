/*
 * Binds HospitalListActivity's own fields on top of what the XListViewActivity binder sets. bind
 * delegates to super first, then looks up eight views by id and reads one string resource. viewBG,
 * Line and emptyView are declared as plain View, so they need no castView; the others are cast to
 * their field types. unbind calls super and then nulls the eight view fields, but leaves
 * sPermission set because it holds a string, not a view.
 */
package com.telmevia.dn.android;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class HospitalListActivity$$ViewBinder<T extends HospitalListActivity> extends XListViewActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Base-class fields are bound before this class's fields, and unbind likewise calls super
		// first.
		super.bind(finder, target, source);
		target.viewBG = finder.<View>findRequiredView(source, R.id.view_hos, "field 'viewBG'");
		target.llHeardChoose = finder.castView(finder.<View>findRequiredView(source, R.id.ll_heardchoose, "field 'llHeardChoose'"), R.id.ll_heardchoose, "field 'llHeardChoose'");
		target.Line = finder.<View>findRequiredView(source, R.id.view_titleline, "field 'Line'");
		target.emptyView = finder.<View>findRequiredView(source, R.id.hosempty, "field 'emptyView'");
		target.ivHeardArrow = finder.castView(finder.<View>findRequiredView(source, R.id.iv_heardarrow, "field 'ivHeardArrow'"), R.id.iv_heardarrow, "field 'ivHeardArrow'");
		target.llHosBack = finder.castView(finder.<View>findRequiredView(source, R.id.ll_hosback, "field 'llHosBack'"), R.id.ll_hosback, "field 'llHosBack'");
		target.tvHosTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hostitle, "field 'tvHosTitle'"), R.id.tv_hostitle, "field 'tvHosTitle'");
		target.etSearch = finder.castView(finder.<View>findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
		// sPermission comes from string resources through the source's Context, not from a view
		// lookup, so a missing view cannot affect it.
		Context context = finder.getContext(source);
		target.sPermission = context.getResources().getString(R.string.string_locationpermission);
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.viewBG = null;
		target.llHeardChoose = null;
		target.Line = null;
		target.emptyView = null;
		target.ivHeardArrow = null;
		target.llHosBack = null;
		target.tvHosTitle = null;
		target.etSearch = null;
	}
}
