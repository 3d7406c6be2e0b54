/*
 * A confirmation dialog that shows a message and a time after a clock action. It cannot be closed
 * with the back key or by touching outside, so its single button is the only way out. Call
 * setContent before show, because onCreate copies the stored strings into the views.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.android.workbench.R;

public class ClockSuccessDialog extends Dialog {

    private TextView timeView;
    private TextView messageView;
    private String message, time;
    private onYesOnclickListener yesListener;

    public ClockSuccessDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_dialog_clock_succ);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        timeView = (TextView) findViewById(R.id.tvtime);
        messageView = (TextView) findViewById(R.id.message);

        findViewById(R.id.btndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog dismisses first, then notifies the listener if one is set.
                dismiss();
                if (yesListener != null)
                    yesListener.onYes();
            }
        });
        messageView.setText(message);
        timeView.setText(time);
    }

    /**
     * Returns this so it can be chained with setOnYesClickListener before show.
     */
    public ClockSuccessDialog setContent(String message, String time) {
        this.message = message;
        this.time = time;
        return this;
    }

    public interface onYesOnclickListener {
        public void onYes();
    }

    public ClockSuccessDialog setOnYesClickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesListener = onYesOnclickListener;
        return this;
    }


}
