/*
 * Recomputes a rounded-rectangle clip on every draw from the view's current size and the screen
 * density, then lets ImageView draw inside it.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class OvalImageView extends ImageView {

    private static final float RADIUS_DP = 8;

    /**
     * Reused across draws so onDraw allocates nothing.
     */
    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius in pixels: at density 2.0 the 8 dp radius becomes 16 px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Saving before clipping and restoring after keeps the clip confined to this view's own
        // picture.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
