/*
 * Lists goods bills for acceptance, one row per GoodsBillModel, using the acceptance row layout.
 * Its nested holder receives its views from the generated binding class and fills them in
 * bindData. Each row shows the bill name, its creation date, the total goods count and the
 * received and outstanding counts. The record is attached to the top layout as a tag.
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
import com.talverio.android.inventory.bean.GoodsBillModel;

import java.util.List;

public class GoodsAcceptListAdapter extends MyNiuBAdapter<GoodsBillModel> {
    public GoodsAcceptListAdapter(Context context, List<GoodsBillModel> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.litsitem_goodsaccept;
    }

    @Override
    public MyViewHolder<GoodsBillModel> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    /**
     * The binding class sets these fields by name, so renaming one means changing it there as
     * well.
     */
    class CourseViewHolder extends MyViewHolder<GoodsBillModel> {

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
        @BindView(R.id.tvreadnum)
        TextView tvreadnum;

        @Override
        public void bindData(int position, GoodsBillModel item) {
            // An empty name leaves the title as it was, which on a recycled row is the previous
            // bill's name.
            if (!TextUtils.isEmpty(item.getGoodsBillName())){
                tvtitle.setText(item.getGoodsBillName());
            }
            tvdate.setText(DateTime.formatDate(item.getCreateTime()));
            // The counts are concatenated into strings so that setText treats them as text and not
            // as resource ids.
            tvallnum.setText(""+item.getGoodsNumber());
            tvreadnum.setText(""+item.getInGoodsNumber());
            tvunreadnum.setText(""+item.getNoGoodsNumber());
            // The bill is stored on the top layout so that code holding only the view can recover
            // which record the row shows.
            lltop.setTag(item);
        }

        public CourseViewHolder(View view) {
            super(view);
        }
    }
}
