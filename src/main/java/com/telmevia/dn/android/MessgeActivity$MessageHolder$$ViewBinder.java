/*
 * Connects the three text views of a system-message row to their ids. bind finds each required
 * view in source, casts it to TextView and assigns it to the holder. unbind nulls the same fields.
 */
package com.telmevia.dn.android;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shebao.dingdang.R;

public class MessgeActivity$MessageHolder$$ViewBinder<T extends MessgeActivity.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout missing any of these ids makes binding fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.tv_messagetime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_messagetime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the holder's view references.
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
