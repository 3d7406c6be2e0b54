/*
 * Reads the goods list, bill id and mode flag from the arguments. It renders each goods item with
 * an AdderView, keeps a running total and fetches the warehouses for a picker. On submit it posts
 * every positive amount as JSON. The adapter writes amounts straight into the GoodsKindModel
 * objects in goodsList, so updateTotal and submit read the values the user set. The picker opens
 * only after the warehouse request has filled its lists, and submit also needs a name to be shown
 * in tvstart.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.dialog.LoopViewDialog;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Second inbound step: shows the chosen goods with adjustable amounts, lets the user pick a target
 * warehouse, and submits. fromGoodsBill decides which model fields are shown and which endpoint is
 * called.
 */
public class InboundGoodsTwoFragment extends BaseFragment {

    /**
     * warehouseList and warehouseNames are filled together in the same order, so an index from the
     * picker's names also selects the model here.
     */
    private List<RoomWarehouseModel> warehouseList = new ArrayList<>();
    private ArrayList<String> warehouseNames = new ArrayList<>();

    /**
     * Starts at 0 and changes only when the picker reports a choice. submit uses it to index
     * warehouseList.
     */
    private int selectedIndex;
    private LQRAdapterForRecyclerView<GoodsKindModel> adapter;
    /**
     * initData replaces this with the argument list before the adapter is built, so the adapter
     * wraps the passed list.
     */
    private ArrayList<GoodsKindModel> goodsList = new ArrayList<>();
    private boolean fromGoodsBill;
    private long billId;

    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.llone)
    LinearLayout llone;
    @BindView(R.id.lltwo)
    LinearLayout lltwo;
    @BindView(R.id.tvallcarnum)
    TextView tvallcarnum;
    @BindView(R.id.listview)
    LQRRecyclerView listview;
    @BindView(R.id.btncar)
    Button btncar;

    public static InboundGoodsTwoFragment newInstance(boolean fromGoodsBill, long billId, ArrayList<GoodsKindModel> list) {
        InboundGoodsTwoFragment fragment = new InboundGoodsTwoFragment();
        Bundle args = new Bundle();
        args.putSerializable("listData", list);
        // The boxed Long stored here is read back by getLong in initData.
        args.putSerializable("longData", billId);
        args.putBoolean("bool", fromGoodsBill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inboundgoods_two;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBackVisible(true);
        setBackClickListener(v -> getActivity().finish());
        setTitleText("确认入库");
        llone.setVisibility(View.GONE);
        lltwo.setVisibility(View.VISIBLE);
        btncar.setText("确认入库");
        // This enabled state is temporary; updateTotal in initData disables the button again if
        // every starting amount is zero.
        btncar.setEnabled(true);
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The list must be non-null, because both the adapter and updateTotal iterate it.
        goodsList = (ArrayList<GoodsKindModel>) getArguments().getSerializable("listData");
        billId = getArguments().getLong("longData");
        fromGoodsBill = getArguments().getBoolean("bool");
        // The adapter is set up before the total, so the list and the button state both reflect
        // each item's starting addNum. The warehouse request finishes later, on its own.
        initAdapter();
        loadWarehouses();

        updateTotal();
    }

    private void initAdapter() {
        // The null check means the adapter is built only once per fragment instance, bound to the
        // list read the first time.
        if (null == adapter) {
            adapter = new LQRAdapterForRecyclerView<GoodsKindModel>(getActivity(), goodsList, R.layout.listitem_choose_goods_right) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final GoodsKindModel item, int position) {
                    TextView tvname = helper.getView(R.id.tvname);
                    ImageView ivlogo = helper.getView(R.id.ivlogo);
                    AdderView madderviewe = helper.getView(R.id.madderviewe);
                    TextView tvnum = helper.getView(R.id.tvnum);
                    TextView tvcode = helper.getView(R.id.tvcode);
                    // Bill mode shows name, image, code and noNumber, and caps the adder at
                    // noNumber. For example, noNumber 5 shows "库存:5" and allows at most 5. Direct
                    // mode uses the goods-kind fields and sets no cap here.
                    if (fromGoodsBill) {
                        tvname.setText(item.getName());
                        if (item.getImage() != null && !item.getImage().isEmpty()) {
                            ImageLoader.load(getContext(), Utility.toImageUrl(item.getImage().get(0)), ivlogo, R.drawable.ic_lesson_def);
                        } else {
                            ivlogo.setImageResource(R.drawable.ic_lesson_def);
                        }
                        int num = item.getNoNumber();
                        tvnum.setText("库存:" + num);
                        tvcode.setText(item.getCode());
                        madderviewe.setMaxValue(num);
                    } else {
                        tvname.setText(item.getGoodsKindName());
                        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
                            ImageLoader.load(getContext(), Utility.toImageUrl(item.getGoodsKindImage().get(0)), ivlogo);
                        } else {
                            ivlogo.setImageDrawable(null);
                        }
                        tvnum.setText("库存:" + item.getEnterNumber());
                        tvcode.setText(item.getGoodsKindCode());
                    }
                    // The value comes from the model, so the amount survives when a row is rebound
                    // while scrolling; the listener then writes changes back and refreshes the
                    // total.
                    madderviewe.setValue(item.getAddNum());
                    madderviewe.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
                        @Override
                        public void onValueChanged(int value) {
                            item.setAddNum(value);
                            updateTotal();
                        }
                    });
                }
            };
            listview.setAdapter(adapter);
        }
    }

    /**
     * Sums addNum over all items. For example, amounts 2, 0 and 3 show "5" and enable the button,
     * while all zeros show "0" and disable it.
     */
    private void updateTotal() {
        int allNum = 0;
        for (GoodsKindModel item : goodsList) {
            allNum += item.getAddNum();
        }
        tvallcarnum.setText("" + allNum);
        btncar.setEnabled(allNum > 0);
    }

    @OnClick({R.id.llstart, R.id.btncar})
    void onClick(View v) {
        if (v.getId() == R.id.llstart) {
            // The list is empty until the warehouse request succeeds, or when the request failed,
            // so the picker does not open in those cases.
            if (null == warehouseNames || warehouseNames.isEmpty()) {
                return;
            }
            new LoopViewDialog(getActivity(), selectedIndex, warehouseNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    // The index and the shown name are updated together, and submit relies on that
                    // pairing.
                    selectedIndex = index;
                    RoomWarehouseModel item = warehouseList.get(index);
                    tvstart.setText(item.getName());
                }
            }).show();
        } else if (v.getId() == R.id.btncar) {
            submit();
        }
    }

    private void submit() {
        // The only check that a warehouse was chosen is that tvstart has text, which the picker
        // callback sets.
        if (TextUtils.isEmpty(tvstart.getText())) {
            showToast("请选择目标位置");
            return;
        }
        // Stay at -1 only if the list holds a null entry at selectedIndex.
        int type = -1;
        long id = -1;
        final RoomWarehouseModel room = warehouseList.get(selectedIndex);
        if (null != room) {
            type = room.getType();
            id = room.getId();
        }
        // Only items with a positive amount are sent, and values are strings. For example,
        // goodsKindId 12 with amount 3 becomes {"id":"12","number":"3"} in the JSON array.
        ArrayList<HashMap<String, String>> hashList = new ArrayList<>();
        for (GoodsKindModel goodsKindModel : goodsList) {
            if (goodsKindModel.getAddNum() > 0) {
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("id", goodsKindModel.getGoodsKindId() + "");
                stringHashMap.put("number", goodsKindModel.getAddNum() + "");
                hashList.add(stringHashMap);
            }
        }
        // fromGoodsBill sends billId and opens the result as type 1. Otherwise no billId is
        // sent and the result opens as type 2 with 0.
        if (fromGoodsBill) {
            ICRemote.inWarehouseGoodsBill(getActivity(), billId, type, id, new Gson().toJson(hashList), new INetCallBack() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable Object o) {
                    // On failure nothing is shown. On success the result dialog opens as a child
                    // fragment, carrying the chosen warehouse.
                    if (responseData.isSuccess()) {
                        InboundGoodsSuccessFragment.newInstance(1, billId, room).show(getChildFragmentManager(),
                                "inboundFragmnet_stock");
                    }
                }
            });
        } else {
            ICRemote.inWarehouseGoodsKind(getActivity(), type, id, new Gson().toJson(hashList), new INetCallBack() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable Object o) {
                    // The result opens with tag "inboundFragmnet_in", unlike the bill branch,
                    // which uses "inboundFragmnet_stock".
                    if (responseData.isSuccess()) {
                        InboundGoodsSuccessFragment.newInstance(2, 0, room).show(getChildFragmentManager(),
                                "inboundFragmnet_in");
                    }
                }
            });
        }
    }

    private void loadWarehouses() {
        ICRemote.getRoomWarehouses(getActivity(), new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData responseData, List<RoomWarehouseModel> o) {
                // Both lists are cleared before any refill, even when the request fails, so a
                // failed load leaves the picker unable to open.
                warehouseList.clear();
                warehouseNames.clear();
                if (responseData.isSuccess() && null != o) {
                    warehouseList.addAll(o);
                    for (RoomWarehouseModel model : o) {
                        warehouseNames.add(model.getName());
                    }
                }
            }
        });
    }

}
