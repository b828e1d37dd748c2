/*
 * Spins a view one full turn, rotating from 0 to 360 degrees over a default 1000 ms.
 */
package com.telmevia.dn.android.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class RotateAnimator extends BaseAnimator {
    public RotateAnimator() {
        duration = 1000;
    }

    @Override
    public void animateView(View target) {
        animator.playTogether(ObjectAnimator.ofFloat(target, "rotation", 0, 360));
        animator.start();
    }
}
