/*
 * Finds the tab bar and the pager of the policy screen by id, both required, and stores them in
 * its fields; unbind sets both fields back to null.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class PolicyInterpretationActivity$$ViewBinder<T extends PolicyInterpretationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_common, "field 'ctPolicyInter'");
        target.ctPolicyInter = finder.castView(view, R.id.tl_common, "field 'ctPolicyInter'");
        view = finder.findRequiredView(source, R.id.vp_pp, "field 'vpPI'");
        target.vpPI = finder.castView(view, R.id.vp_pp, "field 'vpPI'");
    }

    @Override public void unbind(T target) {
        target.ctPolicyInter = null;
        target.vpPI = null;
    }
}
