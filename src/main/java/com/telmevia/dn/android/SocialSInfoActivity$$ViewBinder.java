/*
 * Copies the activity's views into its fields. bind looks up each resource id in the source, casts
 * the view to the field's declared type, and stores it on the target. unbind sets every one of
 * those fields back to null. Both methods cover the same twenty-nine fields, so a field added to
 * one must be added to the other. bind needs the source to already hold the inflated layout,
 * because every lookup is required and fails on an id it cannot find.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class SocialSInfoActivity$$ViewBinder<T extends SocialSInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order. The first id missing from source throws ButterKnife's
   * required-view exception and leaves the later fields unset. The quoted field name in each call
   * only feeds that exception's message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is stored on target before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_lasttime, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_lasttime, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tv_hib, "field 'tvHIB'");
    target.tvHIB = finder.castView(view, R.id.tv_hib, "field 'tvHIB'");
    view = finder.findRequiredView(source, R.id.tv_pb, "field 'tvPB'");
    target.tvPB = finder.castView(view, R.id.tv_pb, "field 'tvPB'");
    view = finder.findRequiredView(source, R.id.tv_cumulative, "field 'tvCumulative'");
    target.tvCumulative = finder.castView(view, R.id.tv_cumulative, "field 'tvCumulative'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.iv_refu, "field 'ivRefu'");
    target.ivRefu = finder.castView(view, R.id.iv_refu, "field 'ivRefu'");
    view = finder.findRequiredView(source, R.id.iv_small, "field 'ivSmall'");
    target.ivSmall = finder.castView(view, R.id.iv_small, "field 'ivSmall'");
    view = finder.findRequiredView(source, R.id.iv_big, "field 'ivBig'");
    target.ivBig = finder.castView(view, R.id.iv_big, "field 'ivBig'");
    // view1 to view8 are declared as plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view4 = view;
    view = finder.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.view5 = view;
    view = finder.findRequiredView(source, R.id.view_6, "field 'view6'");
    target.view6 = view;
    view = finder.findRequiredView(source, R.id.view_7, "field 'view7'");
    target.view7 = view;
    view = finder.findRequiredView(source, R.id.view_8, "field 'view8'");
    target.view8 = view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
    // The id iv_closes feeds the field ivClose, and tl_common and vp_ct below feed ctPolicyInter
    // and vpPI. Ids and field names do not always match, so go by the pairs written here.
    view = finder.findRequiredView(source, R.id.iv_closes, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_closes, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_know, "field 'tvKnow'");
    target.tvKnow = finder.castView(view, R.id.tv_know, "field 'tvKnow'");
    view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
    target.llFail = finder.castView(view, R.id.ll_fail, "field 'llFail'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view = finder.findRequiredView(source, R.id.dv_success, "field 'dvSuccess'");
    target.dvSuccess = finder.castView(view, R.id.dv_success, "field 'dvSuccess'");
    view = finder.findRequiredView(source, R.id.ll_successorfail, "field 'llSuccessOrFail'");
    target.llSuccessOrFail = finder.castView(view, R.id.ll_successorfail, "field 'llSuccessOrFail'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tl_common, "field 'ctPolicyInter'");
    target.ctPolicyInter = finder.castView(view, R.id.tl_common, "field 'ctPolicyInter'");
    view = finder.findRequiredView(source, R.id.vp_ct, "field 'vpPI'");
    target.vpPI = finder.castView(view, R.id.vp_ct, "field 'vpPI'");
    view = finder.findRequiredView(source, R.id.iv_socialbananer, "field 'ivSocialBanner'");
    target.ivSocialBanner = finder.castView(view, R.id.iv_socialbananer, "field 'ivSocialBanner'");
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfer'");
    target.tvAfer = finder.castView(view, R.id.tv_after, "field 'tvAfer'");
  }

  /**
   * Drops the target's references to the bound views. After unbind every one of these fields is
   * null, so the activity must not touch them until it is bound again.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvLastTime = null;
    target.tvHIB = null;
    target.tvPB = null;
    target.tvCumulative = null;
    target.tvCompany = null;
    target.ivRefu = null;
    target.ivSmall = null;
    target.ivBig = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
    target.tvLoading = null;
    target.ivClose = null;
    target.tvKnow = null;
    target.llFail = null;
    target.rlLoading = null;
    target.dvSuccess = null;
    target.llSuccessOrFail = null;
    target.ivStatus = null;
    target.ctPolicyInter = null;
    target.vpPI = null;
    target.ivSocialBanner = null;
    target.tvAfer = null;
  }
}
