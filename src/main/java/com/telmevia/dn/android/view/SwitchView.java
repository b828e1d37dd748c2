/*
 * Draws a toggle from the one boolean opened. onDraw paints the track green or grey and puts the
 * thumb at the right or left end, and both setOpened and performClick redraw after changing it.
 * performClick flips the state before calling super and the listener, so click handlers and
 * listeners read the new state through isOpened. onMeasure asks for 51 by 31 dp unless the
 * parent's measure spec limits it.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click flips the state first
 * and then tells the listener which way it went; setOpened changes the state without telling it.
 */
public class SwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD864");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    private static final int COLOR_THUMB_BORDER = Color.parseColor("#D0D0D0");

    private boolean opened = false;
    private OnStateChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so a tap reaches performClick, which does the toggling. No touch handling is
        // overridden.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        // super runs any OnClickListener after the flip. Its result is returned whatever the state
        // listener does.
        boolean handled = super.performClick();
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes an EXACTLY size as given, caps the wanted size at an AT_MOST limit,
        // and otherwise keeps it. At density 2 this asks for 102 by 62 px.
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height makes each end of the track a full semicircle. At 62 px high the
        // radius is 31.
        float radius = height / 2;

        // Track
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Thumb, at the right end when on and at the left end when off
        float inset = height * 0.05f;
        // The thumb's radius is 5% of the height less than the track's end radius, leaving a ring
        // of track colour round it. At 62 px that is 31 - 3.1 = 27.9.
        float thumbRadius = radius - inset;
        // The centre sits one track radius in from the end, so the thumb is concentric with that
        // rounded end.
        float cx = opened ? left + width - radius : left + radius;
        float cy = top + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        // The same circle is stroked 1 px wide to outline the thumb. The paint is shared, so the
        // next onDraw sets the style back to FILL first.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(COLOR_THUMB_BORDER);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }
}
