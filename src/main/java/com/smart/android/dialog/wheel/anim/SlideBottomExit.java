/*
 * Slides a view down from its resting position by 350 dp.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideBottomExit extends BaseAnimatorSet {
    public SlideBottomExit() {
    }

    @Override
    public void setupAnimators(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 350 * dm.density));
    }
}
