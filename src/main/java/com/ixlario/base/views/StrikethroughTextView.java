/*
 * A TextView that draws a thin line across its vertical middle after the text. The line uses the
 * color given to setLineColor, or the current text color when none was given.
 */
package com.ixlario.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** 带划线的文本视图 */
public class StrikethroughTextView extends TextView {
    private Paint paint;
    private int lineColor;

    public StrikethroughTextView(Context context) {
        super(context);
        initPaint();
    }

    public StrikethroughTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrikethroughTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public StrikethroughTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A value of 0 means no color was given. The text color read at the first draw is stored,
        // so later text color changes do not reach the line, and passing 0 to setLineColor falls
        // back the same way.
        if (lineColor == 0) {
            lineColor = getCurrentTextColor();
        }
        int width = getWidth(), height = getHeight();
        paint.setColor(lineColor);
        // The default stroke width draws a hairline. The end point is one pixel lower than the
        // start, so a height of 25 gives a line from y 12 to y 13.
        canvas.drawLine(0, height / 2, width, height / 2 + 1, paint);
    }
}
