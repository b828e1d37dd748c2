/*
 * Runs a property animation on a view through a new AnimatorSet built on each start call. start
 * calls animate, which resets the view's transform properties and lets the subclass add children
 * to the set in animateView. It then applies the configured duration, interpolator, start delay
 * and listener to the whole set and starts it. The chainable setters only store fields, so a
 * change applies to the next start, not to a run already in progress.
 */
package com.telmevia.dn.android.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseAnimator {
    /**
     * Default length in milliseconds, which subclasses overwrite in their constructors. It is
     * applied to the set after animateView, so it replaces any duration a child animator set
     * itself.
     */
    protected long duration = 500;
    private Interpolator interpolator;
    /**
     * A fresh set is created on each call to start.
     */
    protected AnimatorSet animator = new AnimatorSet();
    private long startDelay;
    private AnimatorListener listener;

    public static interface AnimatorListener {
        void onStart(Animator animator);
        void onCancel(Animator animator);
        void onRepeat(Animator animator);
        void onEnd(Animator animator);
    }

    protected void animate(View target) {
        resetViews(target);
        animator = new AnimatorSet();
        animateView(target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        // A zero or negative delay is skipped, which leaves the set's own default delay.
        if (startDelay > 0) {
            animator.setStartDelay(startDelay);
        }
        if (listener != null) {
            // Forwards each of the four set events to the interface listener. A new adapter is
            // added to the new set on every run.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    BaseAnimator.this.listener.onStart(animator);
                }

                @Override
                public void onAnimationCancel(final Animator animator) {
                    BaseAnimator.this.listener.onCancel(animator);
                }

                @Override
                public void onAnimationRepeat(final Animator animator) {
                    BaseAnimator.this.listener.onRepeat(animator);
                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    BaseAnimator.this.listener.onEnd(animator);
                }
            });
        }
        animator.start();
    }

    /**
     * Puts the view back to opacity 1, scale 1 and zero translation and rotation, so a run that
     * stopped partway does not offset the next one.
     */
    public static void resetViews(
            View target) {
        ViewHelper.setAlpha(target, 1);
        ViewHelper.setScaleX(target, 1);
        ViewHelper.setScaleY(target, 1);
        ViewHelper.setTranslationX(target, 0);
        ViewHelper.setTranslationY(target, 0);
        ViewHelper.setRotation(target, 0);
        ViewHelper.setRotationY(target, 0);
        ViewHelper.setRotationX(target, 0);
    }

    /**
     * Must add its animators to the inherited animator field, which already holds the new set when
     * this is called.
     */
    public abstract void animateView(
            View target);

    public BaseAnimator setDuration(
            long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setStartDelay(
            long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public BaseAnimator setInterpolator(
            Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseAnimator setListener(
            AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        animate(view);
    }

}
