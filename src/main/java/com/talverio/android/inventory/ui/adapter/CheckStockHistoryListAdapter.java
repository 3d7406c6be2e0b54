/*
 * Lists stock-check history records, one row per CheckStockModel, using the history row layout.
 * The nested holder gets its view fields through the matching generated binding class and fills
 * them from each record in bindData. Each row shows a location title, the creation date and three
 * counts taken from the record.
 */
package com.talverio.android.inventory.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.CheckStockModel;

import java.util.List;

public class CheckStockHistoryListAdapter extends MyNiuBAdapter<CheckStockModel> {
    public CheckStockHistoryListAdapter(Context context, List<CheckStockModel> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.litsitem_checkstockhistory;
    }

    @Override
    public MyViewHolder<CheckStockModel> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    /**
     * Its field names must stay as they are, because the binding class assigns them directly by
     * name.
     */
    class CourseViewHolder extends MyViewHolder<CheckStockModel> {

        @BindView(R.id.lltop)
        LinearLayout lltop;
        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.tvdate)
        TextView tvdate;

        @BindView(R.id.tvallnum)
        TextView tvallnum;
        @BindView(R.id.tvunreadnum)
        TextView tvunreadnum;
        @BindView(R.id.tvunstocknum)
        TextView tvunstocknum;
        @BindView(R.id.tvunerrornum)
        TextView tvunerrornum;

        @Override
        public void bindData(int position, CheckStockModel item) {
            // The room name is written after the warehouse name, so when both are set the room
            // name wins. If neither is set, the title keeps whatever text the recycled row held
            // before.
            if (!TextUtils.isEmpty(item.getWarehouseName())){
                tvtitle.setText(item.getWarehouseName());
            }
            if (!TextUtils.isEmpty(item.getRoomName())){
                tvtitle.setText(item.getRoomName());
            }
            tvdate.setText(DateTime.formatDate(item.getCreateTime()));
            // Counts are turned into text by string concatenation; passing the int straight to
            // setText would be read as a resource id.
            tvunreadnum.setText(""+item.getUnidentifiedNumber());
            tvunstocknum.setText(""+item.getNoInventoryNumber());
            tvunerrornum.setText(""+item.getErrorNumber());
        }

        public CourseViewHolder(View view) {
            super(view);
        }
    }
}
