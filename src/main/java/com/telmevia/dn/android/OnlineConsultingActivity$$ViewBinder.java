/*
 * Looks up five required views by resource id in the given source, casts each to its field type
 * and stores it in the consulting screen's fields; unbind sets those same fields back to null.
 * bind has to run before the screen touches any of these views. The quoted description names the
 * field in any lookup or cast error.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class OnlineConsultingActivity$$ViewBinder<T extends OnlineConsultingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so a missing
        // view shows up at bind time and not as a later null field.
        view = finder.findRequiredView(source, R.id.refresh, "field 'srlREF'");
        target.srlREF = finder.castView(view, R.id.refresh, "field 'srlREF'");
        view = finder.findRequiredView(source, R.id.rv_oc, "field 'rvOC'");
        target.rvOC = finder.castView(view, R.id.rv_oc, "field 'rvOC'");
        view = finder.findRequiredView(source, R.id.et_releasecontent, "field 'etRelease'");
        target.etRelease = finder.castView(view, R.id.et_releasecontent, "field 'etRelease'");
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'");
        target.tvRelease = finder.castView(view, R.id.tv_release, "field 'tvRelease'");
        view = finder.findRequiredView(source, R.id.rl_et, "field 'rlET'");
        target.rlET = finder.castView(view, R.id.rl_et, "field 'rlET'");
    }

    /**
     * Nulling the fields drops the screen's references to the views once they are unbound.
     */
    @Override public void unbind(T target) {
        target.srlREF = null;
        target.rvOC = null;
        target.etRelease = null;
        target.tvRelease = null;
        target.rlET = null;
    }
}
