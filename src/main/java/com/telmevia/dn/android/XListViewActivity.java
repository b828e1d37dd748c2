/*
 * Base activity for paged lists. Once content is set, it builds the adapter and the optional
 * header, asks subclasses for pages of 10 items through requestPage, and appends each page that
 * comes back. The page counter starts at 1, returns to 1 on pull-to-refresh and advances only when
 * a page with a non-null list arrives. After each page, refresh() stops the list's spinners and
 * enables load-more only if the last page was full, so a short page ends paging.
 */
package com.telmevia.dn.android;

import android.view.View;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.ixlario.base.views.paging.XListView;
import com.telmevia.dn.android.view2.RefreshableView;
import com.telmevia.dn.android.newEntity.PageEntity;

import java.util.Date;
import java.util.List;

public abstract class XListViewActivity<E extends PageEntity, V extends MvpView, T extends MvpBasePresenter<V>>
		extends MvpActivity<T> implements XListView.XListViewListener,
		RefreshableView {

	@Bind(android.R.id.list)
	protected XListView m_XListView;
	private static final int PAGE_SIZE = 10;
	protected int page = 1;
	
	protected abstract void requestPage(int page,int pageSize);
	protected abstract BaseListAdapter createAdapter();
	protected abstract View createHeaderView();

	private BaseListAdapter adapter;

	private Date refreshDate;
	
	private int lastPageCount = 0;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		refreshDate = new Date();
		adapter = createAdapter();
		// Load-more starts disabled; refresh() turns it on only after a full page has arrived.
		m_XListView.setPullLoadEnable(false);
		m_XListView.setXListViewListener(this);
		View view = createHeaderView();
		if (view!=null) {
			m_XListView.addHeaderView(view);
		}
		m_XListView.setAdapter(adapter);
	}
	
	private String footerHint = "";
	public void setFooterHint(String hint){
		this.footerHint = hint;
	}
	
	@Override
	public void refresh() {
		m_XListView.stopRefresh();
		m_XListView.stopLoadMore();
		m_XListView.setRefreshTime(DateUtils.formatDateWith(refreshDate, "HH:mm"));
		adapter.onLoadComplete();
		if (lastPageCount<PAGE_SIZE) {	//当前页的数据条数小于默认分页条数，设定禁止加载更多，否则无限进行加载更多操作
			m_XListView.setPullLoadEnable(false);
			if (!StringUtils.isEmpty(footerHint)) {
				m_XListView.getFootView().hintView.setText(footerHint);
			}
		}else{
			// Resetting here means a later refresh() with no new page, such as after
			// appendPage(null), sees 0 and disables load-more.
			lastPageCount = 0;
			m_XListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onRefresh() {
		refreshDate = new Date();
		m_XListView.setPullLoadEnable(false);
		page = 1;
		// Clearing before the request means the next appendPage adds page 1 to an empty adapter.
		adapter.clearData();
		loadCurrentPage();
		
		// The hint set through setFooterHint is dropped on each pull-to-refresh, so it has to be
		// set again before the list next ends.
		footerHint = "";
	}

	@Override
	public void onLoadMore() {
		// Uses the current page value, which only advances in appendPage, so two load-more calls
		// before a reply both request the same page.
		requestPage(page,PAGE_SIZE);
	}

	protected void loadCurrentPage() {
		requestPage(page,PAGE_SIZE);
	}

	public void refreshList() {
		if (adapter != null) {
			page = 1;
			m_XListView.stopRefresh();
			m_XListView.stopLoadMore();
			m_XListView.setPullLoadEnable(true);
			m_XListView.setRefreshTime(DateUtils.formatDateWith(refreshDate,
					"HH:mm"));
			adapter.clearData();
			adapter.notifyDataSetChanged();
		}
	}

	protected void appendPage(E page) {
		if (adapter != null) {
			List data = page==null?null:page.getList();
			if (data != null) {
				this.page++;
				// Example: a page of 7 items sets this to 7, so refresh() turns load-more off; a
				// page of 10 turns it on.
				lastPageCount = page.getList().size();
				adapter.addData(data);
				adapter.notifyDataSetChanged();
			}
		}
		refresh();
	}
}
