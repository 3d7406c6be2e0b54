package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

/**
 * Lists goods kinds for the selected goods type, narrowed by an optional filter, and opens the
 * detail screen when an item is tapped.
 */
public class AllGoodsKindFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {
    /**
     * Returns a new fragment with no arguments. locationType and locationId start at 0.
     */
    public static AllGoodsKindFragment newInstance() {
        return new AllGoodsKindFragment();
    }

    /**
     * The last selected goods type, kept so setFilter can reload it with the new filter.
     */
    int selectedGoodsType;
    int locationType = 0;
    long locationId = 0;
    private int requestSeq;

    /**
     * Changing the filter reloads the current goods type immediately.
     */
    public void setFilter(int locationType, long locationId) {
        this.locationType = locationType;
        this.locationId = locationId;
        onKindSelected(selectedGoodsType);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        showEmptyText("暂无数据");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_googs_right;
    }

    @Override
    protected void onGoodsItemClick(int position) {
        super.onGoodsItemClick(position);
        GoodsKindModel item = goodsList.get(position);
        Bundle data = new Bundle();
        data.putLong("longData", item.getGoodsKindId());
        openActivity(GoodsKindDetailsActivity.class, data);
    }

    @Override
    protected void bindItem(LQRViewHolderForRecyclerView holder, GoodsKindModel item, int position) {
        super.bindItem(holder, item, position);
        // The first image is used. With a null or empty image list, the default image is shown.
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.load(getContext(), item.getGoodsKindImage().get(0), (ImageView) holder.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            holder.setImageResource(R.id.ivlogo, R.drawable.ic_lesson_def);
        }
        holder.setText(R.id.tvname, item.getGoodsKindName());
        holder.setText(R.id.tvstocknum, "库存：" + item.getEnterNumber());
        holder.setText(R.id.tvcode, item.getGoodsKindCode());
    }

    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        selectedGoodsType = goodsType;
        final int seq = ++requestSeq;
        // The list is cleared even on failure, so a failed request shows the empty text instead of
        // old items.
        ICRemote.getGoodsKindList(getActivity(), "", goodsType, 0, locationType, locationId, new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<GoodsKindModel> data) {
                if (seq != requestSeq) {
                    return;
                }
                goodsList.clear();
                if (response.isSuccess() && data != null) {
                    goodsList.addAll(data);
                }
                rightAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }
}
