/*
 * Title row with a second text view that holds an expand label, given as plain or spannable text,
 * and an optional right-hand drawable, built on the base cell layout in vertical orientation.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.workbench.R;

public class ExpandedTitleView extends CellView {

    private TextView titleView;
    private TextView expandView;

    public ExpandedTitleView(Context context) {
        super(context, VERTICAL);
        // The views are looked up after super returns, since the base constructor has already
        // inflated the layout by then.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_layout_cellview_expanded_title;
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        expandView = findViewById(R.id.tv_expanded);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setExpandText(Spannable spannable) {
        expandView.setText(spannable);
    }

    public void setExpandText(String title) {
        expandView.setText(title);
    }

    public void setExpandCompoundRightDrawable(int id) {
        expandView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }

    /**
     * Applies only the attribute's padding, not its margins, and takes the title from the cell's
     * text.
     */
    public static ExpandedTitleView create(Context context, CellView.Attribute attributes, CellModel
            cellModel) {
        ExpandedTitleView titleView = new ExpandedTitleView(context);
        titleView.setPadding(attributes.paddingLeft, attributes.paddingTop, attributes
                        .paddingRight,
                attributes.paddingBottom);
        titleView.setTitle(cellModel.getText());
        return titleView;
    }

    public static ExpandedTitleView create(Context context, CellModel cellModel) {
        // A default Attribute has every padding at 0, so this variant adds no padding.
        return create(context, new CellView.Attribute(), cellModel);
    }


}
