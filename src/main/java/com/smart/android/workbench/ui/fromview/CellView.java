/*
 * Abstract LinearLayout base for form cells: the constructor sets the orientation and then calls
 * initView, which inflates the subclass's getLayoutId layout into this view.
 */
package com.smart.android.workbench.ui.fromview;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Px;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class CellView extends LinearLayout {

    public static class Attribute {

        @Px
        public int paddingLeft;
        @Px
        public int paddingTop;
        @Px
        public int paddingRight;
        @Px
        public int paddingBottom;

        @Px
        public int marginLeft;
        @Px
        public int marginTop;
        @Px
        public int marginRight;
        @Px
        public int marginBottom;

    }

    public CellView(Context context) {
        this(context, LinearLayout.VERTICAL);
    }

    public CellView(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
        // initView runs inside the constructor, before any subclass constructor body or field
        // initializer. Overrides should therefore only touch views from the inflated layout.
        initView();
    }

    @SuppressLint("ResourceType")
    @CallSuper
    protected void initView() {
        // A layout id of 0 or less skips inflation and leaves the layout empty.
        if (getLayoutId() > 0) LayoutInflater.from(getContext()).inflate
                (getLayoutId(), this, true);
    }



    @LayoutRes
    protected abstract int getLayoutId();

}
