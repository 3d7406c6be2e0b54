/*
 * Modal dialog that guides a single chip scan: it shows a waiting image and lets the user press
 * Next to start a read. It switches between an animated searching state and an insert-reader
 * state. The host supplies the action for Next and toggles that button as the reader connects or
 * disconnects. Enable and disable calls made before the views are bound are ignored. Any running
 * frame animation is stopped when the dialog is dismissed or returns to the insert-reader state.
 */
package com.talverio.android.chip.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.chip.R;
import com.talverio.android.chip.R2;

public class CodeDiscernDialog extends Dialog {


    @BindView(R2.id.image_status)
    ImageView mImageView;

    @BindView(R2.id.tv_tip)
    TextView mTip;

    @BindView(R2.id.tv_next)
    TextView mNext;

    /**
     * Holds the running search animation, or null while the idle image is shown.
     */
    AnimationDrawable animation;
    private View.OnClickListener nextListener;

    CodeDiscernDialog(@NonNull Context context) {
        super(context);
    }

    public void setNextListener(View.OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_code_discern);

        ButterKnife.bind(this);

        // Touching outside does not close the dialog; the close icon and the back key still do.
        setCanceledOnTouchOutside(false);


    }

    @Override
    protected void onStart() {
        super.onStart();
        mImageView.setImageResource(R.drawable.discern_search_00);

    }

    public void enableNext() {
        if (mNext != null) {
            mNext.setEnabled(true);
        }
    }

    public void disableNext() {
        if (mNext != null) {
            mNext.setEnabled(false);
        }
    }

    /**
     * Stops the animation after the window closes and drops the reference, so a later
     * showDiscernState starts fresh.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null) {
            animation.stop();
        }
        animation = null;
    }

    @OnClick(R2.id.tv_next)
    void next(View view) {
        showDiscernState();

        disableNext();

        if (nextListener != null) {
            nextListener.onClick(view);
        }
    }

    @OnClick(R2.id.image_close)
    void closeDialog() {
        dismiss();
    }

    public void showDiscernState() {
        mTip.setText("识别中，请将芯片贴近感应器");
        mImageView.setImageResource(R.drawable.discern_search);
        // The cast requires discern_search to be a frame animation; getDrawable returns the
        // drawable just set, so starting it animates the image on screen.
        animation = (AnimationDrawable) mImageView.getDrawable();
        animation.start();
    }

    public void showInsertReaderState() {
        mTip.setText("请将感应器插入手机，芯片贴近感应器");
        if (animation != null) {
            animation.stop();
        }
        animation = null;
        mImageView.setImageResource(R.drawable.discern_search_00);

    }
}
