/*
 * Builds a read-only view of a form passed in the fragment arguments. Cells are first paired into
 * key/value rows by column, then each row becomes a view appended to a vertical container. Rows
 * whose value type isDisplayableType rejects add nothing. One value type is split into two
 * labelled lines from a two-element array, and another becomes an attachment list whose item
 * clicks open the attachment through FuJianUtils. Rows with no value become a FillView when the
 * key spans 24, and a label with no value otherwise. A divider follows most rows.
 */
package com.smart.android.workbench.ui;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.model.CellKvModel;
import com.smart.android.workbench.ui.fromview.FillView;
import com.smart.android.workbench.ui.fromview.FormCellShowFuJianView;
import com.smart.android.workbench.ui.fromview.FormCellShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only rendering of a filled-in form.
 */

public class FormPageResultFragment extends BaseFragment implements  FormCellShowFuJianView.OnItemClickListener{
    private LinearLayout container;

    private FormModel form;
    /**
     * Index i holds the row numbered i + 1, in the order the column-1 cells appear in the form.
     */
    final List<CellKvModel> cellKvs = new ArrayList<>();

    public static FormPageResultFragment newInstance(FormModel param) {
        Bundle args = new Bundle();
        args.putSerializable("obj", param);
        FormPageResultFragment fragment = new FormPageResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_form_page;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        container = (LinearLayout) view.findViewById(R.id.ll_container);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);

        if (getArguments() == null)
            return;

        // The form arrives through the Bundle under the key obj, where newInstance put it.
        form = (FormModel) getArguments().getSerializable("obj");
        if (form != null) {
            renderForm(form);
        }
    }

    private void renderForm(FormModel form) {
        if (form == null)
            return;

        ArrayList<CellModel> cells = form.getCells();
        if (cells == null)
            return;

        // Column 1 holds the key cells, column 2 the value cell of the same row
        for(int i=0;i<cells.size();i++){
            CellModel cell = cells.get(i);
            if (cell.getCol() == 1) {
                CellKvModel kv = new CellKvModel();
                kv.setKeyCell(cell);
                cellKvs.add(kv);
            } else if (cell.getCol() == 2) {
                // Rows are 1-based, so a column-2 cell on row 3 goes to cellKvs.get(2), the third
                // key cell added; that key cell must already be in the list, or get throws
                // IndexOutOfBoundsException. Cells in any other column are ignored.
                int row = cell.getRow() - 1;
                CellKvModel kv = cellKvs.get(row);
                kv.setValueCell(cell);
            }
        }

        for (CellKvModel kv : cellKvs) {
            CellModel keyCell = kv.getKeyCell();
            CellModel valueCell = kv.getValueCell();
            if (valueCell != null) {
                int type = valueCell.getType();

                // Skipping here also skips the trailing divider, so such rows leave nothing in the
                // container.
                if (!isDisplayableType(type))
                    continue;

                switch (type){
                    case 106:
                        // Elements 0 and 1 become the two lines, and a null array gives empty text
                        // for both; this case puts one divider between the lines and gets another
                        // after them from the loop.
                        String[] dt = valueCell.getUIValueTimeBucket();
                        container.addView(FormCellShowView.create(getActivity(), "开始时间", dt == null ? "" :dt[0]));
                        container.addView(createDivider());
                        container.addView(FormCellShowView.create(getActivity(), "结束时间", dt == null ? "" :dt[1]));
                        break;
                    case 117:
                        // The fragment itself receives item clicks, which onItemClick hands to
                        // FuJianUtils.openAttachment.
                        FormCellShowFuJianView fuJianView = FormCellShowFuJianView.create(getActivity(), keyCell.getText(), valueCell.getUIValueFuJian());
                        fuJianView.setOnItemClickListener(this);
                        container.addView(fuJianView);
                        break;
                    default:
                        container.addView(FormCellShowView.create(getActivity(), keyCell.getText(), valueCell.getUIValue()));
                        break;
                }
            } else {
                // A key cell spanning 24 with no value becomes a FillView and, through continue,
                // gets no divider after it.
                if (keyCell.getSpan() == 24) {
                    FillView fillView = new FillView(getActivity(), keyCell);
                    container.addView(fillView);
                    continue;
                } else {
                    container.addView(FormCellShowView.create(getActivity(), keyCell.getText(), null));
                }
            }

            container.addView(createDivider());
        }
    }

    /**
     * A 1dp line across the parent width, indented 90dp on the left, in color_line.
     */
    public View createDivider() {
        View view = new View(getActivity());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(1));
        lp.leftMargin = DisplayUtil.dpToPx(90);
        view.setLayoutParams(lp);
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_line));

        return view;
    }

    @Override
    public void onItemClick(FuJianModel model) {
        FuJianUtils.openAttachment(getActivity(), model);
    }

    /**
     * Five value types return false; every other type is rendered.
     */
    private boolean isDisplayableType(int type) {
        switch(type) {
            case 110:
            case 107:
            case 120:
            case 119:
            case 116:
                return false;
            default:
                return true;
        }
    }
}
