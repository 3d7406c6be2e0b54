/*
 * Shows a bottom-anchored, full-width dialog holding a LoopView wheel of strings, with cancel and
 * confirm buttons. The public constructor builds the view through the private one, then fills the
 * wheel. The wheel's selection callback keeps selectedIndex current, and confirming dismisses the
 * dialog before passing that index to OnItemChooseListener.
 */
package com.smart.android.leaguer.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.android.leaguer.R;
import com.smart.android.widget.loopview.LoopView;
import com.smart.android.widget.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class LoopViewDialog extends Dialog implements View.OnClickListener {

    Context context;
    LoopView loopView;
    ArrayList<String> items;

    /**
     * Starts as the caller's initial index and is overwritten on each wheel selection. With null
     * or empty items it never changes, so confirming reports the initial value.
     */
    private int selectedIndex = 0;
    private OnItemChooseListener listener;

    @SuppressLint("InflateParams")
    private LoopViewDialog(Context context, int style) {
        super(context, style);
        setContentView(createContentView(context));
        this.context = context;
    }

    /**
     * Inflates through a Holo Light theme wrapper, so the layout is styled by that theme rather
     * than the host's. The no-title request happens here, before the returned view reaches
     * setContentView, because window features must be requested before content is set.
     */
    private View createContentView(Context context) {
        Context wrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        View contentView = getLayoutInflater().cloneInContext(wrapper).inflate(
                R.layout.leaguer_dialog_loopview, null);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loopView = (LoopView) contentView.findViewById(R.id.loopview);
        contentView.findViewById(R.id.tvCancl).setOnClickListener(this);
        contentView.findViewById(R.id.tvNext).setOnClickListener(this);
        return contentView;
    }


    public LoopViewDialog(Context context, int selected, ArrayList<String> items,
                          final OnItemChooseListener listener) {
        this(context, R.style.quick_option_dialog);
        this.listener = listener;
        this.selectedIndex = selected;
        this.items = items;
        // Must run after items and selectedIndex are assigned, since it reads both.
        setupLoopView();
    }

    private void setupLoopView() {
        // With no items the wheel is left unprepared and gets no selection listener.
        if (items == null || items.isEmpty()) return;
        loopView.prepare();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
            }
        });
        loopView.setItems(items);
        // Items are set before the initial position, so the position indexes the list just given;
        // for example, selected 2 with three items starts on the third.
        loopView.setInitPosition(selectedIndex);
        loopView.setTextSize(20.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Stretches the window to the full display width; together with the bottom gravity, the
        // dialog sits along the screen's bottom edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancl) {
            dismiss();
        } else if (v.getId() == R.id.tvNext) {
            // Dismisses before notifying, so the listener runs with the dialog already closing.
            dismiss();
            if (listener != null)
                listener.onItemChoose(selectedIndex);
        }
    }

    public interface OnItemChooseListener {
        void onItemChoose(int index);
    }

}
