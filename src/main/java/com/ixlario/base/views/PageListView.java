/*
 * A ListView with a footer that asks for the next page. Scrolling until the footer is the last
 * visible item, or tapping the footer, shows a progress bar and calls OnLoadMoreListener. The
 * caller then calls finishLoading or stopLoading to return the footer to its "show more" text.
 * markNoMore removes the footer and blocks further triggers, and markHasMore restores it.
 */
package com.ixlario.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlario.base.AppResources;

public class PageListView extends ListView {
	private static final String TAG = "PageListView";
	private static final int STATE_NORMAL = 1;
	private static final int STATE_LOADING = 2;

	private boolean noMore = false;
	private boolean another;

	private RelativeLayout footerView;
	private TextView statusText;
	private LayoutInflater inflater;
	private OnLoadMoreListener loadMoreListener;
	private ProgressBar progressBar;
	private int state;

	public boolean isLoading() {
		return state == STATE_LOADING;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		this.loadMoreListener = l;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		state = STATE_NORMAL;
		// attachToRoot is false, so the footer gets layout params from this list but is attached
		// only through addFooterView.
		footerView = (RelativeLayout) inflater.inflate(AppResources.LayoutIds.pagelistview, this, false);
		statusText = (TextView) footerView.findViewById(AppResources.IdRes.pull_status_text);
		progressBar = (ProgressBar) footerView.findViewById(AppResources.IdRes.pull_to_refresh_more_progress);
		footerView.setOnClickListener(new FooterClickListener());
		addFooterView(footerView);

		this.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so the last visible position equals count - 1 only
				// when the footer row is on screen. The state check stops a second request while
				// one is still pending.
				if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
						&& view.getLastVisiblePosition() == view.getCount() - 1 && !getIsNoMore() && !isLoading() && !isAnother()) {
					showLoading();
					triggerLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				System.out.println();
			}
		});
	}

	private void triggerLoadMore() {
		// The footer click path arrives here without checking noMore, so the check is repeated
		// before the listener is called.
		if (!getIsNoMore() && loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private boolean getIsNoMore() {
		return noMore;
	}

	private void setIsNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public void finishLoading() {
		resetFooter();
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(AppResources.StringIds.pagelistview_str_loading);
		state = STATE_LOADING;
	}

	public void markNoMore() {
		// With no adapter set, neither the noMore flag nor the footer changes.
		if (footerView == null || getAdapter() == null) {
			return;
		}
		setIsNoMore(true);
		// The visibility check means the footer is removed only once. markHasMore re-adds it only
		// while it is GONE, so repeated calls do not add duplicates.
		if (footerView.getVisibility() == View.VISIBLE) {
			footerView.setVisibility(View.GONE);
			this.removeFooterView(footerView);
		}
	}

	public void markHasMore() {
		if (footerView == null || getAdapter() == null) {
			return;
		}
		setIsNoMore(false);
		if (footerView.getVisibility() == View.GONE) {
			footerView.setVisibility(View.VISIBLE);
			this.addFooterView(footerView);
		}
	}

	public void stopLoading() {
		resetFooter();
	}

	private void resetFooter() {
		// This does nothing if no load is pending. statusText stays visible and shows the "show
		// more" text again.
		if (state != STATE_NORMAL) {
			state = STATE_NORMAL;
			progressBar.setVisibility(View.GONE);
			statusText.setText(AppResources.StringIds.pagelistview_str_show_more);
		}
	}

	private class FooterClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Taps are ignored while a load is pending, so each pending load starts only one
			// request.
			if (state != STATE_LOADING) {
				showLoading();
				triggerLoadMore();
			}
		}

	}

	/** 为true时，禁止滑到底部时触发加载 **/
	public void setIsAnother(boolean b) {
		// This flag blocks only the scroll trigger. Tapping the footer still starts a load.
		this.another = b;
	}

	private boolean isAnother() {
		return another;
	}

}
