/*
 * Base activity for a paged list with an empty-state view. Once content is set, it builds the
 * adapter and header, attaches emptyView and requests the first page straight away. Subclasses
 * pass each page's items to appendData, which advances the page only for a non-empty list and,
 * while the refreshing flag is set, replaces the adapter's rows instead of adding to them.
 * refresh() then stops the spinners and enables load-more only after a full page of pageSize
 * items.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.CollectionUtils;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.ixlario.base.views.paging.XListView;
import com.telmevia.dn.android.view2.RefreshableView;

import java.util.Date;
import java.util.List;

public abstract class XListViewOnlyListActivity<E, V extends MvpView, T extends MvpBasePresenter<V>>
		extends MvpActivity<T> implements XListView.XListViewListener,
		RefreshableView {

	@Bind(android.R.id.list)
	protected XListView m_XListView;
	@Bind(android.R.id.empty)
	protected View emptyView;
	
	protected abstract void requestPage(int page, int pageSize);

	protected abstract BaseListAdapter createAdapter();

	protected abstract View createHeaderView();

	protected BaseListAdapter adapter;
	private Date refreshDate;
	/**
	 * pageSize of 10 is both the size sent with each request and the threshold refresh() uses to
	 * decide whether more pages exist.
	 */
	private int page = 1 ,pageSize = 10;
	public int lastLoadCount = 0;
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		refreshDate = new Date();
		adapter = createAdapter();
		m_XListView.setPullLoadEnable(false);
		m_XListView.setXListViewListener(this);
		View view = createHeaderView();
		if (view != null) {
			m_XListView.addHeaderView(view);
		}
		m_XListView.setAdapter(adapter);
		if (emptyView != null) {
			m_XListView.setEmptyView(emptyView);
		}
		/**
		 * 将加载放在初始化阶段
		 */
		loadCurrentPage();
	}

	private boolean showFooter = false;
	public void setShowFooter(boolean showFooter){
		this.showFooter = showFooter;
	}
	
	@Override
	public void refresh() {
		m_XListView.stopRefresh();
		m_XListView.stopLoadMore();
		m_XListView.setRefreshTime(DateUtils.formatDateWith(refreshDate,
				"HH:mm"));
		if (lastLoadCount < pageSize) { // 当前页的数据条数小于默认分页条数，设定禁止加载更多，否则无限进行加载更多操作
			m_XListView.setPullLoadEnable(false);
			if (showFooter) {
			}
		} else {
			lastLoadCount = 0;
			m_XListView.setPullLoadEnable(true);
		}
		m_XListView.setEmptyView(emptyView);
	}
	
	/**
	 * 只关闭上拉下拉，不做别的操作
	 */
	public void stopRefreshing(){
		m_XListView.stopAll();
	}

	@Override
	public void onRefresh() {
		refreshDate = new Date();
		page = 1;
		m_XListView.setPullLoadEnable(false);
		adapter.clearData();
		requestPage(page, pageSize);
	}

	@Override
	public void onLoadMore() {
		requestPage(page, pageSize);
	}

	protected void loadCurrentPage() {
		requestPage(page, pageSize);
	}

	protected void appendData(List<E> data) {
		// sizeOf gives the item count. An empty list leaves the page, the adapter and any old rows
		// unchanged, but refresh() still runs.
		this.lastLoadCount = CollectionUtils.sizeOf(data);
		if (adapter != null && lastLoadCount!=0) {
			this.page++;
			
			/***
			 * 如果是刷新页数的话，清空已加载的资料
			 */
			if (refreshing) {
				adapter.getData().clear();
			}
			adapter.addData(data);
			adapter.notifyDataSetChanged();
		}
		refresh();
	}

	private boolean refreshing = false;

	/**
	 * Once this is true, each appendData call with items clears the adapter first, and it keeps
	 * doing so until setRefreshing(false) is called.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (refreshing) {
			m_XListView.stopLoadMore();
			m_XListView.setPullLoadEnable(false);
			this.page = 1;	
		}
	}
}
