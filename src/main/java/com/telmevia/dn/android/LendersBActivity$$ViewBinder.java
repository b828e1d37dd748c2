/*
 * Connects the loan calculator screen's fields to views in its layout. bind looks up each view by
 * resource id in the given source and casts it to the field's declared type. It stores the result
 * in the matching package-private field of the target. unbind clears the same fields. The list has
 * to stay in step with the @Bind annotations in LendersBActivity: one entry per annotated field,
 * with the same id and type.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class LendersBActivity$$ViewBinder<T extends LendersBActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error quoting the "field '...'" text when the id is
        // absent from the layout, so a renamed or removed view shows up at bind time rather than
        // as a null later. castView reports a view of the wrong type the same way.
        target.tvHeard = finder.castView((View) finder.findRequiredView(source, R.id.tv_heard, "field 'tvHeard'"), R.id.tv_heard, "field 'tvHeard'");
        target.rlMonthDJ = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_monthdj, "field 'rlMonthDJ'"), R.id.rl_monthdj, "field 'rlMonthDJ'");
        target.rlMonth = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_month, "field 'rlMonth'"), R.id.rl_month, "field 'rlMonth'");
        target.tvMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'"), R.id.tv_month, "field 'tvMonth'");
        target.etIr = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ir, "field 'etIr'"), R.id.et_ir, "field 'etIr'");
        target.tvComputer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_computer, "field 'tvComputer'"), R.id.tv_computer, "field 'tvComputer'");
        target.etZE = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ze, "field 'etZE'"), R.id.et_ze, "field 'etZE'");
        target.etMonthGetMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_monthgetmoney, "field 'etMonthGetMoney'"), R.id.et_monthgetmoney, "field 'etMonthGetMoney'");
        target.etZZFLX = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_zzflx, "field 'etZZFLX'"), R.id.et_zzflx, "field 'etZZFLX'");
        target.etBXZH = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_bxzh, "field 'etBXZH'"), R.id.et_bxzh, "field 'etBXZH'");
        target.tvReset = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'"), R.id.tv_reset, "field 'tvReset'");
        target.tvMonthGet = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_monthget, "field 'tvMonthGet'"), R.id.tv_monthget, "field 'tvMonthGet'");
        target.etMYDJ = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_mydj, "field 'etMYDJ'"), R.id.et_mydj, "field 'etMYDJ'");
        target.tvMonthDJ = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_monthdj, "field 'tvMonthDJ'"), R.id.tv_monthdj, "field 'tvMonthDJ'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the views be released. A listener or calculation that
        // touches these fields after this point would hit null.
        target.tvHeard = null;
        target.rlMonthDJ = null;
        target.rlMonth = null;
        target.tvMonth = null;
        target.etIr = null;
        target.tvComputer = null;
        target.etZE = null;
        target.etMonthGetMoney = null;
        target.etZZFLX = null;
        target.etBXZH = null;
        target.tvReset = null;
        target.tvMonthGet = null;
        target.etMYDJ = null;
        target.tvMonthDJ = null;
    }
}
