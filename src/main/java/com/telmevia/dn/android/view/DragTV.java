/*
 * Lets the user drag this TextView with a finger by shifting its layout bounds by the distance
 * moved since the touch went down.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DragTV extends TextView {

	private float downX, downY;
	private float moveX, moveY;
	private int left, top, right, bottom;
	private int deltaX, deltaY;

	public DragTV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DragTV(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragTV(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Coordinates are relative to the view, so this records the grab point inside it.
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			moveY = event.getY();
			
			left = getLeft();
			top = getTop();
			right = getRight();
			bottom = getBottom();
			
			// The view moves with each step, so the delta stays measured from the grab point. A
			// touch down at x=10 followed by a move to x=25 shifts the view 15 px right and puts
			// x=10 back under the finger.
			deltaX = (int) (moveX - downX);
			deltaY = (int) (moveY - downY);

			if (deltaX != 0 || deltaY != 0) {
				layout(left + deltaX, top + deltaY, right + deltaX, bottom + deltaY);
			}

			break;
		default:
			break;
		}
		// Consuming every event keeps ACTION_MOVE coming. The new position lasts until the parent
		// lays this view out again.
		return true;
	}
}
