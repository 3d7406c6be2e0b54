/*
 * A dialog that shows an upload's title, description and progress bar, with one dismiss control
 * that closes it and then notifies an optional listener. onCreate inflates the layout and binds
 * the views. Until then, the three setters find null fields and do nothing rather than failing.
 * Neither a back press nor a touch outside closes it.
 */
package com.talverio.android.learncenter.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class VideoUploadDialog extends Dialog {

    @BindView(R2.id.tv_title)
    TextView mTextView;
    @BindView(R2.id.tv_desc)
    TextView mDescription;
    @BindView(R2.id.progress_upload)
    ProgressBar mProgressBar;

    private OnUploadCancelListener cancelListener;

    public VideoUploadDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        ButterKnife.bind(VideoUploadDialog.this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    public void setDescription(String description) {
        if (mDescription != null) {
            mDescription.setText(description);
        }
    }

    /**
     * The value goes straight to the ProgressBar, so it is measured against that bar's max, which
     * is 100 unless the layout sets another.
     */
    public void setProgress(int process) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(process);
        }
    }

    /**
     * Dismisses before calling the listener, so the listener runs with the dialog already closed.
     * With no listener set, it only dismisses.
     */
    @OnClick(R2.id.tv_dismiss)
    void diss() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void setCancelListener(OnUploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Implemented by the caller to react when the dismiss control is pressed.
     */
    interface OnUploadCancelListener {

        void onCancel();
    }

}
