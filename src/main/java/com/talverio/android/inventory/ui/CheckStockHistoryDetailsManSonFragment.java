/*
 * Lists the goods for one state tab of an inventory check, filtered by goods kind. initView reads
 * inventoryId and state from the arguments written by newInstance. onKindSelected requests the
 * goods for the chosen kind and refills the inherited goodsList. bindItem draws each row, showing
 * stock and counted number.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

/**
 * One goods list per tab. The "type" argument is the tab state (-1 to 2) and is sent with every
 * goods request, together with inventoryId and the chosen kind.
 */
public class CheckStockHistoryDetailsManSonFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {


    private long inventoryId;
    private int state;

    public static CheckStockHistoryDetailsManSonFragment newInstance(long inventoryId, int state) {
        CheckStockHistoryDetailsManSonFragment fragment = new CheckStockHistoryDetailsManSonFragment();
        Bundle args = new Bundle();
        args.putLong("longData", inventoryId);
        args.putInt("type", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_googs_right;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvempty.setText("暂无数据");
        // Both keys match those written by newInstance. A missing key reads as 0.
        inventoryId = getArguments().getLong("longData");
        state = getArguments().getInt("type");
    }

    @Override
    protected void bindItem(LQRViewHolderForRecyclerView holder, GoodsKindModel item, int postion) {
        super.bindItem(holder, item, postion);

        // Only the first image is loaded. A null or empty image list shows the default image.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ImageLoader.load(getContext(), item.getImage().get(0), holder.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            holder.setImageResource(R.id.ivlogo, R.drawable.ic_lesson_def);
        }
        holder.setText(R.id.tvname, item.getName());
        // The stock shown here is the number the counted value is compared against below.
        holder.setText(R.id.tvstocknum, "库存：" + item.getNumber());
        holder.setText(R.id.tvcode, item.getCode());
        // With stock 10: a count of 0 shows the "未盘库" text in the neutral color, 7 shows "实际:7" in
        // red, 12 shows it in green, and 10 shows it in neutral. A count of 0 always takes the
        // first branch, even when stock is also 0.
        TextView tvnum = holder.getView(R.id.tvinventorynum);
        int inventoryNumber = item.getInventoryNumber();
        if (inventoryNumber == 0) {
            tvnum.setText("未盘库");
            tvnum.setTextColor(getResources().getColor(R.color.color_33));
        } else if (inventoryNumber < item.getNumber()) {
            tvnum.setText("实际:" + inventoryNumber);
            tvnum.setTextColor(getResources().getColor(R.color.color_red));
        } else if (inventoryNumber > item.getNumber()) {
            tvnum.setText("实际:" + inventoryNumber);
            tvnum.setTextColor(getResources().getColor(R.color.color_green));
        } else {
            tvnum.setText("实际:" + inventoryNumber);
            tvnum.setTextColor(getResources().getColor(R.color.color_33));
        }
    }

    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        // Each request sends the tab state and the inventory id from the arguments, together with
        // the chosen kind.
        ICRemote.getArtificialGoodsKindList(getActivity(), inventoryId, state, goodsType, new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData r, @Nullable List<GoodsKindModel> model) {
                // The list is cleared on every response. A failed request or a null body therefore
                // leaves an empty list rather than the previous kind's goods.
                goodsList.clear();
                if (r.isSuccess() && model != null) {
                    goodsList.addAll(model);
                }
                rightAdapter.notifyDataSetChanged();
                // Runs after the adapter is notified, so the empty view follows the new size of
                // goodsList.
                updateEmptyState();
            }
        });
    }
}
