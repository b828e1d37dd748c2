/*
 * Fills the home-page list rows from a list of InformationEntity.Data items. For each row,
 * bindItem sets a tag label, a hot badge, a title, images and a time and hits line. It also
 * attaches a click handler that opens SysWebActivity for that item. The number of photos picks one
 * of two layouts inside the same row view. ConsultationHolder keeps the row's views, and the
 * untyped on* methods cast and forward to the typed methods.
 */
package com.telmevia.dn.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.newEntity.InformationEntity;

import java.util.List;

/**
 * 首页adapter
 * 
 */

public class ConsultationAdapter extends HolderAdapter<InformationEntity.Data, ConsultationAdapter.ConsultationHolder> {
	
	/**
	 * Hands the row layout item_firsthome and the data list to HolderAdapter.
	 */
	public ConsultationAdapter(Activity act, List<InformationEntity.Data> items) {
		super(act, R.layout.item_firsthome, items);
	}

	public void initHolder(ConsultationHolder holder, View convertView) {

	}

	public ConsultationHolder createHolder(View convertView) {
		return new ConsultationHolder(convertView);
	}

	/**
	 * The tag label shows the first post keyword when there is at least one, and falls back to the
	 * category name otherwise. getPost_keywords must not return null.
	 */
	public void bindItem(ConsultationHolder holder, final InformationEntity.Data item, View convertView, int position) {
		if(item.getPost_keywords().size()>0)
			holder.tvItemFlag.setText(item.getPost_keywords().get(0));
		else
			holder.tvItemFlag.setText(item.getCate_name());
		// The constant is placed first in equals, so a null hot value hides the badge instead of
		// throwing.
		if("1".equals(item.getIs_hot())){
			holder.tvIsHot.setVisibility(View.VISIBLE);
		}else{
			holder.tvIsHot.setVisibility(View.GONE);
		}
		// 少于3张图用单图布局，否则用三图布局
		if(item.getSmeta().getPhotos().size()==0){
			// No photos: the single-image layout is used, showing the thumbnail. Each branch sets
			// the visibility of both containers, so exactly one layout is visible whatever the
			// view showed before.
			holder.rlType1.setVisibility(View.VISIBLE);
			holder.llType2.setVisibility(View.GONE);
			holder.tvContent.setText(item.getPost_title());
			UniversalImageLoader.displayImage(item.getSmeta().getThumbnail(), holder.ivImg, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
		}else if (item.getSmeta().getPhotos().size()>0 && item.getSmeta().getPhotos().size()<3){
			// One or two photos: the single-image layout is used and shows only the first photo.
			holder.rlType1.setVisibility(View.VISIBLE);
			holder.llType2.setVisibility(View.GONE);
			holder.tvContent.setText(item.getPost_title());
			UniversalImageLoader.displayImage(item.getSmeta().getPhotos().get(0).getUrl(), holder.ivImg, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
		} else {
			// Three or more photos: the three-image layout shows photos 0, 1 and 2, and any
			// further photos are ignored. For example, five photos fill ivImg1 to ivImg3 with
			// indices 0 to 2.
			holder.rlType1.setVisibility(View.GONE);
			holder.llType2.setVisibility(View.VISIBLE);
			holder.tvContent1.setText(item.getPost_title());
			UniversalImageLoader.displayImage(item.getSmeta().getPhotos().get(0).getUrl(), holder.ivImg1, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
			UniversalImageLoader.displayImage(item.getSmeta().getPhotos().get(1).getUrl(), holder.ivImg2, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
			UniversalImageLoader.displayImage(item.getSmeta().getPhotos().get(2).getUrl(), holder.ivImg3, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
		}
		// An empty date shows fixed fallback text. Otherwise only the first ten characters are
		// kept, so a non-empty date shorter than ten characters would throw.
		if(StringUtils.isEmpty(item.getPost_date())){
			holder.tvTime.setText("2018-06-15");
		}else{
			holder.tvTime.setText(item.getPost_date().substring(0, 10));
		}
		holder.tvHots.setText(item.getPost_hits());
		// A new listener is attached on every bind so that it captures the current item rather
		// than the one a reused view showed earlier. The listener sends the item's link, title and
		// thumbnail, plus the isRegister flag, as extras.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent forwordIntet = new Intent(activity, SysWebActivity.class);
				forwordIntet.putExtra("url", item.getHref());
				forwordIntet.putExtra("title", item.getPost_title());
				forwordIntet.putExtra("shareImg", item.getSmeta().getThumbnail());
				forwordIntet.putExtra("isRegister", true);
				activity.startActivity(forwordIntet);
			}
		});
	}

	/**
	 * ButterKnife.bind in the constructor fills these fields through the ViewBinder class for this
	 * holder.
	 */
	class ConsultationHolder {
	
		@Bind(R.id.iv_contentimg)ImageView ivImg;
		@Bind(R.id.iv_contentimg1)ImageView ivImg1;
		@Bind(R.id.iv_contentimg2)ImageView ivImg2;
		@Bind(R.id.iv_contentimg3)ImageView ivImg3;
		@Bind(R.id.tv_content)TextView tvContent;
		@Bind(R.id.tv_content1)TextView tvContent1;
		@Bind(R.id.tv_hots)TextView tvHots;
		@Bind(R.id.tv_time)TextView tvTime;
		@Bind(R.id.rl_type1)RelativeLayout rlType1;
		@Bind(R.id.ll_type2)LinearLayout llType2;
		@Bind(R.id.tv_ishot)TextView tvIsHot;
		@Bind(R.id.tv_itemflag)TextView tvItemFlag;
		public ConsultationHolder(View view){
			ButterKnife.bind(this, view);
		}
	}


	/**
	 * These untyped entry points cast their arguments and delegate to the typed methods. A holder
	 * or item of another type raises ClassCastException.
	 */
	public Object onCreateHolder(View convertView) {
		return createHolder(convertView);
	}

	public void onInitHolder(Object holder, View convertView) {
		initHolder((ConsultationHolder)holder, convertView);
	}

	public void onBindItem(Object holder, Object item, View convertView, int position) {
		bindItem((ConsultationHolder)holder, (InformationEntity.Data)item, convertView, position);
	}
}
