/*
 * Shows SubPoiItem entries as gridview_item cells, using each item's position as its id. The
 * holder is cached in the view's tag so reused cells skip the lookup.
 */
package com.telmevia.dn.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.poisearch.SubPoiItem;
import com.shebao.dingdang.R;

import java.util.List;

public class SubPoiAdapter extends BaseAdapter {

	private Context context;

	private List<SubPoiItem> subPoiItems;


	/**
	 * The list is kept by reference and must be non-null, since getCount reads its size directly.
	 */
	public SubPoiAdapter(Context context, List<SubPoiItem> subPoiItems) {
		this.context = context;
		this.subPoiItems = subPoiItems;
	}

	@Override
	public int getCount() {
		return subPoiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return subPoiItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SubPoiHolder holder;
		// A new cell is inflated and its label is looked up once, then cached in a SubPoiHolder
		// tag. A reused cell reads that holder back.
		if (convertView == null) {
			holder = new SubPoiHolder();
			convertView = View.inflate(context,
					R.layout.gridview_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (SubPoiHolder) convertView.getTag();
		}
		SubPoiItem item = subPoiItems.get(position);
		// The label shows the text returned by c() for the item at this position.
		holder.label.setText(item.c());
		return convertView;
	}

	private class SubPoiHolder {
		TextView label;
	}
}
