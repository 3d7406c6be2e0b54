/*
 * Slides a view up into place, from one display height below its resting position to zero offset.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SlideBottomEnter extends BaseAnimatorSet {
    public SlideBottomEnter() {
    }

    @Override
    public void setupAnimators(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.setInterpolator(new LinearInterpolator());
        // The start offset is the display height in pixels, for example 1920 on a 1080x1920
        // screen, so the view begins fully off screen.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", dm.heightPixels, 0));
    }
}
