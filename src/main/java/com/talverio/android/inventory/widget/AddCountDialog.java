/*
 * Shows a modal dialog holding an AdderEditView so the user can type or step a count, then reports
 * the confirmed number through onYesOnclickListener. Callers chain setCountAndMax and
 * setOnYesClickListener before show(), because onCreate copies count and maxCount into the editor
 * when it builds the views. After creation the soft keyboard is opened on the editor's text field,
 * and both buttons close it again before dismissing.
 */
package com.talverio.android.inventory.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.talverio.android.inventory.R;

/**
 * 数量输入弹窗
 */
public class AddCountDialog extends Dialog {

    private Button yesButton;
    private Button noButton;
    /**
     * Starting count, later overwritten with the number read from the editor on confirm; stays 0
     * if setCountAndMax is never called.
     */
    private int count;
    private int maxCount = Integer.MAX_VALUE;


    private AdderEditView adderEditView;

    /**
     * 确定按钮监听器
     */
    public interface onYesOnclickListener {
        public void onYesClick(int count);
    }

    public AddCountDialog(@NonNull Context context) {
        super(context);
    }

    private onYesOnclickListener yesListener;

    public AddCountDialog setOnYesClickListener(onYesOnclickListener yesListener) {
        this.yesListener = yesListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addcount);
        // 设置点击弹窗外部不消失
        setCanceledOnTouchOutside(false);
        initViews();
        setListeners();
    }

    /**
     * Must run before the first show(): initViews reads these fields only once, in onCreate, so
     * later calls do not reach the editor.
     */
    public AddCountDialog setCountAndMax(int count, int maxCount) {
        this.count = count;
        this.maxCount = maxCount;
        return this;
    }

    private void initViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        adderEditView = (AdderEditView) findViewById(R.id.addeditview);

        adderEditView.setMaxValue(maxCount);
        adderEditView.setValue(count, true);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is posted 100 ms later on this thread's Handler instead of being
        // made inside onCreate, and is skipped if the editor has no text field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (adderEditView.getEdtcount() != null) {
                    inputMethodManager.showSoftInput(adderEditView.getEdtcount(), InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100L);
    }

    private InputMethodManager inputMethodManager;

    private void setListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(adderEditView.getEdtcount().getText()))
                    count = Integer.parseInt(adderEditView.getEdtcount().getText().toString());
                // A count above the maximum leaves the dialog open and the listener uncalled; with
                // maxCount 10, typing 12 does nothing on confirm, while typing 10 closes the
                // dialog and reports 10.
                if (count > maxCount) return;

                hideInputAndDismiss();
                if (yesListener != null) {
                    yesListener.onYesClick(count);
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputAndDismiss();
            }
        });
    }

    /**
     * Relies on inputMethodManager, which is only set in initViews, so it assumes onCreate has
     * already run.
     */
    private void hideInputAndDismiss() {
        if (adderEditView.getEdtcount() != null) {
            inputMethodManager.hideSoftInputFromWindow(adderEditView.getEdtcount().getWindowToken(), 0);
        }
        dismiss();
    }

}
