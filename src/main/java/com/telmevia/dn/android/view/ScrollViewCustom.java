/*
 * Detects when horizontal scrolling stops by polling. startScrollCheck records scrollX and posts a
 * runnable every 100 ms until two samples match. The listener is then told that scrolling stopped
 * and whether the view is at the start, at the end or in between. The content width for the end
 * test is summed from the children.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * <b>Function: 继承自HorizontalScrollView,用于监听滚动的停止</b> <br/>
 */
public class ScrollViewCustom extends HorizontalScrollView {

	/** 多久更新一次Scroll的状态 */
	private int scrollDelay = 100;
	/** Scroll的最后位置,用它与当前的位置比较判断Scroll是否停止 */
	private int lastScrollX;
	/** 定义的Scroll停止的接口 */
	private OnScrollStopListener scrollStopListener;
	/**
	 * Stays 0 until the children have widths, so calculateContentWidth retries on each start while
	 * this is not positive.
	 */
	private int contentWidth = 0;

	/**
	 * 定时执行,不断获取当前的位置和最后的位置进行比较
	 */
	private Runnable scrollCheckRunnable = new Runnable() {
		@Override
		public void run() {
			int scrollX = getScrollX();
			// Equal samples 100 ms apart count as stopped and end the polling chain; if nothing
			// has moved, the first check reports a stop right away.
			if (lastScrollX - scrollX == 0) {
				if (scrollStopListener != null) {
					scrollStopListener.onScrollStopped();

					// The drawing rect's right edge is scrollX plus the view width, so the end is
					// reached when it equals the content width plus both paddings.
					Rect rect = new Rect();
					getDrawingRect(rect);

					if (getScrollX() == 0) {
						scrollStopListener.onScrollAtStart();

					} else if (contentWidth + getPaddingLeft()
							+ getPaddingRight() == rect.right) {
						scrollStopListener.onScrollAtEnd();

					} else {
						scrollStopListener.onScrollInMiddle();

					}
				}
			} else {
				lastScrollX = getScrollX();
				postDelayed(scrollCheckRunnable, scrollDelay);
			}
		}
	};

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置监听的接口
	 * 
	 * @param listener
	 */
	public void setOnScrollStopListner(OnScrollStopListener listener) {
		scrollStopListener = listener;
	}

	/**
	 * 开始滚动检测
	 */
	public void startScrollCheck() {
		lastScrollX = getScrollX();
		postDelayed(scrollCheckRunnable, scrollDelay);
		calculateContentWidth();
	}

	private void calculateContentWidth() {
		if (contentWidth <= 0) {
			for (int idx = 0; idx < getChildCount(); idx++) {
				View child = getChildAt(idx);
				contentWidth += child.getWidth();
			}
		}
	}

	public interface OnScrollStopListener {
		/**
		 * 当滑动停止的时候调用
		 */
		void onScrollStopped();
		/**
		 * 滚动到左边
		 */
		void onScrollAtStart();

		/**
		 * 滚动到右边
		 */
		void onScrollAtEnd();

		/**
		 * 滚动到中间
		 */
		void onScrollInMiddle();
	}
}
