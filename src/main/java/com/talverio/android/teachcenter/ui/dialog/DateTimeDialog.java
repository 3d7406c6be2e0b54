/*
 * Bottom sheet that lets the user pick one string from a wheel. setItems and setSelection store
 * values and return the dialog for chaining. onStart pushes those values into the wheel, so they
 * apply when the dialog is shown. The next button reports the wheel's current index and text to
 * the listener without dismissing, and the dismiss button only closes the dialog.
 */
package com.talverio.android.teachcenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.widget.WheelView;
import com.talverio.android.teachcenter.R;

import java.util.List;

public class DateTimeDialog extends Dialog {


    private OnItemSelectListener itemSelectListener;

    private List<String> items;

    public DateTimeDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    @BindView(R.id.listView)
    WheelView wheelView;

    public DateTimeDialog(@NonNull Context context) {
        super(context, R.style.DialogBase_ActionSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity and full width make the sheet span the bottom edge of the screen. The
        // width change only applies once the attributes are written back with setAttributes.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.tc_dialog_date_select);
        // This fills wheelView and wires the two click handlers. It must follow setContentView,
        // because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    /**
     * Stays 0, the first item, when setSelection is never called.
     */
    private int selection;

    @Override
    protected void onStart() {
        super.onStart();
        wheelView.setItems(items);
        wheelView.setSeletion(selection);
    }

    @OnClick(R.id.tv_dismiss)
    void close(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_next)
    void next(View view) {
        // With no listener set, the tap does nothing and the dialog stays open.
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(DateTimeDialog.this, wheelView.getSeletedIndex(), wheelView.getSeletedItem());
        }
    }

    public DateTimeDialog setSelection(int selection) {
        this.selection = selection;
        return this;
    }

    public DateTimeDialog setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
        return this;
    }

    public interface OnItemSelectListener {
        void onItemSelected(Dialog dialog, int position, String value);
    }

}
