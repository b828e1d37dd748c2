/*
 * Lists map search PoiItem results, one inflated listview_item row per item, using the item's
 * position as its id. Each row's holder is kept in the view's tag, so reused rows skip the view
 * lookups.
 */
package com.telmevia.dn.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.shebao.dingdang.R;

import java.util.List;

/**
 * 列表的适配器
 * 
 */
public class PoiAdapter extends BaseAdapter {

	private Context context;

	private List<PoiItem> poiItems;


	public PoiAdapter(Context context, List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems = poiItems;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, since its size is read directly.
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return poiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PoiHolder holder;
		// The first use of a row view inflates it and caches its views in a PoiHolder tag. Later
		// uses read that holder back from the tag.
		if (convertView == null) {
			holder = new PoiHolder();
			convertView = View.inflate(context,
					R.layout.listview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.poititle);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.listview_item_gridview);
			convertView.setTag(holder);
		} else {
			holder = (PoiHolder) convertView.getTag();
		}
		PoiItem item = poiItems.get(position);
		// The title shows the text returned by j() for the item at this position.
		holder.title.setText(item.j());
		return convertView;
	}

	private class PoiHolder {
		TextView title;
		GridView gridView;
	}
}
