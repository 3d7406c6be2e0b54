/*
 * Right-side filter dialog for the stock list that lets the user choose one room or warehouse and
 * toggle two checkbox filters, then reports them to an OnFilterListener. Before the dialog is
 * shown, setFilter supplies the preset values and whether the code section is visible. onStart
 * builds the list adapter, applies those presets to the checkboxes and fetches rooms through
 * ICRemote. Checkbox states travel as -2 for on and 0 for off, and they are read back from the
 * views only when the filter button is pressed.
 */
package com.talverio.android.inventory.ui.filterdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class FilterStockDialog extends Dialog {
    @BindView(R.id.rerooms)
    LQRRecyclerView rerooms;
    @BindView(R.id.cb_code)
    CheckBox cb_code;
    @BindView(R.id.cb_uhf)
    CheckBox cb_uhf;
    @BindView(R.id.llcode)
    LinearLayout llcode;
    @BindView(R.id.tvcode_key)
    TextView tvcode_key;

    private long warehouseId;
    private int roomType;
    /**
     * Preset or last reported checkbox states; setFilter may pass any int, but only -2 shows as
     * checked, and the filter button turns both into -2 or 0.
     */
    private int codeState, uhfState;
    private List<RoomWarehouseModel> rooms = new ArrayList<>();
    private Context context;
    private LQRAdapterForRecyclerView adapter;
    /**
     * When false, onStart hides the code key label and its row.
     */
    private boolean codeMode;

    public FilterStockDialog(@NonNull Context context) {
        super(context, R.style.mDialogBase_Right);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_dialog_filter_stock);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full height, screen width minus 50dp, pinned to the right; the cast requires an Activity
        // context.
        params.width = DisplayUtil.getScreenWidth((Activity) context) - DisplayUtil.dp2px(50);
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Visibility is applied on each start, so a setFilter call between shows takes effect.
        tvcode_key.setVisibility(codeMode ? View.VISIBLE : View.GONE);
        llcode.setVisibility(codeMode ? View.VISIBLE : View.GONE);
        adapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(context, rooms, R.layout.listitem_checkstockmain) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int position) {
                helper.setText(R.id.tvname, item.getName());
                helper.getView(R.id.tvname).setEnabled(item.isChecked());
                helper.getView(R.id.llroot).setEnabled(!item.isChecked());
            }
        };
        rerooms.setAdapter(adapter);
        rerooms.setHasTransientState(true);
        rerooms.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                for (RoomWarehouseModel room : rooms) {
                    room.setCheck(false);
                }
                RoomWarehouseModel room = rooms.get(position);
                if (room != null) {
                    room.setCheck(true);
                    roomType = room.getType();
                    warehouseId = room.getId();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // -2 marks an active checkbox filter
        cb_code.setChecked(codeState == -2);
        cb_uhf.setChecked(uhfState == -2);
        loadRooms();
    }

    private void loadRooms() {
        ICRemote.getRoomWarehouses(getContext(), new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData responseData, List<RoomWarehouseModel> warehouses) {
                if (!responseData.isSuccess() || warehouses == null) return;
                rooms.clear();
                // A fresh model named 全部 is inserted at the head of the list, so it takes position
                // 0 in the adapter and shifts every fetched warehouse down by one.
                RoomWarehouseModel model = new RoomWarehouseModel();
                model.setName("全部");
                warehouses.add(0, model);
                // The scan includes that head entry, so it is the one checked whenever its id
                // equals warehouseId; the first match wins.
                for (RoomWarehouseModel warehouse : warehouses) {
                    if (warehouse.getId() == warehouseId) {
                        warehouse.setCheck(true);
                        break;
                    }
                }
                rooms.addAll(warehouses);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the pending room choice and both checkboxes without notifying the listener; the reset
     * is reported only if the filter button is pressed afterwards.
     */
    private void resetFilter() {
        roomType = 0;
        warehouseId = 0;
        if (rooms != null) {
            for (RoomWarehouseModel room : rooms) {
                room.setCheck(false);
            }
            adapter.notifyDataSetChanged();
        }
        codeState = uhfState = 0;
        cb_code.setChecked(false);
        cb_uhf.setChecked(false);
    }

    @OnClick({R.id.btnredo, R.id.btnfilter})
    void onclick(View view) {
        if (view.getId() == R.id.btnredo) {
            resetFilter();
        } else if (view.getId() == R.id.btnfilter) {
            // At this point the checkbox views decide the states and overwrite the preset values.
            codeState = cb_code.isChecked() ? -2 : 0;
            uhfState = cb_uhf.isChecked() ? -2 : 0;
            if (filterListener != null) {
                filterListener.onFilter(codeState, uhfState, roomType, warehouseId);
            }
            dismiss();
        }
    }

    /**
     * codeState and uhfState arrive as -2 or 0; roomType and warehouseId come from the last tapped
     * row, the preset, or a reset, which gives 0.
     */
    public interface OnFilterListener {
        void onFilter(int codeState, int uhfState, int roomType, long warehouseId);
    }

    OnFilterListener filterListener;

    public FilterStockDialog setFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    /**
     * Must be called before show, because onStart reads codeMode and the checkbox states.
     */
    public FilterStockDialog setFilter(boolean codeMode, int codeState, int uhfState, int roomType, long warehouseId) {
        this.codeMode = codeMode;
        this.roomType = roomType;
        this.warehouseId = warehouseId;
        this.codeState = codeState;
        this.uhfState = uhfState;
        return this;
    }
}
