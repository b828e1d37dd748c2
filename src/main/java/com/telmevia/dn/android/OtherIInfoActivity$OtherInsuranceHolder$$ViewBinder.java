/*
 * Binds the four text views of one row in the other-insurance list by resource id and clears them
 * on unbind. OtherInsuranceHolder's constructor triggers the bind for each row view it wraps. Each
 * lookup is required, so a row layout missing any of the four ids fails at bind time instead of
 * leaving a null field.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class OtherIInfoActivity$OtherInsuranceHolder$$ViewBinder<T extends OtherIInfoActivity.OtherInsuranceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_basemoney, "field 'tvBaseMoney'");
        target.tvBaseMoney = finder.castView(view, R.id.tv_basemoney, "field 'tvBaseMoney'");
        view = finder.findRequiredView(source, R.id.tv_companymoney, "field 'tvCompanyMoney'");
        target.tvCompanyMoney = finder.castView(view, R.id.tv_companymoney, "field 'tvCompanyMoney'");
        // The tv_myselfmoney view lands in tvMinMoney, and bindItem writes the monthly personal
        // amount into it.
        view = finder.findRequiredView(source, R.id.tv_myselfmoney, "field 'tvMinMoney'");
        target.tvMinMoney = finder.castView(view, R.id.tv_myselfmoney, "field 'tvMinMoney'");
    }

    /**
     * Drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.tvTime = null;
        target.tvBaseMoney = null;
        target.tvCompanyMoney = null;
        target.tvMinMoney = null;
    }
}
