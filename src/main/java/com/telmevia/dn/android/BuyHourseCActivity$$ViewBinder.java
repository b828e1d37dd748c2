/*
 * Attaches the thirteen widgets of the loan calculator input screen to the activity fields of the
 * same names, and later detaches them. bind finds each view by its resource id inside source and
 * casts it to the field's declared type. The quoted field name is used only to build the error
 * message when a required view is missing or has the wrong type. unbind sets the same thirteen
 * fields back to null, so its list must be kept in step with bind whenever a field is added or
 * removed.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class BuyHourseCActivity$$ViewBinder<T extends BuyHourseCActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if an id is absent from the inflated hierarchy, so every id
   * listed here must exist in the layout that the activity sets.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_choosetype, "field 'rgChooseType'");
    target.rgChooseType = finder.castView(view, R.id.rg_choosetype, "field 'rgChooseType'");
    view = finder.findRequiredView(source, R.id.rb_debx, "field 'rbDEBX'");
    target.rbDEBX = finder.castView(view, R.id.rb_debx, "field 'rbDEBX'");
    view = finder.findRequiredView(source, R.id.rb_debj, "field 'rbDEBJ'");
    target.rbDEBJ = finder.castView(view, R.id.rb_debj, "field 'rbDEBJ'");
    view = finder.findRequiredView(source, R.id.tv_heard, "field 'tvHeard'");
    target.tvHeard = finder.castView(view, R.id.tv_heard, "field 'tvHeard'");
    view = finder.findRequiredView(source, R.id.rl_loanterm, "field 'rlLoanTerm'");
    target.rlLoanTerm = finder.castView(view, R.id.rl_loanterm, "field 'rlLoanTerm'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_clir, "field 'rlCLIR'");
    target.rlCLIR = finder.castView(view, R.id.rl_clir, "field 'rlCLIR'");
    view = finder.findRequiredView(source, R.id.tv_clir, "field 'tvCLIR'");
    target.tvCLIR = finder.castView(view, R.id.tv_clir, "field 'tvCLIR'");
    // The field name tvComputer does not follow this id; the layout must contain tv_nowcomputer.
    view = finder.findRequiredView(source, R.id.tv_nowcomputer, "field 'tvComputer'");
    target.tvComputer = finder.castView(view, R.id.tv_nowcomputer, "field 'tvComputer'");
    view = finder.findRequiredView(source, R.id.et_syir, "field 'etSYIR'");
    target.etSYIR = finder.castView(view, R.id.et_syir, "field 'etSYIR'");
    view = finder.findRequiredView(source, R.id.et_syloanmoney, "field 'etSYLoanMoney'");
    target.etSYLoanMoney = finder.castView(view, R.id.et_syloanmoney, "field 'etSYLoanMoney'");
    view = finder.findRequiredView(source, R.id.et_gjjloanmoney, "field 'etGJJLoanMoney'");
    target.etGJJLoanMoney = finder.castView(view, R.id.et_gjjloanmoney, "field 'etGJJLoanMoney'");
    view = finder.findRequiredView(source, R.id.et_gjjir, "field 'etGJJIR'");
    target.etGJJIR = finder.castView(view, R.id.et_gjjir, "field 'etGJJIR'");
  }

  /**
   * Dropping these references lets the views be collected once the screen is gone; reading the
   * fields after this yields null.
   */
  @Override public void unbind(T target) {
    target.rgChooseType = null;
    target.rbDEBX = null;
    target.rbDEBJ = null;
    target.tvHeard = null;
    target.rlLoanTerm = null;
    target.tvTime = null;
    target.rlCLIR = null;
    target.tvCLIR = null;
    target.tvComputer = null;
    target.etSYIR = null;
    target.etSYLoanMoney = null;
    target.etGJJLoanMoney = null;
    target.etGJJIR = null;
  }
}
