package com.ixlario.base.selectCity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar: "定位", "热" and A to Z, one row each. Touching or sliding over a row
 * reports its title, the same strings the city list uses as section titles.
 */
public class LetterListView extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "定位", "热", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangedListener listener;
	private Paint paint = new Paint();
	private int chosen = -1;
	private boolean pressed = false;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int width = getWidth();
		float rowHeight = (float) getHeight() / LETTERS.length;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTextSize(11 * density);
			paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.parseColor("#8c8c8c"));
			if (i == chosen) {
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			}
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// Baseline centred in the row.
			float y = rowHeight * i + (rowHeight - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			choose(index);
			break;
		case MotionEvent.ACTION_MOVE:
			choose(index);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			chosen = -1;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Reports the row only when it differs from the last one, so sliding within a row does not
	 * repeat it.
	 */
	private void choose(int index) {
		if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
		}
		invalidate();
	}
}
