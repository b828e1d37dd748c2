/*
 * Runs the subclass's onGuardedClick only when the feature code is "0" or StringUtils reports it
 * empty. Any other non-empty code shows a "coming soon" toast instead of running the handler.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.view.View;

import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.ToastUtils;

public abstract class GuardedClickListener implements View.OnClickListener {
    private Context context;//上下文
    private String featureCode = "0";//默认值

    protected GuardedClickListener() {
        context = AppUtils2.getCurrentApplication();
        featureCode = "0";
    }

    protected GuardedClickListener(String featureCode) {
        context = AppUtils2.getCurrentApplication();
        this.featureCode = featureCode;
    }

    @Override
    public void onClick(View v) {
        // The no-argument constructor stores "0", so listeners built with it always reach
        // onGuardedClick.
        if ("0".equals(featureCode)) {
            onGuardedClick(v);
            return;
        }
        if (StringUtils.isNotEmpty(featureCode)) {
            ToastUtils.show(context, "功能暂未开放,敬请期待~");
            return;
        }
        onGuardedClick(v);
    }

    public abstract void onGuardedClick(View view);
}
