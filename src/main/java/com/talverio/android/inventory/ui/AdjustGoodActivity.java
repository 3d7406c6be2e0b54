/*
 * Lets the user move goods of one kind from one location to another. initData reads the kind id
 * from the intent and fetches the locations with their counts. Picking a start location fills the
 * count picker and loads that location's goods into a checkable list. Choosing a destination plus
 * either checked goods or a nonzero count enables submit, which sends everything and closes the
 * screen about a second after success. The lists are shared between the network callbacks, the
 * pickers and the adapter, and the index fields point into them.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.frame.dialog.LoadingDialog;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.dialog.LoopViewDialog;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdjustGoodActivity extends BaseActivity {
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.llstart)
    LinearLayout llstart;
    @BindView(R.id.llto)
    LinearLayout llto;
    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.tvto)
    TextView tvto;
    @BindView(R.id.tvnum)
    TextView tvnum;
    @BindView(R.id.tvunbindnum)
    TextView tvunbindnum;
    @BindView(R.id.tvbindnum)
    TextView tvbindnum;
    @BindView(R.id.listview)
    LQRRecyclerView listview;
    @BindView(R.id.btndo)
    Button btndo;

    /**
     * Read once in initData; it is 0 when the intent has no "longData" extra, and every request
     * below sends it.
     */
    private long goodsKindId;
    private int totalCount;
    /**
     * Unbound count of the chosen start location; it sets the top value in numberOptions.
     */
    private int unboundCount;

    /**
     * Filled only by a successful, non-empty location response; warehouseNames is kept
     * index-aligned with it, so a picker index selects the same entry in both.
     */
    private ArrayList<RoomWarehouseModel> warehouses = new ArrayList<>();
    private ArrayList<String> warehouseNames = new ArrayList<>();
    /**
     * The counts "0" to unboundCount as strings, empty until a start location is chosen; numIndex
     * indexes it.
     */
    private ArrayList<String> numberOptions = new ArrayList<>();
    private LQRAdapterForRecyclerView<GoodsModel> adapter;

    private int startIndex = 0;
    private int toIndex = 0;
    private int numIndex = 0;

    /**
     * Shared by reference with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<GoodsModel> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adjust_good;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("调度");
        tvempty.setText("请先选择当前位置");
        llempty.setBackgroundResource(R.color.white);

        initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        goodsKindId = getIntent().getLongExtra("longData", 0);
        loadWarehouses();
    }

    /**
     * On a failed or empty response the method returns before clearing, so earlier lists stay;
     * with none loaded the location pickers do nothing. Example: a location named A holding 5
     * gives the picker entry "A(5)".
     */
    private void loadWarehouses() {
        ICRemote.getRoomGoodsNumbers(getActivity(), goodsKindId, new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<RoomWarehouseModel> data) {
                if (!response.isSuccess()) return;
                if (data == null || data.isEmpty()) return;
                warehouses.clear();
                warehouses.addAll(data);
                warehouseNames.clear();
                for (RoomWarehouseModel model : warehouses) {
                    warehouseNames.add(model.getName() + "(" + model.getNumber() + ")");
                }
            }
        });
    }

    /**
     * goods is cleared before the result is checked, so a failed request shows an empty list; the
     * empty view is hidden in both cases. type and id come from the chosen start location.
     */
    private void loadGoods(int type, long id) {
        ICRemote.getGoodsList(getActivity(), "", type, id, 0, goodsKindId, 0, "", "", 1, new INetCallBack<List<GoodsModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<GoodsModel> data) {
                goods.clear();
                if (response.isSuccess() && data != null) {
                    goods.addAll(data);
                }
                adapter.notifyDataSetChanged();
                llempty.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A non-empty start label means a start pick already ran and filled numberOptions, so
     * numberOptions.get(numIndex) has an entry. Checked goods ids are sent as a JSON array of
     * strings, e.g. ids 12 and 15 become ["12","15"].
     */
    private void submitAdjust() {
        if (TextUtils.isEmpty(tvstart.getText())) return;
        if (TextUtils.isEmpty(tvto.getText())) return;
        List<String> ids = new ArrayList<>();
        for (GoodsModel model : goods) {
            if (model.isChecked()) {
                ids.add("" + model.getGoodsId());
            }
        }
        String goodsIds = new Gson().toJson(ids);
        RoomWarehouseModel fromModel = warehouses.get(startIndex);
        RoomWarehouseModel toModel = warehouses.get(toIndex);
        ICRemote.allotGoodsKind(getActivity(), goodsKindId, fromModel.getType(), fromModel.getId(), toModel.getType(), toModel.getId(),
                numberOptions.get(numIndex),
                goodsIds, new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object o) {
                        if (!responseData.isSuccess()) return;
                        // After success a loading dialog shows, and a one-shot Timer dismisses it
                        // and finishes the activity 1000 ms later; cancel inside run ends the
                        // timer's thread.
                        final LoadingDialog dialog = new LoadingDialog(getActivity());
                        dialog.show();
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        }, 1000);
                    }
                });
    }

    //初始化适配器
    private void initAdapter() {
        // The null check keeps repeated calls from building a second adapter, so the one adapter
        // stays bound to goods.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<GoodsModel>(getActivity(), goods, R.layout.listitem_codebind_code) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    // Each code field falls back to a fixed label when empty; the first text
                    // always ends with a full-width slash.
                    helper.setText(R.id.tvcode1, TextUtils.isEmpty(item.getCode()) ? "未绑定识别码／" : item.getCode() + "／");
                    helper.setText(R.id.tvcode2, TextUtils.isEmpty(item.getUhf()) ? "未绑定盘库码" : item.getUhf());
                    ((LinearLayout) helper.getView(R.id.llcode)).setBackgroundResource(item.isCheck() ? R.drawable.bg_stroke_yellow_on_r : R.drawable.bg_box_on_r);
                    // The check flag drives both text colours and the background highlight set
                    // above.
                    helper.setTextColorRes(R.id.tvcode1, item.isCheck() ? R.color.color_yellow : R.color.color_66);
                    helper.setTextColorRes(R.id.tvcode2, item.isCheck() ? R.color.color_yellow : R.color.color_66);
                }
            };
            listview.setHasTransientState(true);
            // With nested scrolling off, the list scrolls with its parent instead of on its own.
            listview.setNestedScrollingEnabled(false);
            listview.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    GoodsModel item = goods.get(position);
                    item.setCheck(!item.isCheck());
                    adapter.notifyDataSetChanged();
                    updateButtonState();
                }
            });
        }
    }

    /**
     * llunm is only a click target, with no field; each branch dispatches on the view id.
     */
    @OnClick({R.id.llstart, R.id.llto, R.id.llunm, R.id.btndo})
    void onclick(View v) {
        if (v.getId() == R.id.llstart) {
            if (warehouseNames == null || warehouseNames.isEmpty())
                return;
            new LoopViewDialog(getActivity(), startIndex, warehouseNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    startIndex = index;
                    RoomWarehouseModel model = warehouses.get(startIndex);
                    tvstart.setText(model.getName());
                    // Example: a location holding 10 with 3 unbound shows 7 bound and 3 unbound,
                    // and numberOptions becomes "0","1","2","3".
                    totalCount = model.getNumber();
                    unboundCount = model.getNoNumber();
                    tvbindnum.setText("绑码物品(" + (totalCount - unboundCount) + ")");
                    tvunbindnum.setText("未绑码物品(" + unboundCount + ")");

                    numberOptions.clear();
                    for (int i = 0; i <= unboundCount; i++) {
                        numberOptions.add("" + i);
                    }
                    // Resetting to 0 keeps numIndex inside the rebuilt list, which may be shorter
                    // than before.
                    numIndex = 0;
                    tvnum.setText(numberOptions.get(numIndex));
                    updateButtonState();

                    // The callback replaces goods for the new start location asynchronously.
                    loadGoods(model.getType(), model.getId());
                }
            }).show();
        } else if (v.getId() == R.id.llto) {
            if (warehouseNames == null || warehouseNames.isEmpty())
                return;
            new LoopViewDialog(getActivity(), toIndex, warehouseNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    // Only the destination label and index change; the counts and goods stay as
                    // set by the start pick.
                    toIndex = index;
                    RoomWarehouseModel model = warehouses.get(toIndex);
                    tvto.setText(model.getName());
                    updateButtonState();
                }
            }).show();
        } else if (v.getId() == R.id.llunm) {
            if (numberOptions == null || numberOptions.isEmpty())
                return;
            new LoopViewDialog(getActivity(), numIndex, numberOptions, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    numIndex = index;
                    tvnum.setText(numberOptions.get(numIndex));
                    updateButtonState();
                }
            }).show();
        } else if (v.getId() == R.id.btndo) {
            submitAdjust();
        }
    }

    /**
     * If any goods item reports isChecked, submit is enabled exactly when a destination label is
     * set, whatever the count. Example for the other path: nothing checked, count "2" and a
     * destination chosen gives enabled; count "0" gives disabled.
     */
    private void updateButtonState() {
        for (GoodsModel model : goods) {
            if (model.isChecked()) {
                btndo.setEnabled(!TextUtils.isEmpty(tvto.getText()));
                return;
            }
        }
        // With no item checked, submit is enabled only when the count is above 0 and a destination
        // has been chosen.
        if (numIndex > 0 && !TextUtils.isEmpty(tvto.getText())) {
            btndo.setEnabled(true);
        } else {
            btndo.setEnabled(false);
        }
    }
}
