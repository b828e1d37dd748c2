/*
 * Wobbles a view about its pivot over 1000 ms, with the rotation swinging 10, 6 and then 3 degrees
 * each way, while alpha stays at 1 throughout.
 */
package com.telmevia.dn.android.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeRotateAnimator extends BaseAnimator {
    public FadeRotateAnimator() {
        duration = 1000;
    }

    @Override
    public void animateView(View target) {
        animator.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 1, 1, 1, 1, 1, 1, 1),
                ObjectAnimator.ofFloat(target, "rotation", 0, 10, -10, 6, -6, 3, -3, 0));
    }
}
