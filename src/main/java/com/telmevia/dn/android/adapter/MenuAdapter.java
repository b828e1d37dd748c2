/*
 * Builds the rows of a side menu from AFEEntity.Data items. The row at selectedPosition gets a
 * white background and an active icon, while other rows get a gray background and an inactive
 * icon. Icons are chosen by position for positions 0 to 3 only.
 */
package com.telmevia.dn.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.AFEEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	// 选中位置 默认第一项为选中位置
	private int selectedPosition = 0;
	// 数据源
	private List<AFEEntity.Data> items = new ArrayList<AFEEntity.Data>();

	/**
	 * The caller's list is stored by reference, not copied, so clear and setItems act on that same
	 * list object.
	 */
	public MenuAdapter(Context context, List<AFEEntity.Data> items) {
		this.context = context;
		this.items = items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * This setter does not call notifyDataSetChanged. The caller must refresh the list before the
	 * new highlight appears.
	 */
	public void setSelectedPosition(int selecteedPosition) {
		this.selectedPosition = selecteedPosition;
	}

	/**
	 * 清空所用数据源
	 */
	public void clear() {
		// This also empties the list the caller passed in, because the adapter holds that same
		// reference.
		items.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * 设置数据源
	 * @param items
	 */
	public void setItems(List<AFEEntity.Data> items) {
		// Empties the currently held list before switching to a different list, so a list passed in
		// earlier is emptied as well.
		if (this.items != items)
			this.items.clear();
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final MenuHolder holder;
		// A new row is inflated and its views are looked up once, then the holder is stored in the
		// view's tag. A reused row gets its holder back from the tag, which skips the findViewById
		// calls.
		if (convertView == null) {
			holder = new MenuHolder();
			convertView = View.inflate(context, R.layout.item_menu, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_name);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_piimg);
			holder.background = (LinearLayout)convertView.findViewById(R.id.ll_leftmeau);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		// The title colour is reset on every call, so a reused row never keeps an earlier colour.
		holder.title.setTextColor(context.getResources().getColor(R.color.black_overlay));
		// Selected row: white background and the active icon for its position. Positions above 3
		// get no icon set here.
		if(selectedPosition== position){
			holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
			if(position==0)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_dkzny));
			else if(position==1)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ready));
			else if(position==2)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_cjzny));
			else if(position==3)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_getgjjy));
		}else{
			// Unselected row: gray background and the inactive icon for its position.
			holder.background.setBackgroundColor(context.getResources().getColor(R.color.item_meaugray));
			if(position==0)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_dkznn));
			else if(position==1)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_readn));
			else if(position==2)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_cjznn));
			else if(position==3)
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_getgjjyn));
		}
		// Index the list by position. The list must hold at least getCount items, which it does
		// because getCount reads the same list.
		holder.title.setText(items.get(position).getCategory_name());
		return convertView;
	}


	static class MenuHolder {
		private TextView title;
		private ImageView icon;
		private LinearLayout background;
	}
}
