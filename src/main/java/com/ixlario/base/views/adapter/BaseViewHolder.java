/*
 * Caches each child view in a SparseArray keyed by id the first time it is asked for, so later
 * binds of a recycled row skip findViewById. setText and setVisible go through that cache and
 * return the holder, so calls chain.
 */
package com.ixlario.base.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A RecyclerView holder that finds a row's child views by id and keeps them for the next bind.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id with no view caches null, which reads as a miss, so it is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
