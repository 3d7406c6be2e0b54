/*
 * Base for one-shot property animations on a view. Subclasses add animators to the shared
 * AnimatorSet in setupAnimators. startAnimation resets the view, lets the subclass fill the set,
 * applies duration, interpolator and delay, attaches the listener wrapper and starts the set. The
 * wrapper is removed and rebuilt on each start, so repeated starts never stack callbacks.
 */
package com.smart.android.dialog.wheel.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class BaseAnimatorSet {
    /**
     * Milliseconds; 350 unless a subclass changes it.
     */
    protected long duration = 350;
    private long delay;
    /**
     * One set reused across starts; setupAnimators adds to it on each start.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Applied after setupAnimators, so it replaces any interpolator a subclass set on the set
     * there.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private AnimatorListener animatorListener;
    private Animator.AnimatorListener wrapperListener;

    public BaseAnimatorSet() {
    }

    /**
     * Returns alpha, scale, translation and rotation to identity, so each animation starts from a
     * neutral state whatever an earlier one left.
     */
    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    protected void startAnimation(View view) {
        resetView(view);
        this.setupAnimators(view);
        // Applied after setupAnimators so the set's duration covers the animators the subclass
        // just added.
        this.animatorSet.setDuration(this.duration);
        if (this.interpolator != null) {
            this.animatorSet.setInterpolator(this.interpolator);
        }

        if (this.delay > 0L) {
            this.animatorSet.setStartDelay(this.delay);
        }

        // Drops the earlier wrapper so a second start does not deliver each callback twice.
        if (this.wrapperListener != null) {
            this.animatorSet.removeListener(this.wrapperListener);
            this.wrapperListener = null;
        }
        if (this.animatorListener != null) {
            // Forwards all four set callbacks to animatorListener.
            this.animatorSet.addListener(this.wrapperListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    BaseAnimatorSet.this.animatorListener.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    BaseAnimatorSet.this.animatorListener.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    BaseAnimatorSet.this.animatorListener.onAnimationRepeat(animator);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    BaseAnimatorSet.this.animatorListener.onAnimationStart(animator);
                }
            });
        }

        this.animatorSet.start();
    }

    /**
     * Takes effect at the next start, because the wrapper is attached in startAnimation.
     */
    public BaseAnimatorSet setAnimatorListener(AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        return this;
    }

    public abstract void setupAnimators(View view);

    public void animate(View target) {
        this.startAnimation(target);
    }

    public interface AnimatorListener {

        void onAnimationCancel(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationRepeat(Animator animation);

        void onAnimationStart(Animator animation);
    }
}
