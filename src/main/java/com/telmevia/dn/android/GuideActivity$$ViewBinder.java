/*
 * Connects GuideActivity's fields and callbacks to its layout. The pager's page-selected and
 * scroll-state events are forwarded to the activity, both iv_first and tv_skip call
 * target.onClick, and pageName is read from a string resource. ButterKnife.bind locates this class
 * through the $$ViewBinder suffix added to the target's class name.
 */
package com.telmevia.dn.android;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.shebao.dingdang.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves the field and both listener methods, which is why the description names
    // all three in case the view is missing.
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide', method 'onPageSelected', and method 'onPageScrollStateChanged'");
    target.mVpGuide = finder.castView(view, R.id.vp_guide, "field 'mVpGuide'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int p0) {
        target.onPageScrollStateChanged(p0);
      }
      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }
      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_first, "field 'mIvFirst' and method 'onClick'");
    target.mIvFirst = finder.castView(view, R.id.iv_first, "field 'mIvFirst'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not start HomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_choose1, "field 'ivChoose1'");
    target.ivChoose1 = finder.castView(view, R.id.iv_choose1, "field 'ivChoose1'");
    view = finder.findRequiredView(source, R.id.iv_choose2, "field 'ivChoose2'");
    target.ivChoose2 = finder.castView(view, R.id.iv_choose2, "field 'ivChoose2'");
    view = finder.findRequiredView(source, R.id.iv_choose3, "field 'ivChoose3'");
    target.ivChoose3 = finder.castView(view, R.id.iv_choose3, "field 'ivChoose3'");
    view = finder.findRequiredView(source, R.id.iv_choose4, "field 'ivChoose4'");
    target.ivChoose4 = finder.castView(view, R.id.iv_choose4, "field 'ivChoose4'");
    view = finder.findRequiredView(source, R.id.ll_guidechoose, "field 'llGuideChoose'");
    target.llGuideChoose = finder.castView(view, R.id.ll_guidechoose, "field 'llGuideChoose'");
    // tv_skip gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    Resources res = finder.getContext(source).getResources();
    // pageName is resolved once here, and unlike the views, unbind leaves it as is.
    target.pageName = res.getString(R.string.string_activity_guide);
  }

  @Override public void unbind(T target) {
    target.mVpGuide = null;
    target.mIvFirst = null;
    target.ivChoose1 = null;
    target.ivChoose2 = null;
    target.ivChoose3 = null;
    target.ivChoose4 = null;
    target.llGuideChoose = null;
  }
}
