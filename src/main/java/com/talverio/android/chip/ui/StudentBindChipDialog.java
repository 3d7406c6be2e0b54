/*
 * Modal dialog that walks through binding a chip to a student: the user presses start, the host
 * reads a chip, and the dialog then shows the read code and a finish area. The host gets its
 * instructions through one DialogInterface.OnClickListener, which receives 0 when start is pressed
 * and 3 when next is pressed. Status text changes are blocked once a code has been recognised, so
 * the success message stays put while later reader events keep calling the prompt methods.
 */
package com.talverio.android.chip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.chip.R;
import com.talverio.android.chip.R2;

public class StudentBindChipDialog extends Dialog {

    @BindView(R2.id.image_status)
    ImageView imageStatus;

    @BindView(R2.id.tv_status)
    TextView mStatus;

    @BindView(R2.id.et_code)
    TextView etCode;
    @BindView(R2.id.tv_next)
    TextView next;

    @BindView(R2.id.tv_start)
    TextView mStart;
    @BindView(R2.id.ll_finish)
    View finishLayout;

    /**
     * Set by showDiscernSuccess; once it is non-empty, the status text is frozen.
     */
    private String boundCode;
    private DialogInterface.OnClickListener actionListener;
    private AnimationDrawable animation;

    StudentBindChipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_student_bind_chip);

        ButterKnife.bind(this);


        setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside, this makes the dialog ignore the back key and
        // outside touches; its cancel and close views call cancelDis instead.
        setCancelable(false);


    }

    @Override
    protected void onStart() {
        super.onStart();
        imageStatus.setImageResource(R.drawable.discern_search_00);
    }


    public void disableStart() {
        if (mStart != null) {
            mStart.setEnabled(false);
        }
    }

    public void enableStart() {
        if (mStart != null) {
            mStart.setEnabled(true);
        }
    }

    public void showStartPrompt() {
        setStatus("点击开始识别");
        enableStart();
    }

    public void showInsertReaderPrompt() {
        setStatus("请将感应器插入手机，芯片贴近感应器");
        disableStart();
    }

    public void setStatus(String status) {
        // For example, after showDiscernSuccess("A1"), a later showInsertReaderPrompt leaves the
        // success text in place but still disables start.
        if (!TextUtils.isEmpty(boundCode)) return;
        if (mStatus != null) {
            mStatus.setText(status);
        }
    }


    public void showFinishedState() {
        mStart.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.tv_start)
    void start() {
        setStatus("识别中...");
        imageStatus.setImageResource(R.drawable.discern_search);
        // The cast assumes discern_search is a frame animation.
        animation = (AnimationDrawable) imageStatus.getDrawable();
        animation.start();

        // Start is disabled before the host is told, so a second press cannot begin another read.
        disableStart();

        if (actionListener != null) {
            // The dialog passes itself as the DialogInterface, and 0 marks a start press.
            actionListener.onClick(this, 0);
        }
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
        animation = null;
        imageStatus.setImageResource(R.drawable.discern_search_00);
    }

    @OnClick({R2.id.tv_cancel, R2.id.image_close})
    void cancelDis() {
        if (animation != null) {
            animation.stop();
        }
        animation = null;
        dismiss();
    }

    @OnClick(R2.id.tv_next)
    void next() {
        if (actionListener != null) {
            // The value 3 tells next apart from start's 0; the listener can fetch the code with
            // getCode.
            actionListener.onClick(this, 3);
        }
    }

    public String getCode() {
        // Returns whatever the code view currently shows, which is the initial layout text until
        // showDiscernSuccess sets a code.
        return etCode.getText().toString();
    }

    public void showDiscernSuccess(String code) {
        if (etCode != null) {
            // setStatus must run before boundCode is assigned; in the other order the guard would
            // swallow this message.
            setStatus("识别成功");
            this.boundCode = code;
            etCode.setText(code);
            stopAnimation();
            showFinishedState();
            // This image is set last because stopAnimation resets the image to the idle frame.
            imageStatus.setImageResource(R.drawable.image_discern_success);
        }
    }


    public void setActionListener(DialogInterface.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

}
