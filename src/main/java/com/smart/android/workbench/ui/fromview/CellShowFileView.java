/*
 * Displays a label and a read-only list of attachments whose items show title, size and an icon
 * chosen from the file URL, and open the attachment on tap. setCells takes the label from the
 * first cell and parses the second cell's value as a JSON array of FuJianModel, while setFiles
 * takes a list directly. Both copy into the one files list the adapter wraps, and setAdapter
 * creates that adapter on first use and afterwards only notifies it.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.R;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.ExplorUtils;

/**
 * 展示附件的布局(几个字,附件名称列表的field)
 *
 */

public class CellShowFileView extends CellView {
    private TextView keyView;
    private LQRRecyclerView recyclerView;
    private ArrayList<FuJianModel> files = new ArrayList<>();
    private LQRAdapterForRecyclerView<FuJianModel> adapter;

    public CellShowFileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CellShowFileView(Context context, int style) {
        super(context, style);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_layout_cellview_file;
    }

    @Override
    protected void initView() {
        super.initView();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // 15 dp left and 5 dp top padding, none on the right or bottom.
        setPadding(DisplayUtil.dpToPx(15), DisplayUtil.dpToPx(5), 0, 0);

        keyView = (TextView) findViewById(R.id.tvkey);
        recyclerView = (LQRRecyclerView) findViewById(R.id.rvFile);
    }

    public void setSubjectStyle(Attribute subject) {
        if (recyclerView != null && subject != null) {
            // Edits the existing layout params in place; nothing changes when either the list or
            // the attribute is null.
            LinearLayout.LayoutParams lpChild = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lpChild.leftMargin = subject.marginLeft;
            lpChild.topMargin = subject.marginTop;
            lpChild.rightMargin = subject.marginRight;
            lpChild.bottomMargin = subject.marginBottom;
        }
    }

    private void setAdapter(final Context context) {
        // The adapter is built only once, around the files list. Later calls change that
        // list's contents and notify the adapter.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<FuJianModel>(context, files, R.layout.wb_listitem_fujian_show) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FuJianModel item, int position) {
                    helper.setText(R.id.tvtitle, item.getTitle());
                    helper.setText(R.id.tvsize, item.getSize());

                    ImageView logo = (ImageView) helper.getView(R.id.ivlogo);
                    logo.setImageResource(ExplorUtils.getFileIcon(item.getUrl()));
                }
            };
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View child, int position) {
                    // The position indexes files, the same list the adapter displays, so the
                    // tapped row and the opened attachment stay in step.
                    FuJianModel fuJian = files.get(position);
                    FuJianUtils.openAttachment(context,fuJian);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCells(ArrayList<CellModel> cells) {
        // Null or empty input leaves the view unchanged, label included.
        if (cells == null || cells.isEmpty()) {return;}

        CellModel key = cells.get(0);
        keyView.setText(key.getText());

        // With a single cell only the label is set and the list keeps whatever it held.
        if (cells.size() > 1) {

            CellModel value = cells.get(1);
            String data = value.getValue();
            if (TextUtils.isEmpty(data)) {return;}
            ArrayList<FuJianModel> files = new Gson().fromJson(
                    data, new TypeToken<List<FuJianModel>>() {
                    }.getType());

            // An empty value or empty parsed list returns early without touching the current
            // files, so the adapter is only created once some non-empty list arrives.
            if (files != null && !files.isEmpty()) {
                this.files.clear();
                this.files.addAll(files);

                setAdapter(getContext());
            }
        }
    }

    public void setFiles(ArrayList<FuJianModel> files) {
        // Null or empty input is ignored rather than clearing the shown list, so this method
        // cannot be used to empty it.
        if (files!=null && !files.isEmpty()){
            this.files.clear();
            this.files.addAll(files);
            setAdapter(getContext());
        }
    }
}
