/*
 * Shows the goods kinds of the selected type with a counter on each row, and tracks which kinds
 * have a non-zero count. Its starting choices come from the "listData" argument, which newInstance
 * sets and initView reads. Each kind selection loads that type's list from the remote, copies the
 * remembered counts onto the new items and refreshes the list. Each counter change updates the
 * item, the chosen map and the listener.
 */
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
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddGoodsByChooseFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {

    private ArrayList<GoodsKindModel> goods = new ArrayList<>();

    /**
     * Holds only kinds with a non-zero count, keyed by kind id. It outlives list reloads, so
     * counts survive switching between types.
     */
    private HashMap<Long, GoodsKindModel> chosenGoods = new HashMap<>();
    /**
     * Increased on each kind selection. A reply is applied only if it belongs to the latest
     * request.
     */
    private int requestSeq;

    public static AddGoodsByChooseFragment newInstance(ArrayList<GoodsKindModel> goods) {
        AddGoodsByChooseFragment fragment = new AddGoodsByChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listData", goods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvempty.setText("暂无数据");
        // Null when the caller passed no list, in which case the chosen map starts empty.
        goods = (ArrayList<GoodsKindModel>) getArguments()
                .getSerializable("listData");
        if (goods != null && !goods.isEmpty()){
            for (GoodsKindModel model : goods){
                chosenGoods.put(model.getGoodsKindId(), model);
            }
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    protected void bindItem(final LQRViewHolderForRecyclerView helper, final GoodsKindModel item, final int position) {
        super.bindItem(helper, item, position);
        helper.setText(R.id.tvname, item.getGoodsKindName());
        // Only the first image is shown. Items without images show the default image.
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()){
            ImageLoader.load(getContext(), item.getGoodsKindImage().get(0)
                    , (ImageView) helper.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            helper.setImageResource(R.id.ivlogo, R.drawable.ic_lesson_def);
        }
        AdderView madderview = (AdderView) helper.getView(R.id.madderviewe);
        // The counter starts from the item's stored count, so a rebound row shows the count
        // already chosen.
        madderview.setValue(item.getAddNum());
        madderview.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // The count is stored on the item itself, so the next bind of this row shows the
                // new value.
                item.setAddNum(value);
                rightAdapter.notifyItemChanged(position);
                // A zero count removes the kind from the map, and any other value adds or replaces
                // it.
                if (value == 0) {
                    if (chosenGoods.containsKey(item.getGoodsKindId())){
                        chosenGoods.remove(item.getGoodsKindId());
                    }
                } else {
                    chosenGoods.put(item.getGoodsKindId(), item);
                }
                // The listener is told even when the count drops to zero, so the receiver gets the
                // item with addNum 0.
                if (listener != null){
                    listener.onGoodsChosen(item);
                }
            }
        });
    }

    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        final int seq = ++requestSeq;
        ICRemote.getRootGoodsKindList(getActivity(), "", goodsType,
                new INetCallBack<List<GoodsKindModel>>(){
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable List<GoodsKindModel> data) {
                        // A slower reply to an earlier selection is ignored. For example, select
                        // type A (seq 1), then type B (seq 2): if A's reply arrives last, 1 != 2
                        // and the list keeps B's items.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Clearing happens before the success check, so a failed or null reply
                        // leaves an empty list and shows the empty state.
                        goodsList.clear();
                        if (responseData.isSuccess() && data != null){
                            // carry the counts already chosen over to the freshly loaded items
                            for (Long id : chosenGoods.keySet()){
                                GoodsKindModel model = chosenGoods.get(id);
                                // Each chosen kind is matched by id against the new items,
                                // stopping at the first hit. Chosen kinds that are not in this
                                // type's list stay in the map unchanged.
                                for (GoodsKindModel goodsKindModel : data){
                                    if (goodsKindModel.getGoodsKindId() == model.getGoodsKindId()){
                                        goodsKindModel.setAddNum(model.getAddNum());
                                        break;
                                    }
                                }
                            }
                            goodsList.addAll(data);
                        }
                        rightAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                }
        );
    }

    OnChooseListener listener;
    /**
     * Set by the host before any counts change. Without a listener, changes are kept only in this
     * fragment.
     */
    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    public interface OnChooseListener{
        void onGoodsChosen(GoodsKindModel model);
    }

}
