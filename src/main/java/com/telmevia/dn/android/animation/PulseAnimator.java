/*
 * Pulses a view's scale by running two center-pivoted scale animations at once in one
 * AnimationSet, whose transformations are composed. The product of 0.5→1.5 and 1.5→0.5 is 0.75 at
 * the start, 1.0 at the midpoint and 0.75 at the end of each 1500 ms pass. Each child is set to
 * repeat indefinitely.
 */
package com.telmevia.dn.android.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class PulseAnimator {
    /**
     * 脉冲放大缩小效果
     * @param view
     */
    public static void startPulse(
            View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f,
                0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.5f, 0.5f,
                1.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(1500);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(scaleAnimation2);
        view.startAnimation(animationSet);
    }
}
