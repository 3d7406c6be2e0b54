/*
 * Bottom dialog that shows a scrolling LoopView list of strings with cancel and confirm actions.
 * The public constructor builds the view through the private one, stores the items and start
 * position, then configures the LoopView, and every selection change overwrites position. Confirm
 * dismisses the dialog and passes the last stored position to OnItemChooseListener, while cancel
 * only dismisses it.
 */
package com.talverio.android.inventory.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.smart.android.widget.loopview.LoopView;
import com.smart.android.widget.loopview.OnItemSelectedListener;
import com.talverio.android.inventory.R;

import java.util.ArrayList;

/**
 * loopView
 */
public class LoopViewDialog extends Dialog implements View.OnClickListener {

    private OnItemChooseListener chooseListener;
    LoopView loopView;
    private int position = 0;
    ArrayList<String> items;
    Context context;

    @SuppressLint("InflateParams")
    private LoopViewDialog(Context context, int theme) {
        super(context, theme);
        // context is stored after setContentView, so createView must use its parameter: the field
        // is still null at that point.
        super.setContentView(createView(context));
        this.context = context;
    }

    private View createView(Context context) {
        // Inflates the layout through a Holo Light themed context rather than the dialog's own
        // theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        View view = this.getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(R.layout.dialog_loopview, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loopView = (LoopView) view.findViewById(R.id.loopview);
        view.findViewById(R.id.tvCancl).setOnClickListener(this);
        view.findViewById(R.id.tvNext).setOnClickListener(this);
        return view;
    }

    public LoopViewDialog(Context context, int position, ArrayList<String> items, OnItemChooseListener chooseListener) {
        this(context, R.style.quick_option_dialog);
        this.chooseListener = chooseListener;
        this.position = position;
        this.items = items;
        // Runs after this(...) has built the view, so loopView is set; items and position must be
        // assigned before this call.
        setupLoopView();
    }

    private void setupLoopView() {

        // With null or empty items, the LoopView is left unconfigured, and confirm still reports
        // the constructor's position.
        if (items == null || items.isEmpty()) {
            return;
        }
        loopView.prepare();

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });

        loopView.setItems(items);
        // position is still the constructor's index here. For items a, b, c and position 2,
        // confirming without any selection callback reports 2.
        loopView.setInitPosition(position);
        loopView.setTextSize(20);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancl) {
            dismiss();
        } else if (v.getId() == R.id.tvNext) {
            // Dismisses before reporting, as cancel does, so both buttons close the dialog.
            dismiss();
            if (chooseListener != null) {
                chooseListener.onItemChoose(position);
            }
        }
    }

    public interface OnItemChooseListener {
        void onItemChoose(int position);
    }
}
