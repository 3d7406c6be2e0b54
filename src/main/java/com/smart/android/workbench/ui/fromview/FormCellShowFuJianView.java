/*
 * Shows one read-only row with a fixed-width grey label on the left and a vertical list of
 * attachments on the right. create builds the row, sets the label and hands the list to a
 * FuJianShowAdapter. The row registers itself as that adapter's item listener and passes each
 * tapped attachment on to its own OnItemClickListener. That listener is read at click time, so it
 * may be set after create.
 */
package com.smart.android.workbench.ui.fromview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.adapter.FuJianShowAdapter;

import java.util.ArrayList;

/**
 * 附件内容展示
 */
public class FormCellShowFuJianView extends LinearLayout implements FuJianShowAdapter.OnItemClickListener{
    private RecyclerView recyclerView;
    private TextView leftLabel;

    /**
     * Outer listener that receives the attachment relayed from the adapter; tapped items are
     * dropped while it is null.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public FormCellShowFuJianView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);//HORIZONTAL
        initViews();
    }

    /**
     * 创建对象
     */
    public static FormCellShowFuJianView create(Context context,String label,ArrayList<FuJianModel> fuJians){
        // setFuJians is called right after the label, so a null list leaves the row with no
        // adapter and nothing to show.
        FormCellShowFuJianView formCellShowFuJianView = new FormCellShowFuJianView(context);
        formCellShowFuJianView.setLeftLabel(label);
        formCellShowFuJianView.setFuJians(fuJians);
        return formCellShowFuJianView;
    }

    private void initViews(){
        // The 15dp inset on all four sides matches FormCellShowView, so attachment rows line up
        // with plain text rows.
        int dp15 = DisplayUtil.dp2px(15);
        this.setPadding(dp15,dp15,dp15,dp15);
        leftLabel = new TextView(getContext());
        leftLabel.setGravity(Gravity.CENTER_VERTICAL);
        leftLabel.setTextSize(14);
        leftLabel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_99));
        // The fixed 80dp label width keeps every value column starting at the same x across
        // stacked rows; longer labels wrap instead of pushing the list.
        LinearLayout.LayoutParams labelLP = new LinearLayout.LayoutParams(DisplayUtil.dp2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(leftLabel,labelLP);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        // The list is added without explicit params, so the horizontal LinearLayout gives it
        // wrap-content in both directions.
        this.addView(recyclerView);
    }

    public void setLeftLabel(String str){
        leftLabel.setText(str);
    }

    /**
     * A null list is ignored and any earlier adapter stays in place; each non-null call replaces
     * the adapter with a new one.
     */
    public void setFuJians(ArrayList<FuJianModel> fuJianModels){
        if(fuJianModels!=null) {
            FuJianShowAdapter adapter = new FuJianShowAdapter(getContext(), fuJianModels);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Relay from FuJianShowAdapter to the outer listener; nothing is done with the attachment
     * here.
     */
    @Override
    public void onItemClick(FuJianModel fuJianModel) {
        if(itemClickListener!=null){
            itemClickListener.onItemClick(fuJianModel);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(FuJianModel fuJianModel);
    }
}
