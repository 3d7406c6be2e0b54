/*
 * Lists the goods of one stock check, fetched with ICRemote.getCheckStockInfo using the id from
 * the "longData" argument. The unidentified goods come first and the inventory goods after them;
 * the inventory goods are flagged as recognized. Each group is shown under a header that gives its
 * label and count. initView sets up the adapter and hides the empty view, and initData then reads
 * the id and loads, so the adapter exists before the response arrives.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CheckStockHistoryDetailsHufFragment  extends BaseFragment {

    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.read_listview)
    LQRRecyclerView read_listview;
    /**
     * Ordered as all unidentified goods, then all recognized goods; the header logic depends on
     * this grouping.
     */
    private List<GoodsModel> goodsList = new ArrayList<>();
    private LQRAdapterForRecyclerView adapter;
    private long checkId;
    /**
     * Group sizes from the last successful response, shown in the group headers.
     */
    private int inventoryCount;
    private int unidentifiedCount;

    public static CheckStockHistoryDetailsHufFragment newInstance(long checkId) {
        CheckStockHistoryDetailsHufFragment fragment = new CheckStockHistoryDetailsHufFragment();
        Bundle args = new Bundle();
        args.putLong("longData",checkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkstockhistorydetails_huf;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        llempty.setVisibility(View.GONE);
        tvempty.setText("暂无数据");
        initAdapter();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The arguments are read without a null check; newInstance always sets them.
        checkId = this.getArguments().getLong("longData");
        loadData();
    }

    private void initAdapter() {
        read_listview.setHasTransientState(true);
        read_listview.setNestedScrollingEnabled(false);


        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView(getActivity(), goodsList, R.layout.listitem_doing_stockdetails) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Object item1, int position) {
                    GoodsModel item = (GoodsModel) item1;
                    LinearLayout llmain = helper.getView(R.id.llmain);
                    // Every row gets 15dp of top padding, and only the last row also gets 15dp at
                    // the bottom.
                    if (position == goodsList.size() - 1)
                        llmain.setPadding(0, DisplayUtil.dp2px(15), 0, DisplayUtil.dp2px(15));
                    else
                        llmain.setPadding(0, DisplayUtil.dp2px(15), 0, 0);

                    helper.setText(R.id.tvname, item.getName());
                    helper.setText(R.id.tvvalue, item.getUhf());
                    RelativeLayout llsub = helper.getView(R.id.lltop);
                    TextView textView = helper.getView(R.id.tvunread_key);
                    TextView tvcount = helper.getView(R.id.tvunreadnum);
                    // Made visible on each bind because a reused row may have had its header
                    // hidden.
                    llsub.setVisibility(View.VISIBLE);
                    tvcount.setTextColor(getResources().getColor(R.color.color_33));
                    // a group header is shown only where the recognition state changes
                    if (position == 0) {
                        llsub.setVisibility(View.VISIBLE);
                        textView.setText(item.isRecognitio() ? "已识别" : " 未识别");
                        tvcount.setText(item.isRecognitio()?("(" + inventoryCount + ")"):("(" + unidentifiedCount + ")"));
                    } else {
                        GoodsModel goodsModel = goodsList.get(position - 1);
                        if(goodsModel.isRecognitio() == item.isRecognitio())
                            llsub.setVisibility(View.GONE);
                        else {
                            llsub.setVisibility(View.VISIBLE);
                            textView.setText(item.isRecognitio() ? "已识别" : "未识别");
                            tvcount.setText(item.isRecognitio()?("(" + inventoryCount + ")"):("(" + unidentifiedCount + ")"));
                        }

                    }

                }
            };
            read_listview.setAdapter(adapter);
        }
    }
    private void loadData() {
        ICRemote.getCheckStockInfo(getActivity(),checkId, new INetCallBack<CheckStockModel>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable CheckStockModel data) {
                // The list is cleared before the success check, so a failed load shows the empty
                // view instead of old rows.
                goodsList.clear();
                if (rd.isSuccess()) {
                    ArrayList<GoodsModel> inventoryGoodsList = data.getInventoryGoodsList();
                    ArrayList<GoodsModel> unidentifiedGoodsList = data.getUnidentifiedGoodsList();
                    goodsList.addAll(unidentifiedGoodsList);
                    for (GoodsModel goodsModel : inventoryGoodsList) {
                        // The recognized flag is the only thing that separates the two groups in
                        // the adapter.
                        goodsModel.setRecognitio(true);
                    }
                    goodsList.addAll(inventoryGoodsList);
                    // The counts are stored before the notify below, so the headers bind with the
                    // new numbers.
                    inventoryCount = inventoryGoodsList.size();
                    unidentifiedCount = unidentifiedGoodsList.size();
                }
                adapter.notifyDataSetChanged();
                llempty.setVisibility(goodsList==null||goodsList.isEmpty()?View.VISIBLE:View.GONE);
            }
        });

    }
}
