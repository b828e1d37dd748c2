package com.ixlario.base.views.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout, with a view holder kept in each row's tag. A new row is
 * inflated, given a holder by createHolder and set up once by initHolder; every row shown is
 * filled by bindItem.
 *
 * @param <T> item type
 * @param <H> holder type
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    protected Activity activity;
    protected int layoutId;
    protected List<T> data;

    /**
     * The list is used as given, not copied, so changes made to it through this adapter are seen
     * by the caller and the other way round.
     */
    public BaseListAdapter(Activity activity, int layoutId, List<T> data) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract H createHolder(View convertView);

    public abstract void initHolder(H holder, View convertView);

    public abstract void bindItem(H holder, T item, View convertView, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            holder = createHolder(convertView);
            initHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindItem(holder, getItem(position), convertView, position);
        return convertView;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public List<T> getDataList() {
        return data;
    }

    /**
     * Appends; the caller calls notifyDataSetChanged.
     */
    public void addData(List<T> list) {
        data.addAll(list);
    }

    public void addItems(List<T> list) {
        addData(list);
    }

    public void addItem(T item, int position) {
        data.add(position, item);
    }

    public void clearData() {
        data.clear();
    }

    public void clearItems() {
        clearData();
    }

    /**
     * Called when a page has finished loading: redraws the rows.
     */
    public void onLoadComplete() {
        notifyDataSetChanged();
    }
}
