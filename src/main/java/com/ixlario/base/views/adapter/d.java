package com.ixlario.base.views.adapter;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * BaseListAdapter with its three row hooks under the short names a(View), a(holder, View) and
 * a(holder, item, View, position), which is how its subclasses implement them.
 */
public abstract class d<T, H> extends BaseListAdapter<T, H> {

    public d(Activity activity, int layoutId, List<T> data) {
        super(activity, layoutId, data);
    }

    public abstract H a(View convertView);

    public abstract void a(H holder, View convertView);

    public abstract void a(H holder, T item, View convertView, int position);

    @Override
    public H createHolder(View convertView) {
        return a(convertView);
    }

    @Override
    public void initHolder(H holder, View convertView) {
        a(holder, convertView);
    }

    @Override
    public void bindItem(H holder, T item, View convertView, int position) {
        a(holder, item, convertView, position);
    }
}
