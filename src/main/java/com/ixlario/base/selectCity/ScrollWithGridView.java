/*
 * Grid view that always measures its height with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it
 * reports the full height of its rows instead of scrolling them, letting a scrolling parent show
 * every row.
 */
package com.ixlario.base.selectCity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollWithGridView extends GridView {
	public ScrollWithGridView(Context context) {
		super(context);
	}

	public ScrollWithGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWithGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 gives the largest size that fits below MeasureSpec's two mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
