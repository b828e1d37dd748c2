/*
 * Copies views out of the inflated layout of the generic activity type into its annotated fields,
 * and clears them again. bind looks up every id with the finder's required lookup. It passes the
 * field description that goes into the error when an id is missing. Typed fields go through
 * castView, while plain View fields take the result directly. unbind nulls exactly the same
 * fields, so the two methods have to list the same members.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

/**
 * The type parameter lets this binder fill any subclass of the activity, since the fields are
 * reached through the target reference.
 */
public class AFInfoActivity$$ViewBinder<T extends com.telmevia.dn.android.AFInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, so the steps run strictly as lookup, then
        // assignment, for one field at a time.
        View view;
        // The quoted string is only the description used in the failure message; the id alone
        // decides which view is found.
        view = finder.findRequiredView(source, R.id.elv_gjj, "field 'elvGJJ'");
        // castView converts the found view to the field's declared type, so a layout whose id
        // points at an incompatible widget fails here at bind time.
        target.elvGJJ = finder.castView(view, R.id.elv_gjj, "field 'elvGJJ'");
        view = finder.findRequiredView(source, R.id.bg_view, "field 'view'");
        // The field is declared as a plain View, so no cast step is needed.
        target.view = view;
        view = finder.findRequiredView(source, R.id.header_layout, "field 'rlHeaderLayout'");
        target.rlHeaderLayout = finder.castView(view, R.id.header_layout, "field 'rlHeaderLayout'");
        view = finder.findRequiredView(source, R.id.iv_heardback, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_heardback, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.view_titleline, "field 'titleLines'");
        target.titleLines = view;
        view = finder.findRequiredView(source, R.id.iv_heardreful, "field 'ivHeardReful'");
        target.ivHeardReful = finder.castView(view, R.id.iv_heardreful, "field 'ivHeardReful'");
        view = finder.findRequiredView(source, R.id.header_title, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.header_title, "field 'tvHeaderTitle'");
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
        view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
        target.llFail = finder.castView(view, R.id.ll_fail, "field 'llFail'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
        target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
        view = finder.findRequiredView(source, R.id.iv_refu, "field 'ivRefu'");
        target.ivRefu = finder.castView(view, R.id.iv_refu, "field 'ivRefu'");
        view = finder.findRequiredView(source, R.id.iv_big, "field 'ivBig'");
        target.ivBig = finder.castView(view, R.id.iv_big, "field 'ivBig'");
        view = finder.findRequiredView(source, R.id.iv_small, "field 'ivSmall'");
        target.ivSmall = finder.castView(view, R.id.iv_small, "field 'ivSmall'");
        view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
        target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
        view = finder.findRequiredView(source, R.id.ll_titlebar, "field 'llTitleBar'");
        target.llTitleBar = finder.castView(view, R.id.ll_titlebar, "field 'llTitleBar'");
        view = finder.findRequiredView(source, R.id.iv_closess, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_closess, "field 'ivClose'");
    }

    @Override
    public void unbind(T target) {
        // These assignments mirror bind one for one; a field bound above but missing here would
        // still hold its view after unbind.
        target.elvGJJ = null;
        target.view = null;
        target.rlHeaderLayout = null;
        target.ivBack = null;
        target.titleLines = null;
        target.ivHeardReful = null;
        target.tvHeaderTitle = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.view6 = null;
        target.view7 = null;
        target.view8 = null;
        target.llFail = null;
        target.rlLoading = null;
        target.ivRefu = null;
        target.ivBig = null;
        target.ivSmall = null;
        target.tvLoading = null;
        target.llTitleBar = null;
        target.ivClose = null;
    }
}
