/*
 * Populates the view fields of a consultation list row holder and later releases them. bind looks
 * up each of the twelve views in source by resource id and casts it to the type of the matching
 * holder field. unbind sets those same twelve fields back to null. The set of fields here must
 * match the @Bind fields of ConsultationHolder, so adding or renaming a bound field means changing
 * both methods.
 */
package com.telmevia.dn.android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class ConsultationAdapter$ConsultationHolder$$ViewBinder<T extends com.telmevia.dn.android.adapter.ConsultationAdapter.ConsultationHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the quoted field when the id is missing from the
     * inflated layout, so every one of these ids must exist in the row layout. castView then casts
     * the found view to the declared type of the target field, such as ImageView for ivImg or
     * RelativeLayout for rlType1.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.ivImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_contentimg,
                "field 'ivImg'"), R.id.iv_contentimg, "field 'ivImg'");
        target.ivImg1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_contentimg1,
                "field 'ivImg1'"), R.id.iv_contentimg1, "field 'ivImg1'");
        target.ivImg2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_contentimg2,
                "field 'ivImg2'"), R.id.iv_contentimg2, "field 'ivImg2'");
        target.ivImg3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_contentimg3,
                "field 'ivImg3'"), R.id.iv_contentimg3, "field 'ivImg3'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content,
                "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvContent1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_content1,
                "field 'tvContent1'"), R.id.tv_content1, "field 'tvContent1'");
        target.tvHots = finder.castView((View) finder.findRequiredView(source, R.id.tv_hots, "field 'tvHots'"),
                R.id.tv_hots, "field 'tvHots'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"),
                R.id.tv_time, "field 'tvTime'");
        target.rlType1 = finder.castView((View) finder.findRequiredView(source, R.id.rl_type1, "field 'rlType1'"),
                R.id.rl_type1, "field 'rlType1'");
        target.llType2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_type2, "field 'llType2'"),
                R.id.ll_type2, "field 'llType2'");
        target.tvIsHot = finder.castView((View) finder.findRequiredView(source, R.id.tv_ishot, "field 'tvIsHot'"),
                R.id.tv_ishot, "field 'tvIsHot'");
        target.tvItemFlag = finder.castView((View) finder.findRequiredView(source, R.id.tv_itemflag,
                "field 'tvItemFlag'"), R.id.tv_itemflag, "field 'tvItemFlag'");
    }

    /**
     * Nulls every field that bind assigned so the holder stops holding references to the row's
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.tvContent = null;
        target.tvContent1 = null;
        target.tvHots = null;
        target.tvTime = null;
        target.rlType1 = null;
        target.llType2 = null;
        target.tvIsHot = null;
        target.tvItemFlag = null;
    }
}
