/*
 * Lets the user pick a room or warehouse from a list fetched by ICRemote.getRoomWarehouses, then
 * shows per-type counts for the chosen one from ICRemote.getRoomGoodsTypeNumbers. The intent's
 * roomId or warehouseId decides the initial pick, falling back to the first entry. The counts go
 * into a second list whose first row is a header. The "next" button appears only when the last
 * row's total is positive, and opens one of two check screens depending on the flags derived from
 * that row. A RoomWarehouseModel posted on EventBus carries a finished check's result, which is
 * shown and copied onto the selected room. loadDetails notifies detailAdapter, so initAdapters
 * must have run before any load starts.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckStockMainActivity extends BaseActivity {
    /**
     * Backs roomAdapter; it is refilled in place with clear/addAll so the adapter keeps seeing the
     * same list object.
     */
    private List<RoomWarehouseModel> roomList = new ArrayList<>();
    /**
     * Backs detailAdapter. Index 0 is an empty model used only as the header row, the server rows
     * follow, and the last row is read as the totals row.
     */
    private List<RoomWarehouseModel> detailList = new ArrayList<>();
    @BindView(R.id.listview)
    LQRRecyclerView listview;
    @BindView(R.id.detalisListview)
    LQRRecyclerView detalisListview;
    @BindView(R.id.btndo)
    Button btndo;
    @BindView(R.id.llcheckresult)
    RelativeLayout llcheckresult;
    @BindView(R.id.tvunread)
    TextView tvunread;
    @BindView(R.id.tvuncheck)
    TextView tvuncheck;
    @BindView(R.id.tverrornum)
    TextView tverrornum;
    /**
     * 房间/仓库的适配器
     */
    private LQRAdapterForRecyclerView roomAdapter;
    /**
     * 设置物品详细信息的适配器
     */
    private LQRAdapterForRecyclerView detailAdapter;
    
    /**
     * Filled from string extras in initData and left at 0 when absent; only values above 0 take
     * part in the initial selection.
     */
    private long roomId;
    private long warehouseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock_main;
    }

    /**
     * Marks the posted model as checked and shows its counts, then copies those counts onto the
     * roomList entry whose id equals selectedRoom's. Re-selecting that room later shows the stored
     * result through showCheckResult. The copy is keyed on selectedRoom, not on the event's own
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RoomWarehouseModel roomWarehouseModel) {
        if (roomWarehouseModel != null) {
            roomWarehouseModel.setStockChecked(true);
            showCheckResult(roomWarehouseModel);
            if (selectedRoom != null) {
                for (RoomWarehouseModel room : roomList) {
                    if (room.getId() == selectedRoom.getId()) {
                        room.setStockChecked(true);
                        room.setUnReadNum(roomWarehouseModel.getUnReadNum());
                        room.setUnCheckNum(roomWarehouseModel.getUnCheckNum());
                        room.setErrorNum(roomWarehouseModel.getErrorNum());
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // results.
        EventBus.getDefault().register(this);
        setTitleText("盘库");
        
        // The button stays hidden until a details load finds a positive total, and disabled until
        // a room is selected.
        btndo.setVisibility(View.GONE);
        btndo.setEnabled(false);
        initAdapters();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                roomId = Utility.parseLong(bundle.getString("roomId"));
                warehouseId = Utility.parseLong(bundle.getString("warehouseId"));
            }
        }
        loadRooms();
    }

    /**
     * Set by selectRoom or a list click. Read by the event handler, the details callback and
     * onclick.
     */
    private RoomWarehouseModel selectedRoom;
    /**
     * The result panel is shown only for a room flagged as stock-checked. Otherwise it is hidden,
     * so switching to an unchecked room clears the previous room's counts from view.
     */
    private void showCheckResult(RoomWarehouseModel room) {
        if (room != null && room.isStockChecked()) {
            llcheckresult.setVisibility(View.VISIBLE);
            tvunread.setText("" + room.getUnReadNum());
            tvuncheck.setText("" + room.getUnCheckNum());
            tverrornum.setText("" + room.getErrorNum());
        } else {
            llcheckresult.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化两个适配器
     */
    private void initAdapters() {
        if (roomAdapter == null) {
            roomAdapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(
                    getContext(), roomList, R.layout.listitem_horizontal_choose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int
                        position) {
                    // The selected entry gets its name view disabled and its underline shown.
                    // Every other entry keeps the underline INVISIBLE, so the row height does not
                    // change.
                    helper.setText(R.id.tvname, item.getName());
                    
                    helper.getView(R.id.tvname).setEnabled(!item.isChecked());
                    helper.setViewVisibility(R.id.view_line, item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
            };
            listview.setAdapter(roomAdapter);
            roomAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView,
                                         int position) {
                    // Single selection: every flag is cleared before the clicked entry is set,
                    // then the whole list is redrawn.
                    for (RoomWarehouseModel room : roomList) {
                        room.setCheck(false);
                    }
                    RoomWarehouseModel roomWarehouseModel = roomList.get(position);
                    if (roomWarehouseModel != null) {
                        roomWarehouseModel.setCheck(true);
                    }
                    roomAdapter.notifyDataSetChanged();
                    //next step
                    btndo.setEnabled(true);
                    selectedRoom = roomWarehouseModel;
                    showCheckResult(selectedRoom);
                    // Each click reloads the counts, which also recomputes the button visibility
                    // and the selected room's hasMan/hasUhf flags.
                    loadDetails(roomWarehouseModel.getId(), roomWarehouseModel.getType());
                }
            });
        }

        if (detailAdapter == null) {
            detailAdapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(
                    getContext(), detailList, R.layout.listitem_stockdetails_new) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int
                        position) {
                    LinearLayout dashedLayout = helper.getView(R.id.dashLine);

                    TextView tvtype = helper.getView(R.id.tvtype);
                    TextView tvcode = helper.getView(R.id.tvcode);
                    TextView tvuhf = helper.getView(R.id.tvuhf);
                    TextView tvall = helper.getView(R.id.tvall);

                    // The header and the last (totals) row use color_33 and the rows between use
                    // color_stock_text. With four rows, positions 0 and 3 are color_33 and
                    // positions 1 and 2 are color_stock_text.
                    if (position == 0 || position == detailList.size() - 1) {
                        tvtype.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_33));
                        tvcode.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_33));
                        tvuhf.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_33));
                        tvall.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_33));
                    } else {
                        tvtype.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_stock_text));
                        tvcode.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_stock_text));
                        tvuhf.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_stock_text));
                        tvall.setTextColor(CheckStockMainActivity.this.getResources().getColor(R.color.color_stock_text));
                    }

                    // The dashed line shows under the header and under the row just before the
                    // totals row. With four rows it appears at positions 0 and 2.
                    if (position == 0 || position == detailList.size() - 2) {
                        dashedLayout.setVisibility(View.VISIBLE);
                    } else {
                        dashedLayout.setVisibility(View.GONE);
                    }

                    //第一行为表头
                    if (position == 0) {
                        tvtype.setText("类别");
                        tvcode.setText("人工盘库");
                        tvuhf.setText("自动化");
                        tvall.setText("总数");
                    } else {
                        tvtype.setText(item.getName());
                        tvcode.setText("" + item.getArtificialNumber());
                        tvuhf.setText("" + item.getUhfNumber());
                        tvall.setText("" + item.getNumber());
                    }
                }
            };
            detalisListview.setAdapter(detailAdapter);
        }
    }

    private void loadRooms() {
        ICRemote.getRoomWarehouses(getContext(), new INetCallBack<List<RoomWarehouseModel>>() {

            @Override
            public void onResponse(ResponseData response, @Nullable List<RoomWarehouseModel> list) {
                // A failed response or a null list leaves roomList and the selection untouched.
                if (response.isSuccess() && list != null) {
                    roomList.clear();
                    roomList.addAll(list);
                    if (roomList != null && !roomList.isEmpty()) {
                        for (RoomWarehouseModel room : roomList) {
                            // Both ids are compared against the same id field. The break means the
                            // first match in server order wins.
                            if ((roomId > 0 && room.getId() == roomId)
                                    || (warehouseId > 0 && room.getId() == warehouseId)) {
                                //默认选中传入的房间或仓库
                                selectRoom(room);
                                break;
                            }
                        }
                        //若没有传入房间也不是仓库,则默认第一个
                        if (selectedRoom == null) {
                            selectRoom(roomList.get(0));
                        }
                        // Once a selection exists, the details load fills the counts table for it.
                        loadDetails(selectedRoom.getId(), selectedRoom.getType());
                    }

                    // Redraws after selection so the preselected entry shows its highlight.
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Used only for the initial pick. It sets the flag and the field but neither clears other
     * entries' flags nor calls showCheckResult.
     */
    private void selectRoom(RoomWarehouseModel roomWarehouseModel) {
        if (roomWarehouseModel == null) {
            return;
        }

        roomWarehouseModel.setCheck(true);
        btndo.setEnabled(true);
        selectedRoom = roomWarehouseModel;
    }

    private void loadDetails(long id, int type) {
        // The list is emptied before the request, and the adapter is notified at once so its
        // item count matches the empty list.
        detailList.clear();
        detailAdapter.notifyDataSetChanged();
        ICRemote.getRoomGoodsTypeNumbers(getContext(), id, type, new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<RoomWarehouseModel> list) {
                // A failed response leaves the list empty, as cleared before the request.
                if (response.isSuccess()) {
                    detailList.clear();
                    // Inserted before the server rows so that position 0 is always the header.
                    detailList.add(new RoomWarehouseModel());
                    if (list != null) {
                        detailList.addAll(list);
                    }
                    detailAdapter.notifyDataSetChanged();

                    // After the header is added the list holds at least one row. With no server
                    // rows, the "totals" read below is the blank placeholder.
                    if (detailList != null && !detailList.isEmpty()) {
                        RoomWarehouseModel all = detailList.get(detailList.size() - 1);
                        // Example: a last row with number 0 hides the button, and one with number
                        // 12 shows it.
                        btndo.setVisibility(all.getNumber() > 0 ? View.VISIBLE : View.GONE);
                        
                        if (selectedRoom != null) {
                            // These flags choose the target screen in onclick.
                            selectedRoom.setHasMan(all.getArtificialNumber() > 0);
                            selectedRoom.setHasUhf(all.getUhfNumber() > 0);
                        }
                    } else {
                        btndo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 点击下一步
     */
    @OnClick(R.id.btndo)
    void onclick() {
        // UHF takes precedence. With artificial 5 and uhf 2 the UHF screen opens; with both 0 no
        // screen starts.
        if (selectedRoom == null) {
            return;
        }
        Intent intent = null;
        if (selectedRoom.isHasUhf()) {
            intent = new Intent(getContext(), DoingCheckStockActivity.class);
        } else if (selectedRoom.isHasMan()) {
            intent = new Intent(getContext(), DoingCheckStockByManActivity.class);
        }
        if (intent != null) {
            // The whole selected model travels as the extra "obj", so RoomWarehouseModel must be
            // storable in an Intent.
            intent.putExtra("obj", selectedRoom);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to this destroyed activity and drops EventBus's reference to it.
        EventBus.getDefault().unregister(this);
    }
}
