/*
 * A base for bottom-anchored dialogs with optional enter and exit animations. onCreate makes the
 * window transparent and bottom-aligned, sets the content from createView() and then calls
 * setupViews(), so subclasses can bind views there. The enter animator, if one is given, runs on
 * the content view when the window attaches. dismiss() runs the exit animator first and closes the
 * window only when that animation ends or is cancelled; the dismissing flag stops repeated dismiss
 * calls from starting a second animation.
 */
package com.smart.android.dialog.wheel;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.smart.android.dialog.R;
import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;

/**
 * Bottom dialog whose content comes from createView(); setupViews() binds it once it is set.
 * The enter animation runs on show, the exit animation runs before the window goes away.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    private View contentView;
    private boolean dismissing;

    public BaseDialog(Context context) {
        super(context, R.style.CD_Dialog_BottomSheet);
        this.context = context;
    }

    public abstract View createView();

    public abstract void setupViews();

    public BaseAnimatorSet createEnterAnimator() {
        return null;
    }

    public BaseAnimatorSet createExitAnimator() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform only accepts window features before content is set, so this must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        setupViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseAnimatorSet enter = createEnterAnimator();
        if (enter != null && contentView != null) {
            enter.animate(contentView);
        }
    }

    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        BaseAnimatorSet exit = createExitAnimator();
        // With no exit animator, no content or a window not showing, nothing is animated and the
        // dialog closes at once.
        if (exit == null || contentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // Set before the animation starts, so a dismiss call made while it runs returns at the
        // check above.
        dismissing = true;
        exit.setAnimatorListener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                finishDismiss();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishDismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        }).animate(contentView);
    }

    private void finishDismiss() {
        // A cancelled Animator reports both cancel and end; clearing the flag here lets only the
        // first callback close the window.
        if (dismissing) {
            dismissing = false;
            // This bypasses the override, which would otherwise start the exit animation again.
            BaseDialog.super.dismiss();
        }
    }
}
