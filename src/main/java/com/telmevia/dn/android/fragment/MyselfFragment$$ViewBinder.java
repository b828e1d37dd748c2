/*
 * Binds each view field of a MyselfFragment to the view with the matching id in the source, and
 * clears those fields again on unbind. bind looks up every id through the Butter Knife Finder with
 * findRequiredView, then casts the view to the field's type with castView. The two fields declared
 * as plain View take the found view as is. unbind sets the same eighteen fields back to null. The
 * binder writes the fields directly from the same package, so they must not be private.
 */
package com.telmevia.dn.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class MyselfFragment$$ViewBinder<T extends MyselfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches. A missing id makes findRequiredView fail rather than leave
   * the field null, and the quoted field name is what appears in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_set, "field 'ivSet'");
    // castView checks the found view against the field's declared type. If iv_set in the layout is
    // not an ImageView, binding fails here and the error names ivSet.
    target.ivSet = finder.castView(view, R.id.iv_set, "field 'ivSet'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    // tv_userphone is looked up third here, although its field is declared later in the fragment.
    // The order does not matter, because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_userphone, "field 'tvUserPhone'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.cv_userheard, "field 'cvUserHeard'");
    target.cvUserHeard = finder.castView(view, R.id.cv_userheard, "field 'cvUserHeard'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedBack'");
    target.rlFeedBack = finder.castView(view, R.id.rl_feedback, "field 'rlFeedBack'");
    view = finder.findRequiredView(source, R.id.rl_sbmanager, "field 'rlSBManager'");
    target.rlSBManager = finder.castView(view, R.id.rl_sbmanager, "field 'rlSBManager'");
    view = finder.findRequiredView(source, R.id.rl_afemanager, "field 'rlAFEManager'");
    target.rlAFEManager = finder.castView(view, R.id.rl_afemanager, "field 'rlAFEManager'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage'");
    target.rlMessage = finder.castView(view, R.id.rl_message, "field 'rlMessage'");
    view = finder.findRequiredView(source, R.id.view_isnew, "field 'viewIsNew'");
    // viewIsNew is declared as a plain View, so the found view is assigned without castView; BG
    // below is handled the same way.
    target.viewIsNew = view;
    view = finder.findRequiredView(source, R.id.tv_developer, "field 'tvDeveloper'");
    target.tvDeveloper = finder.castView(view, R.id.tv_developer, "field 'tvDeveloper'");
    view = finder.findRequiredView(source, R.id.rl_mysurrender, "field 'rlMySurrender'");
    target.rlMySurrender = finder.castView(view, R.id.rl_mysurrender, "field 'rlMySurrender'");
    view = finder.findRequiredView(source, R.id.ll_mysurrender1, "field 'llMySurrender1'");
    target.llMySurrender1 = finder.castView(view, R.id.ll_mysurrender1, "field 'llMySurrender1'");
    view = finder.findRequiredView(source, R.id.ll_mysurrender2, "field 'llMySurrender2'");
    target.llMySurrender2 = finder.castView(view, R.id.ll_mysurrender2, "field 'llMySurrender2'");
    view = finder.findRequiredView(source, R.id.ll_mysurrender3, "field 'llMySurrender3'");
    target.llMySurrender3 = finder.castView(view, R.id.ll_mysurrender3, "field 'llMySurrender3'");
    view = finder.findRequiredView(source, R.id.rl_consultation, "field 'rlConsultation'");
    target.rlConsultation = finder.castView(view, R.id.rl_consultation, "field 'rlConsultation'");
    view = finder.findRequiredView(source, R.id.rl_jptj, "field 'rlJPTJ'");
    target.rlJPTJ = finder.castView(view, R.id.rl_jptj, "field 'rlJPTJ'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'BG'");
    target.BG = view;
  }

  /**
   * Undoes bind field by field. After this call every bound field is null, so code that runs later
   * must not use them.
   */
  @Override public void unbind(T target) {
    target.ivSet = null;
    target.llLogin = null;
    target.tvUserPhone = null;
    target.rlShare = null;
    target.cvUserHeard = null;
    target.rlFeedBack = null;
    target.rlSBManager = null;
    target.rlAFEManager = null;
    target.rlMessage = null;
    target.viewIsNew = null;
    target.tvDeveloper = null;
    target.rlMySurrender = null;
    target.llMySurrender1 = null;
    target.llMySurrender2 = null;
    target.llMySurrender3 = null;
    target.rlConsultation = null;
    target.rlJPTJ = null;
    target.BG = null;
  }
}
