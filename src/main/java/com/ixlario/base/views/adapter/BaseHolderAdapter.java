package com.ixlario.base.views.adapter;

import android.app.Activity;

import java.util.List;

/**
 * The same adapter as BaseListAdapter, under the name some list screens use.
 */
public abstract class BaseHolderAdapter<T, H> extends BaseListAdapter<T, H> {

    public BaseHolderAdapter(Activity activity, int layoutId, List<T> data) {
        super(activity, layoutId, data);
    }
}
