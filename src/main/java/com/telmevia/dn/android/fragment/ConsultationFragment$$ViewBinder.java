/*
 * Binds the fragment's view fields from a source view. bind looks up each required view by
 * resource id through the Finder and casts it to the field's declared type. unbind sets the same
 * twelve fields back to null. Code in the fragment can use these fields only between the two
 * calls.
 */
package com.telmevia.dn.android.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ConsultationFragment$$ViewBinder<T extends com.telmevia.dn.android.fragment.ConsultationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.header_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_tomap, "field 'llToMap'");
        target.llToMap = finder.castView(view, R.id.ll_tomap, "field 'llToMap'");
        view = finder.findRequiredView(source, R.id.iv_heardarrows, "field 'ivHeardArrows'");
        target.ivHeardArrows = finder.castView(view, R.id.iv_heardarrows, "field 'ivHeardArrows'");
        view = finder.findRequiredView(source, R.id.tv_heardtitleloaction, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_heardtitleloaction, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.ll_bananer, "field 'llBananer'");
        target.llBananer = finder.castView(view, R.id.ll_bananer, "field 'llBananer'");
        // The field names differ from the ids here. The tab strip tl_common goes into
        // ctPolicyInter and the pager vp_ct goes into vpPI, so match fields by the quoted name,
        // not by the id.
        view = finder.findRequiredView(source, R.id.tl_common, "field 'ctPolicyInter'");
        target.ctPolicyInter = finder.castView(view, R.id.tl_common, "field 'ctPolicyInter'");
        view = finder.findRequiredView(source, R.id.vp_ct, "field 'vpPI'");
        target.vpPI = finder.castView(view, R.id.vp_ct, "field 'vpPI'");
        view = finder.findRequiredView(source, R.id.ll_cjzn, "field 'llCJZN'");
        target.llCJZN = finder.castView(view, R.id.ll_cjzn, "field 'llCJZN'");
        view = finder.findRequiredView(source, R.id.ll_dkzn, "field 'llDKZN'");
        target.llDKZN = finder.castView(view, R.id.ll_dkzn, "field 'llDKZN'");
        view = finder.findRequiredView(source, R.id.ll_tqzn, "field 'llTQZN'");
        target.llTQZN = finder.castView(view, R.id.ll_tqzn, "field 'llTQZN'");
        view = finder.findRequiredView(source, R.id.ll_gjjjd, "field 'llGJJJD'");
        target.llGJJJD = finder.castView(view, R.id.ll_gjjjd, "field 'llGJJJD'");
        // BG is declared as a plain View, so the found view is assigned directly with no cast.
        view = finder.findRequiredView(source, R.id.bg_view, "field 'BG'");
        target.BG = view;
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.llToMap = null;
        target.ivHeardArrows = null;
        target.tvLocation = null;
        target.llBananer = null;
        target.ctPolicyInter = null;
        target.vpPI = null;
        target.llCJZN = null;
        target.llDKZN = null;
        target.llTQZN = null;
        target.llGJJJD = null;
        target.BG = null;
    }
}
