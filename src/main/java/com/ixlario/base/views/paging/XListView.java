package com.ixlario.base.views.paging;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh and pull-up (or tap the footer) to load more. The owner
 * gets onRefresh/onLoadMore through XListViewListener and ends each with stopRefresh or
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** Pulling the footer up by more than this many pixels loads more on release. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Finger movement is divided by this, so the header follows the finger with resistance. */
	private static final float OFFSET_RATIO = 1.8f;

	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;

	private HeadView headView;
	private int headerHeight;
	private boolean pullRefreshing = false;

	private FootView footView;
	private boolean enablePullLoad = false;
	private boolean pullLoading = false;
	private boolean footerAdded = false;

	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		headerHeight = dp(60);
		headView = new HeadView(context);
		// Added here, before any header the owner adds, so the refresh header is always first.
		addHeaderView(headView, null, false);
		footView = new FootView(context);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, as the last footer.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * Off: the footer stays as an empty strip that the owner may put a hint into, and pulling up
	 * or tapping it does nothing. On: it shows the load-more hint and loads on tap or pull-up.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			pullLoading = false;
			footView.setBottomMargin(0);
			footView.progressBar.setVisibility(View.GONE);
			footView.hintView.setText("");
			footView.setOnClickListener(null);
		} else {
			pullLoading = false;
			footView.setState(STATE_NORMAL);
			footView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public FootView getFootView() {
		return footView;
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			headView.setState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footView.setState(STATE_NORMAL);
		}
	}

	public void stopAll() {
		stopRefresh();
		stopLoadMore();
	}

	public void setRefreshTime(String time) {
		headView.timeView.setText(time);
	}

	/**
	 * Opens the header in its refreshing state and asks the listener to refresh, as a pull-down
	 * would.
	 */
	public void autoRefresh() {
		headView.setVisibleHeight(headerHeight);
		startRefresh();
	}

	/**
	 * The name some screens call autoRefresh by.
	 */
	public void a() {
		autoRefresh();
	}

	/**
	 * Asks the listener to refresh without showing the header.
	 */
	public void reload() {
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		headView.setState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (pullLoading || !enablePullLoad) {
			return;
		}
		pullLoading = true;
		footView.setState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		headView.setVisibleHeight((int) delta + headView.getVisibleHeight());
		if (!pullRefreshing) {
			headView.setState(headView.getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its top while the header grows.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully closed, or to its full height while a refresh runs.
	 */
	private void resetHeaderHeight() {
		int height = headView.getVisibleHeight();
		if (height == 0) {
			return;
		}
		if (pullRefreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = (pullRefreshing && height > headerHeight) ? headerHeight : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			footView.setState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		footView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (headView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1 && (footView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (!pullRefreshing && headView.getVisibleHeight() > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headView.setVisibleHeight(scroller.getCurrY());
			} else {
				footView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * The owner's listener is kept and called from this list's own scroll callbacks.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * The pull-down header: a spinner, the state hint and the last refresh time. Its visible
	 * height follows the finger; the content sits at its bottom edge.
	 */
	private class HeadView extends LinearLayout {
		private LinearLayout container;
		private ProgressBar progressBar;
		private TextView hintView;
		private TextView timeView;

		HeadView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			container = new LinearLayout(context);
			container.setGravity(Gravity.BOTTOM);
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

			LinearLayout content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progressBar.setVisibility(View.GONE);
			content.addView(progressBar, new LayoutParams(dp(20), dp(20)));

			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER);
			texts.setPadding(dp(10), 0, 0, 0);
			content.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			hintView = new TextView(context);
			hintView.setTextColor(Color.GRAY);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			texts.addView(hintView);

			LinearLayout timeRow = new LinearLayout(context);
			timeRow.setOrientation(HORIZONTAL);
			texts.addView(timeRow);
			TextView timeLabel = new TextView(context);
			timeLabel.setTextColor(Color.GRAY);
			timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			timeLabel.setText("上次更新：");
			timeRow.addView(timeLabel);
			timeView = new TextView(context);
			timeView.setTextColor(Color.GRAY);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			timeRow.addView(timeView);

			setState(STATE_NORMAL);
		}

		void setState(int state) {
			progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			if (state == STATE_READY) {
				hintView.setText("松开刷新数据");
			} else if (state == STATE_LOADING) {
				hintView.setText("正在刷新...");
			} else {
				hintView.setText("下拉刷新");
			}
		}

		void setVisibleHeight(int height) {
			LayoutParams lp = (LayoutParams) container.getLayoutParams();
			lp.height = Math.max(height, 0);
			container.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			return container.getLayoutParams().height;
		}
	}

	/**
	 * The load-more footer: a spinner and a hint line. Pulling up raises it by its bottom margin.
	 * footText is the same TextView as hintView.
	 */
	public class FootView extends LinearLayout {
		public TextView hintView;
		public TextView footText;
		private LinearLayout content;
		private ProgressBar progressBar;

		FootView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			content = new LinearLayout(context);
			content.setOrientation(HORIZONTAL);
			content.setGravity(Gravity.CENTER);
			content.setPadding(dp(10), dp(10), dp(10), dp(10));
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			progressBar.setVisibility(View.GONE);
			LayoutParams barParams = new LayoutParams(dp(20), dp(20));
			barParams.rightMargin = dp(8);
			content.addView(progressBar, barParams);

			hintView = new TextView(context);
			hintView.setTextColor(Color.GRAY);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			hintView.setGravity(Gravity.CENTER);
			content.addView(hintView);
			footText = hintView;
		}

		void setState(int state) {
			progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
			if (state == STATE_READY) {
				hintView.setText("松开载入更多");
			} else if (state == STATE_LOADING) {
				hintView.setText("正在加载...");
			} else {
				hintView.setText("查看更多");
			}
		}

		void setBottomMargin(int height) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			lp.bottomMargin = Math.max(height, 0);
			content.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LayoutParams) content.getLayoutParams()).bottomMargin;
		}
	}
}
