/*
 * Collects a name for a new album in a dialog. setName, setTitleText and hideDesc only store
 * values, and onStart copies them into the views that onCreate looked up, so settings made before
 * show() take effect when the dialog appears. The next button checks the trimmed text and passes
 * it to the OnNameInputListener. The dialog does not close itself on next, so closing it is left
 * to the listener through the Dialog it receives.
 */
package com.talverio.android.teachcenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.teachcenter.R;

public class AlbumCreateDialog extends Dialog implements View.OnClickListener {

    private OnNameInputListener nameInputListener;
    EditTextWithClear editName;
    private String name;

    public void setOnNameInputListener(OnNameInputListener nameInputListener) {
        this.nameInputListener = nameInputListener;
    }

    public AlbumCreateDialog(@NonNull Context context) {
        super(context, R.style.DialogBase);
    }

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_dialog_album_create);
        editName = (EditTextWithClear) findViewById(R.id.et_album_name);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so the stored name replaces whatever was typed before the
        // dialog was last hidden.
        if (editName != null) {
            editName.setText(name);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            // This only hides the view. A false flag never makes it visible again, and hideDesc
            // has no reverse.
            if (descHidden) {
                descView.setVisibility(View.GONE);
            }
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    private String title;

    private TextView descView;

    private boolean descHidden;

    public void hideDesc() {
        this.descHidden = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_next) {
            // Input of only spaces, such as "   ", trims to "" and stops here with a toast, so the
            // listener only ever receives a non-empty name.
            String name = editName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "相册名称不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (nameInputListener != null) {
                nameInputListener.onNameInput(AlbumCreateDialog.this, editName.getText().toString().trim());
            }
        }
    }

    /**
     * The handler receives the dialog itself so it can dismiss it after the album is created.
     */
    public interface OnNameInputListener {
        void onNameInput(Dialog dialog, String name);
    }

}
