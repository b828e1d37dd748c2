/*
 * Flips a view about its horizontal axis using an android.graphics.Camera. Each frame maps
 * progress to an X rotation angle and a depth push away from the viewer, then pivots the matrix
 * around the center passed to the constructor. The camera is created in initialize, which the
 * animation framework calls before any frame is applied.
 */
package com.telmevia.dn.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private final float centerX;
    private final float centerY;
    private Camera camera;
    private final boolean reverse;
    private TransformListener listener;

    public static final boolean STATE_OFF = false;
    public static final boolean STATE_ON = true;
    public static final boolean STATE_NONE = false;

    public interface TransformListener {
        void onProgress(
                float interpolation);
    }

    public static final float maxDepth = 310;
    public static final long DEFAULT_DURATION = 800;

    public FlipAnimation(
            float fromXC,
            float fromYC,
            boolean reverse) {
        centerX = fromXC;
        centerY = fromYC;
        this.reverse = reverse;
        setDuration(DEFAULT_DURATION);
    }

    @Override
    public void initialize(
            int width,
            int height,
            int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        camera = new Camera();
    }

    public void setListener(
            TransformListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(
            float interpolatedTime,
            Transformation transformation) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }
        final float fromDegrees;
        final float toDegrees;

        if (reverse) {
            fromDegrees = 0;
            toDegrees = 180;
        } else if (!reverse) {
            fromDegrees = 360;
            toDegrees = 180;
        } else {
            fromDegrees = 0;
            toDegrees = 0;
        }

        final float angle = fromDegrees + (toDegrees - fromDegrees)
                * interpolatedTime;
        // Subtracting 180 after the midpoint keeps the angle within 90 degrees of flat, so the
        // face never turns past edge-on. For example, reverse at time 0.75 gives an angle of 135,
        // so realAngle is -45; forward at 0.75 gives 225, so realAngle is 45.
        final boolean shouldChange = interpolatedTime > 0.5;
        final float realAngle = shouldChange ? angle - 180 : angle;

        // Depth peaks at the midpoint and is zero at both ends. Time 0.5 gives 0.5 × 310 = 155,
        // and time 0 or 1 gives 0.
        final float current_depth = (0.5f - Math.abs(interpolatedTime - 0.5f))
                * maxDepth;
        Matrix matrix = transformation.getMatrix();
        camera.save();

        camera.translate(0, 0, current_depth);

        camera.rotateX(realAngle);

        camera.getMatrix(matrix);
        camera.restore();

        // Moving the center to the origin before the camera transform and back afterwards makes
        // the flip pivot on the given center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
