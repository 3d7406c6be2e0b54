/*
 * Shows the rooms that hold one goods kind, and the goods of whichever room is selected. initView
 * sets up the empty panel and builds both adapters, and initData then reads the kind id and calls
 * loadRooms. When the room response arrives, its callback fills rooms, checks the first room and
 * calls loadGoods. A room click moves the check mark and calls loadGoods again. The adapters read
 * the rooms and goods lists directly, so those lists are changed in place and followed by
 * notifyDataSetChanged. initView has to run before initData, because the callbacks use both
 * adapters.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rooms that hold one goods kind as a horizontal strip, with the goods of the selected room
 * listed below it. The first room is selected as soon as the rooms arrive.
 */
public class GoodsAreaDetailsFragment extends BaseFragment {


    @BindView(R.id.toplistview)
    LQRRecyclerView toplistview;
    @BindView(R.id.listview)
    LQRRecyclerView listview;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.tvunbindnum)
    TextView tvunbindnum;
    /**
     * Backing list of roomAdapter, which is handed this same object. It is cleared and refilled,
     * never reassigned, so the adapter always sees the current rooms.
     */
    private List<RoomWarehouseModel> rooms = new ArrayList<>();
    /**
     * Backing list of goodsAdapter, kept in place the same way as rooms.
     */
    private ArrayList<GoodsModel> goods = new ArrayList<>();
    private LQRAdapterForRecyclerView roomAdapter;
    private LQRAdapterForRecyclerView<GoodsModel> goodsAdapter;
    //物品种类ID
    private long goodsKindId;

    /**
     * The goods kind id is stored under "longData", and initData reads it back under the same key, so
     * the two must stay in step.
     */
    public static GoodsAreaDetailsFragment newInstance(long goodsKindId) {
        GoodsAreaDetailsFragment f = new GoodsAreaDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", goodsKindId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsarea_details;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        tvempty.setText("暂无绑码物品");
        llempty.setBackgroundResource(R.color.white);
        // The empty panel stays hidden until a goods response decides whether there is anything to
        // list.
        llempty.setVisibility(View.GONE);
        // The adapters must exist before initData starts the requests, because both callbacks call
        // notifyDataSetChanged on them.
        initAdapters();
    }

    @Override
    protected void initData(View root) {
        super.initData(root);
        // goodsKindId has to be set before loadRooms, because both the room request and the goods
        // request send it.
        goodsKindId = getArguments().getLong("longData");
        loadRooms();
    }

    private void initAdapters() {
        // The null checks build each adapter only once per fragment instance.
        if (roomAdapter == null) {
            roomAdapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(getActivity(), rooms, R.layout.listitem_horizontal_choose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, RoomWarehouseModel item, int position) {
                    // Label is the name followed by the count in brackets, e.g. name "A" with
                    // number 3 gives "A(3)".
                    helper.setText(R.id.tvname, item.getName() + "(" + item.getNumber() + ")");
                    // The checked room is marked by disabling its label and showing view_line; the
                    // other rooms keep the line invisible but still take its space.
                    helper.getView(R.id.tvname).setEnabled(!item.isChecked());
                    helper.setViewVisibility(R.id.view_line, item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
            };
            toplistview.setAdapter(roomAdapter);

            roomAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // Every room is unchecked first, so only one room is checked at a time.
                    for (RoomWarehouseModel map : rooms) {
                        map.setCheck(false);
                    }
                    RoomWarehouseModel model = rooms.get(position);
                    if (model != null) {
                        model.setCheck(true);
                    }
                    roomAdapter.notifyDataSetChanged();
                    // Concatenating with "" turns the count into text, so it is shown as a string
                    // rather than passed to setText as a number.
                    tvunbindnum.setText("" + model.getNoNumber());
                    // Each click sends a new goods request for that room's type and id.
                    loadGoods(model.getType(), model.getId());
                }
            });
        }

        if (goodsAdapter == null) {
            goodsAdapter = new LQRAdapterForRecyclerView<GoodsModel>(getActivity(), goods, R.layout.listitem_codebind_code) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    // The identify code gets a trailing "／" so that the two text views read as
                    // "code／uhf"; a placeholder stands in for a missing value.
                    helper.setText(R.id.tvcode1, TextUtils.isEmpty(item.getCode()) ? "未绑定识别码／" : item.getCode() + "／");
                    helper.setText(R.id.tvcode2, TextUtils.isEmpty(item.getUhf()) ? "未绑定盘库码" : item.getUhf());
                    ((LinearLayout) helper.getView(R.id.llcode)).setBackgroundResource(item.isCheck() ? R.drawable.bg_stroke_yellow_on_r
                            : R.drawable.bg_box_on_r);
                    // Checked goods are drawn with a yellow frame and yellow text; the others use
                    // the plain box and color_66.
                    helper.setTextColorRes(R.id.tvcode1, item.isCheck() ? R.color.color_yellow : R.color.color_66);
                    helper.setTextColorRes(R.id.tvcode2, item.isCheck() ? R.color.color_yellow : R.color.color_66);
                }
            };
            listview.setHasTransientState(true);
            // With nested scrolling off, the goods list does not scroll on its own inside a
            // scrolling parent.
            listview.setNestedScrollingEnabled(false);
            listview.setAdapter(goodsAdapter);
        }
    }

    /**
     * 加载货仓
     */
    private void loadRooms() {
        // Rooms are cleared before the request, so a repeated load does not append duplicates.
        rooms.clear();
        ICRemote.getRoomGoodsNumbers(getActivity(), goodsKindId, new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<RoomWarehouseModel> rst) {
                // If the request fails or returns nothing, rooms stays empty: no room is selected
                // and no goods are requested. The empty panel is then left hidden, because only
                // loadGoods changes it.
                if (rd.isSuccess()) {
                    if (rst != null && !rst.isEmpty()) {
                        rooms.addAll(rst);
                    }
                }
                if (rooms != null && !rooms.isEmpty()) {
                    // The first room is selected automatically, the same way a click would select
                    // it.
                    RoomWarehouseModel model = rooms.get(0);
                    model.setCheck(true);
                    tvunbindnum.setText("" + model.getNoNumber());
                    loadGoods(model.getType(), model.getId());
                }
                // Notified after setCheck, so the first room is drawn as selected.
                roomAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 加载物品
     */
    private void loadGoods(int stocktype, long roomId) {
        // goodsKindId is sent along with the room, so goods are limited to this goods kind as well as the
        // chosen room.
        ICRemote.getGoodsList(getActivity(), "", stocktype, roomId, 0, goodsKindId, 0, "", "", 1, new INetCallBack<List<GoodsModel>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<GoodsModel> rst) {
                // Goods are cleared in the callback, not before the request, so the old list stays
                // on screen until the response arrives. After a failure the list is empty and the
                // empty panel shows.
                goods.clear();
                if (rd.isSuccess() && rst != null) {
                    goods.addAll(rst);
                }
                goodsAdapter.notifyDataSetChanged();
                // For example, a room whose response holds zero goods shows the empty panel and an
                // empty list.
                llempty.setVisibility(goods == null || goods.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
