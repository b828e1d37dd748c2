/*
 * Wires the activity's views for Butter Knife: bind looks up each required view by resource id in
 * the source and stores it in the matching package-visible field of the target, and unbind clears
 * those same fields. Both methods must stay in step with the activity's @Bind fields, so adding or
 * removing a binding means editing both lists.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.views.FullListView;

public class CheckSBAFActivity$$ViewBinder<T extends CheckSBAFActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a layout missing any of these ids fails here with the quoted
     * field description in the error instead of leaving a null field. castView converts each found
     * view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.rl_map, "field 'rlMap'");
        target.rlMap = finder.castView(view, R.id.rl_map, "field 'rlMap'");
        view = finder.findRequiredView(source, R.id.bt_check, "field 'btCheck'");
        target.btCheck = finder.castView(view, R.id.bt_check, "field 'btCheck'");
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
        target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
        view = finder.findRequiredView(source, R.id.tv_findpassword, "field 'tvFindPassWord'");
        target.tvFindPassWord = finder.castView(view, R.id.tv_findpassword, "field 'tvFindPassWord'");
        view = finder.findRequiredView(source, R.id.tv_server, "field 'tvSerVer'");
        target.tvSerVer = finder.castView(view, R.id.tv_server, "field 'tvSerVer'");
        view = finder.findRequiredView(source, R.id.lv_checksb, "field 'lvCheckSb'");
        target.lvCheckSb = finder.castView(view, R.id.lv_checksb, "field 'lvCheckSb'");
        view = finder.findRequiredView(source, R.id.rl_question, "field 'rlQuestion'");
        target.rlQuestion = finder.castView(view, R.id.rl_question, "field 'rlQuestion'");
        view = finder.findRequiredView(source, R.id.tv_getpassword, "field 'tvGetPassWord'");
        target.tvGetPassWord = finder.castView(view, R.id.tv_getpassword, "field 'tvGetPassWord'");
        view = finder.findRequiredView(source, R.id.iv_checkclose, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_checkclose, "field 'ivClose'");
        // The background field is declared as a plain View, so the found view is assigned without
        // a cast.
        view = finder.findRequiredView(source, R.id.bg_view, "field 'BG'");
        target.BG = view;
        view = finder.findRequiredView(source, R.id.tv_checktitle, "field 'tvCheckTitle'");
        target.tvCheckTitle = finder.castView(view, R.id.tv_checktitle, "field 'tvCheckTitle'");
    }

    /**
     * Nulls every field that bind set, one for one, so the target stops holding its views.
     */
    @Override
    public void unbind(T target) {
        target.tvLocation = null;
        target.rlMap = null;
        target.btCheck = null;
        target.cbAgree = null;
        target.tvFindPassWord = null;
        target.tvSerVer = null;
        target.lvCheckSb = null;
        target.rlQuestion = null;
        target.tvGetPassWord = null;
        target.ivClose = null;
        target.BG = null;
        target.tvCheckTitle = null;
    }

}
