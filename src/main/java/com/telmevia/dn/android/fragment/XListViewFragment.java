/*
 * Base for paged list fragments on Mosby MVP. onViewCreated builds the adapter, header and empty
 * view, then loads the first page either at once or, when lazy, once the fragment is visible.
 * Subclasses request page pageIndex in loadData, and the results come back through onPageLoaded.
 * That method appends the items, advances pageIndex and calls refresh. refresh stops the
 * indicators and uses the last page size to decide whether more can load. More pages are triggered
 * by scrolling to the end, and pulling to refresh restarts from page 1.
 */
package com.telmevia.dn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.ixlario.base.views.paging.XListView;
import com.telmevia.dn.android.newEntity.PageEntity;
import com.telmevia.dn.android.view2.RefreshableView;

import java.util.Date;
import java.util.List;

public abstract class XListViewFragment<E extends PageEntity, V extends MvpView, T extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<V>>
    extends com.hannesdorfmann.mosby.mvp.MvpFragment<T> implements XListView.XListViewListener, RefreshableView {
    @Bind(android.R.id.list)
    XListView m_XListView;
    @Bind(android.R.id.empty)
    View emptyView;

    /**
     * Must be set before onViewCreated, which is where it picks between an immediate and a
     * deferred first load.
     */
    public boolean lazy;
    public boolean visibleToUser;
    /**
     * Advanced only by onPageLoaded; onRefresh and setClearBeforeAdd(true) reset it to 1.
     */
    public int pageIndex = 1;//当前待载入的页码
    public boolean pendingLoad;//是否挂起的加载请求
    public boolean loaded;//是否加载过了
    private BaseListAdapter adapter;//适配器
    private Date lastRefreshTime;
    private LayoutAnimationController layoutAnimation;
    private int lastPageSize = 0;//最后拉取的页数据大小
    private boolean clearBeforeAdd = false;
    private String footHint = "";//底部提示，在没有更多数据时有效
    private boolean scrollListenerNeeded = true;
    /**
     * Lets one end-of-list scroll fire onLoadMore, then stays closed until refresh sees a full
     * page.
     */
    private boolean canLoadMore = true;
    private boolean pullLoadAllowed = true;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lastRefreshTime = new Date();
        adapter = createAdapter();

        // Pull-up starts disabled; refresh enables it only after a full page arrives.
        m_XListView.setPullLoadEnable(false);//上拉加载更多
        m_XListView.setXListViewListener(this);

        View headerView = createHeaderView();
        if (headerView != null) {
            m_XListView.addHeaderView(headerView);
        }

        m_XListView.setAdapter(adapter);
        if (emptyView != null) {
            m_XListView.setEmptyView(emptyView);
        }

        UniversalImageLoader.setPauseOnScroll(m_XListView, true, false);

        // pendingLoad is set here, so a visibility hint received before the view existed only
        // takes effect through this call.
        if (!lazy) {
            //如果是立即要加载的，就在这里处理
            loadCurrentPage();
        } else {
            //如果是懒加载，就先标记一个待加载挂起标志，然后判断是否可以加载了
            pendingLoad = true;
            lazyLoadIfVisible();
        }

        if (scrollListenerNeeded) {
            addScrollListener();

            // With scroll-triggered loading, pull-up stays off, and refresh shows the "查看更多" hint
            // on a full page instead.
            pullLoadAllowed = false;
        }
    }

    private void addScrollListener() {
    m_XListView.setOnScrollListener(new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Rows that are only the header and footer mean there is no data, so no load is
            // triggered.
            if (totalItemCount != ((ListView) view).getHeaderViewsCount()
                + ((ListView) view).getFooterViewsCount()) {
                // The end is reached when the last visible position is the last row, e.g. first 10
                // + visible 8 = 18 > 18 - 1.
                if (visibleItemCount + firstVisibleItem > totalItemCount - 1) {
                            if(canLoadMore){
                                onLoadMore();
                                canLoadMore = false;
                            }
                }
            }

        }
    });
    }
    public void setFootHint(String hint) {
        this.footHint = hint;
    }

    /**
     * 创建adapter
     */
    protected abstract BaseListAdapter createAdapter();

    /**
     * 创建HeaderView
     */
    protected abstract View createHeaderView();

    /**
     * 加载数据
     *
     * @param pageIndex
     */
    protected abstract void loadData(int pageIndex);

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        m_XListView.stopRefresh();
        m_XListView.stopLoadMore();
        m_XListView.setRefreshTime(DateUtils.formatDateWith(lastRefreshTime, "HH:mm"));
        // A page under 20 items counts as the last one, e.g. 12 items stops loading and shows
        // footHint. At 20 or more, loading reopens and lastPageSize resets to 0, so a later
        // refresh without a new page counts as the end.
        if (lastPageSize < 20) {
            canLoadMore = false;
            m_XListView.setPullLoadEnable(false);
            if (!StringUtils.isEmpty(footHint)) {
                m_XListView.getFootView().hintView.setText(footHint);
            }

        } else {
            canLoadMore = true;
            lastPageSize = 0;
            m_XListView.setPullLoadEnable(pullLoadAllowed);
            if (!pullLoadAllowed) {
                m_XListView.getFootView().hintView.setText("查看更多");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the stored hint rather than trusting the parameter.
        visibleToUser = getUserVisibleHint();

        if (getUserVisibleHint()) {
            lazyLoadIfVisible();
        }
    }

    protected void lazyLoadIfVisible() {
        // All four flags must hold; loaded keeps this from loading a second time.
        if (!(pendingLoad && visibleToUser && !loaded && lazy)) return;
        pendingLoad = false;
        loaded = true;
        loadCurrentPage();
    }

    @Override
    public void onRefresh() {
        lastRefreshTime = new Date();
        m_XListView.setPullLoadEnable(false);
        pageIndex = 1;
        // Clearing the list before asking for page 1 makes the new results replace the old ones.
        adapter.clearItems();
        loadData(pageIndex);
    }

    @Override
    public void onLoadMore() {
        loadData(pageIndex);
    }

    protected void loadCurrentPage() {
        loadData(pageIndex);
    }

    public void onPageLoaded(E data) {
        if (data == null) {
            refresh();
            return;
        } else {
            pageIndex++;
            // Recorded before refresh, which reads it; a null list counts as 0 and ends paging.
            lastPageSize = data.getList() == null ? 0 : data.getList().size();
            if (adapter != null) {
                if (clearBeforeAdd) {
                    // When set, each page replaces the adapter's items instead of appending to
                    // them.
                    adapter.getItems().clear();
                }
                List datalist = data.getList();
                if (datalist != null) {
                    adapter.addItems(datalist);
                    // Because the counter has already been incremented, 2 here means the first
                    // page has just arrived, so only that page is animated.
                    if (layoutAnimation != null && pageIndex == 2) {
                        m_XListView.setLayoutAnimation(layoutAnimation);
                    }

                    adapter.notifyDataSetChanged();
                }
            }


            refresh();
        }
    }

    public void setLayoutAnimation(LayoutAnimationController layoutAnimation) {
        this.layoutAnimation = layoutAnimation;
    }

    public void setClearBeforeAdd(boolean clearBeforeAdd) {
        this.clearBeforeAdd = clearBeforeAdd;
        // Uses the list, so this can only be called after the view is bound. It stops any
        // load-more and resets to page 1.
        if (clearBeforeAdd) {
            m_XListView.stopLoadMore();
            m_XListView.setPullLoadEnable(false);
            pageIndex = 1;
        }
    }
}
