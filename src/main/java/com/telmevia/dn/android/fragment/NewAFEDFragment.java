/*
 * Lists the articles of one category in a paged list, loading each page through
 * InformationPresenter2 with the category string. The category comes from the constructor and is
 * saved in the instance state. A fragment rebuilt through the empty constructor therefore reads it
 * back in onCreateView. Each row shows the post title. Tapping a row opens a web page, or an
 * article screen with the post id for the jiedugongjijin category.
 */
package com.telmevia.dn.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.views.adapter.BaseHolderAdapter;
import com.telmevia.dn.android.ArticleInfoActivity;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.presenter.InformationPresenter2;
import com.telmevia.dn.android.view2.InformationView;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.newEntity.PageEntity;

import java.util.ArrayList;
import java.util.List;

public class NewAFEDFragment extends XListViewFragment
		implements InformationView {
	/**
	 * Null after the empty constructor until onCreateView restores it from saved state.
	 */
	private String category;

	/**
	 * addScrollListener returns a new InformationPresenter2. loadData casts presenter to that type.
	 */
	@Override
	protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
		return addScrollListener();
	}

	public NewAFEDFragment(String category) {
		this.category = category;
	}

	public NewAFEDFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("category", category);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_newafed;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Resets the inherited page counter to 1 each time the view is created.
		pageIndex = 1;
		// Fills category only when the constructor left it null, so a value that is already set
		// wins over the saved one.
		if (savedInstanceState != null && category == null) {
			category = savedInstanceState.getString("category");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected BaseHolderAdapter createAdapter() {
		// The adapter starts with an empty item list.
		return new ArticleAdapter(getActivity(), new ArrayList<InformationEntity.Data>());
	}

	/**
	 * Passes the page requested by the base list together with this fragment's category. The cast
	 * relies on presenter being the InformationPresenter2 made by addScrollListener.
	 */
	@Override
	protected void loadData(int pageIndex) {
		((InformationPresenter2) presenter).loadInformation(pageIndex, this.category);
	}

	@Override
	protected View createHeaderView() {
		return null;
	}

	protected InformationPresenter2 addScrollListener() {
		return new InformationPresenter2(getActivity());
	}

	@Override
	public void showInformation(InformationEntity data) {
		// A null or empty data list calls refresh instead of onPageLoaded. A non-empty one is
		// handed on as a PageEntity.
		if (data.getData() == null || data.getData().size() == 0) {
			refresh();
		}else {
			onPageLoaded((PageEntity) data);
		}
	}


	class Holder {
		@Bind(R.id.bg_view)
		View     bg;
		@Bind(R.id.tv_name)
		TextView tvName;

		public Holder(View view) {
			ButterKnife.bind(Holder.this, view);
		}
	}

	class ArticleAdapter extends BaseHolderAdapter<InformationEntity.Data, Holder> {
		public ArticleAdapter(Activity context, List<InformationEntity.Data> items) {
			super(context, R.layout.item_newafed, items);
		}

		@Override
		public void initHolder(Holder holder, View convertView) {

		}

		@Override
		public Holder createHolder(View convertView) {
			return new Holder(convertView);
		}

		@Override
		public void bindItem(Holder viewHolder, final InformationEntity.Data model, View convertView, int position) {
			// Only the row at position 0 shows bg. Setting GONE on every other row also resets
			// recycled views that showed it before.
			if (position==0){
				viewHolder.bg.setVisibility(View.VISIBLE);
			}else {
				viewHolder.bg.setVisibility(View.GONE);
			}
			viewHolder.tvName.setText(model.getPost_title());
			// A new listener is set on every bind and replaces the one left from the row this
			// recycled view showed before, so a tap always opens the current model.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any category other than jiedugongjijin opens SysWebActivity with the href,
					// isRegister, title and thumbnail. That category instead opens
					// ArticleInfoActivity with the id, href and thumbnail.
					if (!category.equals("jiedugongjijin")) {
						Intent intent = new Intent(NewAFEDFragment.this.getActivity(), SysWebActivity.class);
						intent.putExtra("url", model.getHref());
						intent.putExtra("isRegister",true);
						intent.putExtra("title", model.getPost_title());
						intent.putExtra("shareImg",model.getSmeta().getThumbnail());
						NewAFEDFragment.this.startActivity(intent);
					} else {
						Intent intent = new Intent(NewAFEDFragment.this.getActivity(), ArticleInfoActivity.class);
						intent.putExtra("id", model.getId());
						intent.putExtra("url", model.getHref());
						intent.putExtra("shareImg",model.getSmeta().getThumbnail());
						NewAFEDFragment.this.startActivity(intent);
					}
				}
			});
		}
	}
}
