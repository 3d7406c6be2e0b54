/*
 * A modal dialog that shows a title, a description and a progress bar while a homework video
 * uploads. Back presses and outside touches are ignored, so only the dismiss view closes it.
 * Closing it notifies an optional cancel listener. The setters are meant to be called while the
 * dialog is showing, since the views are bound only in onCreate.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.homework;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.ralmelin.android.ui.ext.ViewExtKt;

/**
 * Home work upload dialog.
 */
public class VideoUploadDialog extends Dialog {
    @BindView(R2.id.tv_title)
    TextView mTextView;
    @BindView(R2.id.tv_desc)
    TextView mDescription;
    @BindView(R2.id.progress_upload)
    ProgressBar mProgressBar;
    public void setDescription(String description) {
        // Views are bound only in onCreate, so a description set before the dialog is first shown
        // is dropped.
        if (mDescription != null) {
            mDescription.setText(description);
        }
    }
    public VideoUploadDialog(Context context) {
        super(context, R.style.DialogBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ViewExtKt.setOnSingleClickListener(findViewById(R.id.tv_dismiss), view -> {
            onCancelClicked(view);
            return null;
        });
    }

    public void setTitleText(String titleText) {
        if (mTextView != null) {
            mTextView.setText(titleText);
        }
    }

    /**
     * The value goes straight to the ProgressBar and relies on its own maximum.
     */
    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    void onCancelClicked(View view) {
        // The dialog closes before the listener runs, and the listener may be null.
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    private OnUploadCancelListener cancelListener;

    public void setCancelListener(OnUploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnUploadCancelListener {
        void onCancel();
    }
}
