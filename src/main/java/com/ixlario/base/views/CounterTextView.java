/*
 * Draws a rounded count badge over the top-right corner of an ordinary TextView, and can also draw
 * an icon centered beneath the text content. The badge stays hidden until setCount is called. The
 * first call builds the paints and later calls only change the text size. refreshBadge then works
 * out the badge text, its radius and the gradient shader, and requests a redraw. draw reads that
 * shared state and paints the icon, the TextView itself, a translucent white border, the gradient
 * fill, and finally the text.
 */
package com.ixlario.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixlario.base.AppResources;
import com.ixlario.base.utils.DisplayUtils;

/** 类似iphone角标样式的textview。<br>
 * 文字为白色，角标背景为渐变色，外圈为半透明白色描边。
 */
public class CounterTextView extends TextView {
	private static final int CORNER_DP = 4;
	private static final float SCALE_FACTOR = 1.5f;

	private String text = null;
	private int radius = 0;
	private int padding = 0;
	private int cornerRadius;
	private int borderWidth;
	private Paint textPaint;
	private Paint fillPaint;
	private boolean initialized;
	private Paint.FontMetrics fontMetrics;
	private int[] gradientColors;
	private float[] gradientPositions;
	private final Rect textBounds = new Rect();

	@SuppressWarnings("unused")
	private int startColor = 0xFF00FF00;
	@SuppressWarnings("unused")
	private int endColor = 0xFFFF6666;

	public Drawable icon = null;
	private int iconTop = -1;

	public CounterTextView(Context context) {
		super(context);
	}

	public CounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CounterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 初始化各控件的画笔颜色等。
	 * @param size 文本大小
	 */
	private void initPaints(int size) {
		float scale = getResources().getDisplayMetrics().density;
		float density = DisplayUtils.getDensity(getContext());
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(size);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setShadowLayer(2, 1, 1, 0xFF000000);
		fontMetrics = textPaint.getFontMetrics();

		padding = getContext().getResources().getDimensionPixelSize(AppResources.DimenIds.counter_circle_padding);
		// For example, a density of 2 gives a corner radius of 8 px and a border of (int) 3.0,
		// which is 3 px.
		cornerRadius = (int) (CORNER_DP * density);
		borderWidth = (int) (density * SCALE_FACTOR);
		// The colors change sharply between the 0.49 and 0.51 stops, so the fill shows as two
		// tones split near its middle.
		gradientColors = new int[] { 0xffef9499, 0xffdb2f37, 0xffdb040f, 0xffef3a3c };
		gradientPositions = new float[] { 0f, 0.49f, 0.51f, 1f };
	}

	/** 在已有内容的基础上显示角标数量，大于0时显示数字，-1时显示"?"，其它情况隐藏。
	 * @param count 角标数量
	 * @param size 文本大小
	 */
	public void setCount(int count, int size) {
		// initPaints must run before refreshBadge touches textPaint. This call is its only caller,
		// so draw shows no badge until setCount has run once.
		if (!initialized) {
			initPaints(size);
			initialized = true;
		} else {
			textPaint.setTextSize(size);
		}
		refreshBadge(count);
	}

	/** 统一实例化所需变量(文字、矩形半径、渐变等)，并触发重绘。
	 * @param count 角标数量
	 */
	private void refreshBadge(int count) {
		LinearGradient linearGradient;
		if (count > 0) {
			text = String.valueOf(count);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// The badge is a square of half-width radius. For example, text bounds of 20x14 with a
			// padding of 4 give 20 / 2 + 4 = 14.
			radius = Math.max(textBounds.width(), textBounds.height()) / 2 + padding;
			linearGradient = createGradient(Shader.TileMode.MIRROR);
			fillPaint.setShader(linearGradient);
		} else if (count == -1) {
			text = "?";
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			radius = Math.max(textBounds.width(), textBounds.height()) / 2 + padding;
			linearGradient = createGradient(Shader.TileMode.CLAMP);
			fillPaint.setShader(linearGradient);
		} else {
			// A count of 0, or any negative count other than -1, hides the badge. The radius and
			// shader from the last count are left as they were.
			text = null;
		}
		invalidate();
	}

	private LinearGradient createGradient(Shader.TileMode tileMode) {
		// The span runs from -1.5 * radius to 0.5 * radius, which matches the fill rectangle's
		// vertical extent in draw's translated coordinates. For a radius of 14 that is -21 to 7.
		return new LinearGradient(0, -radius * SCALE_FACTOR, 0, radius * 0.5f, gradientColors, gradientPositions, tileMode);
	}

	/* 在原有TextView绘制内容之上绘制角标。 */
	@Override
	public void draw(Canvas canvas) {
		// The icon is drawn before super.draw, so the TextView content lands on top of it. The
		// scroll offsets are added so the icon stays fixed to the view's bounds.
		if (icon != null) {
			canvas.save();
			canvas.translate(getScrollX(), getScrollY());
			int x = (getWidth() - icon.getIntrinsicWidth()) / 2;
			icon.setBounds(x, iconTop, x + icon.getIntrinsicWidth(), iconTop + icon.getIntrinsicHeight());
			icon.draw(canvas);
			canvas.restore();
		}
		super.draw(canvas);
		if (text != null) { // 如果需要绘制内容
			canvas.save();
			// The origin becomes the text baseline and the badge's horizontal center. For example,
			// with a width of 100, a radius of 14 and a padding of 4, x is 82, so the badge spans
			// 68 to 96 and leaves a 4 px gap at the right. fontMetrics.top is negative, so
			// subtracting half of it moves the badge down.
			canvas.translate(getScrollX() + getWidth() - radius - padding, getScrollY() + radius - fontMetrics.top / 2);
			// textPaint is reused at alpha 150 for the border rectangle, which is borderWidth
			// larger on each side. Once the fill is drawn over it, only a ring remains. Alpha is
			// set back to 255 before the text is drawn.
			textPaint.setAlpha(150);
			canvas.drawRoundRect(new RectF(-radius - borderWidth, -radius * SCALE_FACTOR - borderWidth, radius + borderWidth, radius * 0.5f + borderWidth),
					cornerRadius, cornerRadius, textPaint);
			canvas.drawRoundRect(new RectF(-radius, -radius * SCALE_FACTOR, radius, radius * 0.5f), cornerRadius, cornerRadius, fillPaint);
			textPaint.setAlpha(255);
			canvas.drawText(text, 0, 0, textPaint);
			canvas.restore();
		}
	}

}
