/*
 * Shakes a view horizontally for 1000 ms by driving translationX between -10 and 10 with a
 * five-cycle sine interpolator.
 */
package com.telmevia.dn.android.animation;

import android.view.View;
import android.view.animation.CycleInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class TranslateShakeAnimator extends BaseAnimator {
    public TranslateShakeAnimator() {
        duration = 1000;
    }

    @Override
    public void animateView(View target) {
        ObjectAnimator o = ObjectAnimator.ofFloat(target, "translationX",
                -10, 10);
        // An interpolator set through setInterpolator replaces this one, because AnimatorSet
        // passes its interpolator to every child.
        o.setInterpolator(new CycleInterpolator(5));
        animator.playTogether(o);
    }
}
