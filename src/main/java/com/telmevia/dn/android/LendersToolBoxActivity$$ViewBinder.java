/*
 * Connects the toolbox screen's five tappable rows to their views by resource id, using required
 * lookups that fail with the quoted field name when a view is missing. unbind clears those fields
 * again. Each entry must match a @Bind field in LendersToolBoxActivity by id and type.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class LendersToolBoxActivity$$ViewBinder<T extends LendersToolBoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rlBuyHourse = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_buyhourse, "field 'rlBuyHourse'"), R.id.rl_buyhourse, "field 'rlBuyHourse'");
        target.rlMonthXt = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_monthxt, "field 'rlMonthXt'"), R.id.rl_monthxt, "field 'rlMonthXt'");
        target.rlDecline = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_decline, "field 'rlDecline'"), R.id.rl_decline, "field 'rlDecline'");
        target.rlATFR = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_atfr, "field 'rlATFR'"), R.id.rl_atfr, "field 'rlATFR'");
        target.rlAllIs = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_allis, "field 'rlAllIs'"), R.id.rl_allis, "field 'rlAllIs'");
    }

    @Override
    public void unbind(T target) {
        // After this the rows no longer hold references, so the views can be released.
        target.rlBuyHourse = null;
        target.rlMonthXt = null;
        target.rlDecline = null;
        target.rlATFR = null;
        target.rlAllIs = null;
    }
}
