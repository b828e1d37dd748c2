/*
 * Adds an elastic drag to a ScrollView. When it is scrolled to the top or bottom, finger movement
 * shifts the first child and releasing snaps it back. Dragging it down past half the view's height
 * snaps it back and calls OnDropListener.onDrop. onTouchEvent passes every event to handleTouch
 * before normal scrolling, and originalBounds holds the child's resting position while it is
 * displaced.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DropZoomScrollView extends ScrollView {

	public interface OnDropListener {
		public void onDrop();
	}

	/**
	 * Finger movement is divided by this, and the applied shift is two thirds of the result: a 30
	 * px move gives dy 10 and moves the content 6 px.
	 */
	private static final int dragDivisor = 3;
	private View contentView;
	private int lastY;
	private Rect originalBounds = new Rect();
	private OnDropListener dropListener;
	private boolean firstMove = true;
	private boolean callbackFired;

	public DropZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Only the first child is dragged; with no child, touches go straight to scrolling.
			contentView = getChildAt(0);
		}
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView != null) {
			handleTouch(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 
	 * ACTION_UP : 将拖动过的内容视图恢复原位
	 * ACTION_MOVE : 滚动到边缘时随手指拖动内容视图，向下拖过一半后恢复原位并触发回调
	 * 
	 * @param event
	 */
	private void handleTouch(MotionEvent event) {
		int action = event.getAction();
		int y = (int) event.getY();
		int dy = 0;
		switch (action) {
		case MotionEvent.ACTION_UP:
			// Restores only if a drag moved the content.
			if (!originalBounds.isEmpty()) {
				restoreContent();
			}
			firstMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			dy = (y - lastY) / dragDivisor;
			// lastY is stale on the first move of a gesture, so that step moves nothing.
			if (firstMove) {
				dy = 0;
				firstMove = false;
			}
			lastY = y;

			if (isAtScrollEdge()) {
				// Records the resting bounds once per drag, before the first shift.
				if (originalBounds.isEmpty()) {
					originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
				}
				contentView.layout(contentView.getLeft(), contentView.getTop() + dy * 2 / 3, contentView.getRight(), contentView.getBottom() + dy * 2 / 3);
				if (isPastHalf(dy) && dropListener != null && !callbackFired) {
					callbackFired = true;
					restoreContent();
					dropListener.onDrop();
				}
			}
			break;
		}
	}

	private boolean isPastHalf(int dy) {
		// Needs a downward step and the content top below the middle of this view.
		return dy > 0 && contentView.getTop() > getHeight() / 2;
	}

	private void restoreContent() {
		Animation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalBounds.top);
		animation.setDuration(200);
		animation.setFillAfter(true);
		contentView.startAnimation(animation);
		contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
		// Emptying the bounds marks the content as at rest for the next drag.
		originalBounds.setEmpty();
		firstMove = true;
		callbackFired = false;
	}

	/**
	 * getMeasuredHeight获取内容视图测量的高度 getScrollY获取的是ScrollView在竖直方向上滚过的距离
	 * getMeasuredHeight - getHeight 取得内容视图的高度减去整个ScrollView的显示高度，
	 * 即一个ScrollView的最大滚动范围，getScrollY为0或等于这个最大范围时，即说明ScrollView处于顶部或底部
	 * 
	 * @return 是否滚动到顶部或底部
	 */
	public boolean isAtScrollEdge() {
		// When the content is shorter than the view, max is negative, so only scrollY 0 counts as
		// an edge.
		int max = contentView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == max) {
			return true;
		} else {
			return false;
		}

	}

	public void setCallBack(OnDropListener listener) {
		dropListener = listener;
	}
}
