/*
 * Inflates the one row layout for each new holder and wraps it in a BaseViewHolder; each bind
 * passes the holder, the item at that position and the position to the subclass's convert.
 * addItems and clear change the shared list and redraw all rows with notifyDataSetChanged, while
 * changes the caller makes to the list directly need their own notify call.
 */
package com.ixlario.base.views.adapter.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlario.base.views.adapter.BaseViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter over one row layout. Subclasses fill each row in convert.
 *
 * @param <T> item type
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Activity activity;
    protected int layoutId;
    protected List<T> items;

    /**
     * The list is used as given, not copied.
     */
    public BaseRecyclerAdapter(Activity activity, int layoutId, List<T> items) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row keeps the LayoutParams from parent, and the RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
