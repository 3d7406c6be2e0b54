/*
 * Base for form cell layouts: a vertical LinearLayout that records read-only mode, calls the
 * initView hook from its constructor, and can insert a delete row at the top. Subclasses style
 * labels and values through the helpers here, which read the read-only flag, and share one lazily
 * created Gson.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.intrc.IDelListener;

/**
 * 可添加删除按钮的布局父类
 */

public class BaseDelLayout extends LinearLayout {
    protected IDelListener delListener;
    private boolean showOnly;
    protected CellModel cell;
    private boolean showSpecificPlaceHold;
    private Gson gson;

    protected final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public BaseDelLayout(Context context, boolean show) {
        super(context);
        setOrientation(VERTICAL);
        // The flag is stored before initView so subclasses can read isShowOnly while building
        // views; calling setShowOnly after construction does not restyle views already built.
        setShowOnly(show);
        initView(context);
    }

    public boolean isShowSpecificPlaceHold() {
        return showSpecificPlaceHold;
    }

    public void setShowSpecificPlaceHold(boolean showSpecificPlaceHold) {
        this.showSpecificPlaceHold = showSpecificPlaceHold;
    }

    public BaseDelLayout(Context context) {
        this(context, false);
    }

    /**
     * Runs inside the constructor, before any subclass field initializers, so a subclass field
     * with an initializer is reset after this returns.
     */
    protected void initView(Context context) {
    }

    public boolean isShowOnly() {
        return showOnly;
    }

    public void setShowOnly(boolean showOnly) {
        this.showOnly = showOnly;
    }

    protected final void setCellLabelStyle(TextView label) {
        if (isShowOnly()) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_99));
            label.setTextSize(16f);
        } else {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33));
            label.setTextSize(17f);
        }
    }

    protected final void setCellValueGravity(TextView valueText) {
        // Read-only values align left and editable ones right, both centred vertically.
        valueText.setGravity(isShowOnly() ? Gravity.LEFT | Gravity.CENTER : Gravity.RIGHT | Gravity.CENTER);
    }

    protected void showDelView(Context context, CellModel cellView, IDelListener listener) {
        this.delListener = listener;
        this.cell = cellView;

        // Inflated without a parent and inserted at index 0 so it sits above the cell content;
        // each call adds another delete row.
        View delView = LayoutInflater.from(context).inflate(R.layout.wb_layout_delview, null);
        ((TextView) delView.findViewById(R.id.tvdel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.onDelete(cell);
                }
            }
        });

        addView(delView,0);
    }
}
