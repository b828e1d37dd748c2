/*
 * Lists strings for a popup. Each row's text alignment comes from the gravity code given at
 * construction. The row whose text equals selectedText is drawn in the main colour and the others
 * in a secondary font colour. Holders are cached in view tags so reused rows skip the view
 * lookups.
 */
package com.telmevia.dn.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> items;
	private Context context;
	private int gravity;
	private String selectedText;
	/**
	 * gravity is a code: 0 centres the text, 1 aligns it left and 2 aligns it right. selectedText
	 * marks which row to highlight.
	 */
	public PopupAdapter(Context context, ArrayList<String> items, int gravity, String selectedText) {
		this.context = context;
		this.items = items;
		this.gravity = gravity;
		this.selectedText = selectedText;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	public String getItemText(int position) {
		return items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PopupHolder holder;
		if (convertView == null) {
			holder = new PopupHolder();
			convertView = inflater.inflate(R.layout.top_popup_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.popup_tv);
			// Gravity is applied only when a row is first inflated. This is enough because the
			// value never changes for this adapter. Any code other than 0, 1 or 2 leaves the
			// layout's own gravity.
			if(gravity == 0){
				holder.label.setGravity(Gravity.CENTER);
			}else if(gravity == 1){
				holder.label.setGravity(Gravity.LEFT);
			}else if(gravity == 2){
				holder.label.setGravity(Gravity.RIGHT);
			}
			convertView.setTag(holder);
		} else {
			holder = (PopupHolder) convertView.getTag();
		}
		
		String text = getItemText(position);
		holder.label.setText(text);
		// selectedText goes through StringUtils.nullToEmpty before the comparison, so a null
		// selection does not call equals on null. For example, a selection of "A" colours only the
		// rows whose text is exactly "A".
		if(StringUtils.nullToEmpty(selectedText).equals(text)){
			holder.label.setTextColor(context.getResources().getColor(R.color.mainColor));
		}else{
			holder.label.setTextColor(context.getResources().getColor(R.color.fontcolor6));
		}
		return convertView;
	}

	private class PopupHolder {
		TextView label;
	}
}
