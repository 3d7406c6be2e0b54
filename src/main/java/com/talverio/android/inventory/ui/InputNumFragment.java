package com.talverio.android.inventory.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talverio.android.inventory.bean.GoodsKindModel;

/**
 * The count dialog of the goods lists: it shows the goods' number (its stock, or whatever the
 * caller put there) and hands the count the user types back with the goods; the caller sets it.
 */
public class InputNumFragment extends DialogFragment {

    private OnEditListener onEditListener;

    public static InputNumFragment newInstance(GoodsKindModel model) {
        InputNumFragment fragment = new InputNumFragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", model);
        fragment.setArguments(args);
        return fragment;
    }

    public InputNumFragment setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GoodsKindModel model = (GoodsKindModel) getArguments().getSerializable("obj");
        EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // nine digits: every count typed fits an int
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        input.setText(String.valueOf(model.getEnterNumber()));
        input.setSelection(input.getText().length());
        return new AlertDialog.Builder(getContext())
                .setTitle(model.getGoodsKindName())
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (onEditListener != null) {
                        onEditListener.onEdit(model, TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
                    }
                })
                .create();
    }

    public interface OnEditListener {
        void onEdit(GoodsKindModel model, int count);
    }
}
