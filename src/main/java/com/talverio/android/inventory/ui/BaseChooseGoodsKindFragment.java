/*
 * A two-pane chooser for goods: the left list shows one kind per GoodsType constant, and the right
 * list shows goods of type T that a subclass loads. initData creates both adapters, fills kindList
 * in GoodsType order with the first kind checked, and then calls onKindSelected with the first
 * kind's code. A tap on a kind moves the check to that kind and calls onKindSelected again.
 * Subclasses supply the row layout and binding, fill the shared goodsList, and call
 * updateEmptyState. At least one GoodsType constant is needed, because goodsTypes[0] is read
 * without a check.
 */
package com.talverio.android.inventory.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.BaseGoodLinkBean;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.enumtype.GoodsType;

import java.util.ArrayList;

public abstract class BaseChooseGoodsKindFragment<T extends BaseGoodLinkBean> extends BaseFragment{
    @BindView(R.id.left_view)
    LQRRecyclerView left_view;
    @BindView(R.id.right_view)
    LQRRecyclerView right_view;

    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    /**
     * Shows kindList in the left pane; the click handling lives in its convert method.
     */
    protected LQRAdapterForRecyclerView<RoomWarehouseModel> leftAdapter;
    /**
     * Same order as goodsTypes, so a left-pane position indexes goodsTypes directly.
     */
    protected ArrayList<RoomWarehouseModel> kindList = new ArrayList<>();
    /**
     * Shared with rightAdapter; subclasses clear and refill it in place, so the adapter keeps the
     * same list reference.
     */
    protected ArrayList<T> goodsList = new ArrayList<>();
    protected LQRAdapterForRecyclerView<T> rightAdapter;
    protected GoodsType[] goodsTypes;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_goodskind;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The adapters must exist before the loop below, because leftAdapter is notified right
        // after kindList is filled.
        initAdapters();
        goodsTypes = GoodsType.values();
        for(int i=0;i<goodsTypes.length;i++){
            GoodsType goodsType = goodsTypes[i];
            RoomWarehouseModel roomWarehouseModel = new RoomWarehouseModel();
            roomWarehouseModel.setName(goodsType.getLabel());
            // Only the first kind starts checked, which matches the onKindSelected call for
            // goodsTypes[0] below.
            if(i==0)
                roomWarehouseModel.setCheck(true);
            kindList.add(roomWarehouseModel);
        }
        leftAdapter.notifyDataSetChanged();
        onKindSelected(goodsTypes[0].getCode());
    }

    private void initAdapters() {
        if (leftAdapter == null) {
            leftAdapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(getActivity(), kindList, R.layout.listitem_googs_left) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int position) {
                    TextView tvname = helper.getView(R.id.tvname);
                    tvname.setText(item.getName());
                    // The checked kind is drawn disabled, which marks the current selection.
                    tvname.setEnabled(!item.isChecked());
                    // The row position is stored as a tag, so the shared listener reads the
                    // position of the view that was actually tapped.
                    tvname.setTag(position);
                    tvname.setOnClickListener(v -> {
                        int index = (Integer) v.getTag();
                        // Every check is cleared first, so exactly one kind stays checked after
                        // the tap.
                        for (RoomWarehouseModel roomWarehouseModel : kindList) {
                            roomWarehouseModel.setCheck(false);
                        }
                        kindList.get(index).setCheck(true);
                        leftAdapter.notifyDataSetChanged();
                        // The same index maps back to the GoodsType, because kindList was built in
                        // goodsTypes order.
                        onKindSelected(goodsTypes[index].getCode());
                    });
                }
            };
            left_view.setAdapter(leftAdapter);
        }

        if (rightAdapter == null) {
            rightAdapter = new LQRAdapterForRecyclerView<T>(getActivity(), goodsList, getItemLayoutId()) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, T item, int position) {
                    bindItem(helper,item,position);
                }
            };
            right_view.setAdapter(rightAdapter);
            rightAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    onGoodsItemClick(position);
                }
            });
        }
    }
    /**
     * Layout resource inflated for each right-pane row.
     */
    public abstract  int getItemLayoutId();
    /**
     * Default binding does nothing; subclasses fill the row views here.
     */
    protected void bindItem(LQRViewHolderForRecyclerView helper,T item,int position){}

    /**
     * Hook that receives the selected GoodsType code; subclasses load goodsList here.
     */
    protected void onKindSelected(int goodsType){

    }

    /**
     * Hook that receives the tapped row's index into goodsList.
     */
    protected void onGoodsItemClick(int position){

    }

    /**
     * Exactly one of the list and the empty view is visible: the list when goodsList has items,
     * the empty view when it is null or empty.
     */
    protected void updateEmptyState(){
        right_view.setVisibility(goodsList != null && !goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        llempty.setVisibility(goodsList ==null || goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty text keeps the empty view's current text.
     */
    public void showEmptyText(String text) {
        if(!TextUtils.isEmpty(text))
            tvempty.setText(text);
    }
}
