/*
 * Inflates the attachment-add layout and keeps references to its no-scroll list and add button.
 * All three constructors go through initView, so building it from code or from XML gives the same
 * children.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.workbench.R;

@Deprecated
public class FuJianAddView extends LinearLayout {
    private NoScrollListView listView;
    private ImageView addButton;

    public FuJianAddView(Context context) {
        super(context);
        initView(context);
    }

    public FuJianAddView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FuJianAddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is attached directly to this view, so the returned view is this layout and the
     * lookups search its inflated children.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.wb_layout_fujianadd, this, true);
        listView = (NoScrollListView) view.findViewById(R.id.nolistview);
        addButton = (ImageView) view.findViewById(R.id.ivadd);
    }
}
