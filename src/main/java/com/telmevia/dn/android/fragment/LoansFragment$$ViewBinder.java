/*
 * Attaches LoansFragment's header, web view, progress bar and background fields to views found by
 * id in a source, and detaches them again. bind looks up each id with findRequiredView and casts
 * it to the field's type. unbind sets the same five fields back to null, so the fragment keeps no
 * view references.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class LoansFragment$$ViewBinder<T extends com.telmevia.dn.android.fragment.LoansFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of returning null, and the quoted field name
    // is the description it reports.
    view = finder.findRequiredView(source, R.id.wv_loans, "field 'wvPI'");
    target.wvPI = finder.castView(view, R.id.wv_loans, "field 'wvPI'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.header_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.header_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.header_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'mProgressBar1'");
    target.mProgressBar1 = finder.castView(view, R.id.progressBar1, "field 'mProgressBar1'");
    // BG is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.bg_view, "field 'BG'");
    target.BG = view;
  }

  @Override
  public void unbind(T target) {
    target.wvPI = null;
    target.tvTitle = null;
    target.llBack = null;
    target.mProgressBar1 = null;
    target.BG = null;
  }
}
