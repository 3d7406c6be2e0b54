/*
 * A screen for binding a read tag to goods: the user picks a room, a goods type (and, for one
 * type, a realia subtype), then a goods kind from a grid of four per row, and may check one
 * existing goods entry under that kind. The UHFReader singleton writes each read tag into tvcode,
 * and bindCode sends the room, kind, checked entry and tag to ICRemote.addGoods. Rooms are fetched
 * once in initData. Choosing a type or subtype reloads the kinds through loadGoods, and choosing a
 * kind or a room reloads that kind's goods through loadCodes, which attaches them to the row that
 * holds the kind. Selection lives in fields such as roomId, addrType, goodsKindId and
 * selectedGoodsId, and in check flags on model objects that the adapters share. The reader is
 * connected only after the permission dispatcher grants RECORD_AUDIO, and its callbacks turn the
 * start and bind buttons on and off.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.uhf.IvrJackCompatAdapter;
import com.smart.android.uhf.StatusType;
import com.smart.android.uhf.UHFReader;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBuidlModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.dialog.LoopViewDialog;
import com.talverio.android.inventory.enumtype.GoodsType;
import com.talverio.android.inventory.enumtype.RealiaType;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Implements IvrJackCompatAdapter to receive the reader's connection and read callbacks;
 * connectReader registers it and onDestroy removes it.
 */
public class CodeBindingActivity extends BaseActivity implements IvrJackCompatAdapter {


    /**
     * The outer list adapter, whose rows are GoodsBuidlModel groups; setupAdapter creates it once,
     * and it must be notified after any change to goodsGroups or to a check flag.
     */
    private LQRAdapterForRecyclerView adapter;

    @BindView(R.id.btnstart)
    Button btnstart;

    @BindView(R.id.tvcode)
    TextView tvcode;

    @BindView(R.id.ivclear)
    ImageView ivclear;

     @BindView(R.id.btnbind)
    Button btnbind;

    @BindView(R.id.tvtype)
    TextView tvtype;

    @BindView(R.id.tvgood)
    TextView tvgood;

    @BindView(R.id.tvaddr)
    TextView tvaddr;

    @BindView(R.id.goodlistview)
    LQRRecyclerView goodlistview;

    @BindView(R.id.llgood)
    LinearLayout llgood;

    /**
     * Id of the chosen room, 0 until one is picked; bindCode and loadCodes stop with a toast while
     * it is <= 0.
     */
    private long roomId;
    /**
     * Backing list of the adapter, which keeps this same reference, so it is cleared and refilled
     * in place, never reassigned.
     */
    private List<GoodsBuidlModel> goodsGroups = new ArrayList<>();
    /**
     * Kept index-aligned with roomNames: dialog index i maps to rooms.get(i).
     */
    private List<RoomWarehouseModel> rooms = new ArrayList<>();
    private ArrayList<String> roomNames = new ArrayList<>();
    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<String> realiaTypeNames = new ArrayList<>();
    /**
     * Kept index-aligned with typeNames because both are filled in values() order.
     */
    private GoodsType[] goodsTypes;
    /**
     * Type of the chosen room, sent next to roomId to getGoodsList and addGoods.
     */
    private int addrType;
    private int addrIndex;
    private int typeIndex;
    /**
     * Code of the chosen GoodsType, 0 until one is picked, passed to getGoodsKindList.
     */
    private int typeValue;
    private RealiaType[] realiaTypes;
    private int realiaTypeIndex;
    /**
     * Reset to 0 whenever the goods type changes, so a subtype from an earlier type is not reused.
     */
    private int realiaTypeCode;
    /**
     * Id of the checked goods entry, or 0 when none is checked.
     */
    private long selectedGoodsId;
    /**
     * Id of the checked kind, 0 when none; set by loadCodes and cleared when kinds reload or are
     * unchecked.
     */
    private long goodsKindId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_binding;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("识别绑码");
        setupAdapter();
        // Connects the reader at once if the permission is already held; otherwise connectReader
        // runs only after the user grants it.
        CodeBindingActivityPermissionsDispatcher.requestPermissionsWithCheck(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Labels are added in values() order, so a dialog index picks the same entry from
        // goodsTypes or realiaTypes.
        goodsTypes = GoodsType.values();
        for (GoodsType type : goodsTypes) {
            typeNames.add(type.getLabel());
        }
        realiaTypes = RealiaType.values();
        for (RealiaType type : realiaTypes) {
            realiaTypeNames.add(type.getLabel());
        }
        // Kinds are not loaded here; loadGoods first runs after a type or subtype is chosen.
        loadRooms();
    }

    /**
     * Checks room, then kind, then a read code; the first check that fails shows its toast and
     * returns without a request.
     */
    private void bindCode(){
        if (roomId <= 0) {
            showToast("请选择入库位置");
            return;
        }

        if (goodsKindId <= 0) {
            showToast("请选择物品");
            return;
        }
        if (TextUtils.isEmpty(tvcode.getText().toString())) {
            showToast("未识别到资产编码 ");
            return;
        }
        // selectedGoodsId is 0 when no listed code is checked; it is sent as is.
        ICRemote.addGoods(getContext(), addrType, roomId,goodsKindId, selectedGoodsId, tvcode.getText().toString(), new INetCallBack<GoodsModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable GoodsModel goodModel) {
                // The code is cleared only on success, so a failed bind keeps it for another try
                // and the next bind needs a new read.
                if(responseData.isSuccess()){
                    tvcode.setText("");
                }
            }
        });
    }
    /**
     * On success it replaces rooms and roomNames together to keep their indexes aligned; on
     * failure or a null list the old lists stay, and the room picker does nothing while they are
     * empty.
     */
    private void loadRooms(){
        ICRemote.getRoomWarehouses(getContext(), new INetCallBack<List<RoomWarehouseModel>>() {
            @Override
            public void onResponse(ResponseData rd, List<RoomWarehouseModel> beans) {
                if(rd.isSuccess()&&beans!=null){
                    roomNames.clear();
                    rooms.clear();
                    rooms.addAll(beans);
                    for (RoomWarehouseModel r:beans){
                        roomNames.add(r.getName());
                    }
                }
            }
        });
    }
    private void loadGoods() {
        // The old kinds are about to be replaced, so the kind and entry selections are dropped
        // before the request.
        goodsKindId =0;
        selectedGoodsId =0;
        ICRemote.getGoodsKindList(getContext(), "", typeValue, realiaTypeCode, 0, -1L, new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<GoodsKindModel> beans) {
                // Cleared even on failure, so a failed load leaves an empty grid; notify runs in
                // both cases.
                goodsGroups.clear();
                if (rd.isSuccess() && beans != null) {
                    groupGoods(beans);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadCodes(long kindId) {
        // Stored before the checks, so a kind checked before a room was picked is retried when the
        // room is chosen, which calls loadCodes(goodsKindId).
        goodsKindId =kindId;
        selectedGoodsId =0;
        if (roomId <= 0) {
            showToast("请选择入库位置");
            return;
        }
        // kindId is 0 when a room is picked before any kind is checked, so no request is made.
        if (kindId <= 0) return;
        ICRemote.getGoodsList(getContext(), "", addrType, roomId, 0, kindId, realiaTypeCode, "", "", -1, new INetCallBack<List<GoodsModel>>() {
            @Override
            public void onResponse(ResponseData rd, @Nullable List<GoodsModel> beans) {

                if (rd.isSuccess() && beans != null) {
                    // Attaches the result to the first row whose kinds include kindId; other rows
                    // keep any earlier codes, but their code area stays hidden because none of
                    // their kinds is checked.
                    loop:
                    for (GoodsBuidlModel group : goodsGroups) {
                        boolean has = false;
                        ArrayList<GoodsKindModel> goods = group.getGoods();
                        if (goods != null && !goods.isEmpty()) {
                            for (GoodsKindModel g : goods
                                    ) {
                                if (g != null && g.getGoodsKindId() == kindId) {
                                    has = true;
                                    break;
                                }
                            }

                        }
                        if (has) {
                            group.setCodes((ArrayList<GoodsModel>) beans);
                            break loop;
                        }
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    // Splits the goods kinds into rows of up to four
    private void groupGoods(List<GoodsKindModel> lst) {
        ArrayList<GoodsKindModel> group = null;
        for (int i = 0; i < lst.size(); i++) {
            GoodsKindModel good = lst.get(i);
            if (group == null) {
                group = new ArrayList<>();
                group.add(good);
            } else if (i % 4 == 3) {
                group.add(good);
                GoodsBuidlModel goodsBuidlModel = new GoodsBuidlModel();
                goodsBuidlModel.setGoods(group);
                goodsGroups.add(goodsBuidlModel);
                group = null;
            } else {
                group.add(good);
            }
            // When the size is a multiple of 4 the last step already closed the group and it is
            // null here, so no empty row is added; an empty list never enters the loop.
            if (i == lst.size() - 1) {
                if (group != null && !group.isEmpty()) {
                    GoodsBuidlModel goodsBuidlModel = new GoodsBuidlModel();
                    goodsBuidlModel.setGoods(group);
                    goodsGroups.add(goodsBuidlModel);
                }
            }
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<GoodsBuidlModel>(getContext(), goodsGroups, R.layout.listitem_codebind_good) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsBuidlModel item, int position) {
                    final TextView tvone = helper.getView(R.id.tvone);
                    final TextView tvtwo = helper.getView(R.id.tvtwo);
                    final TextView tvthree = helper.getView(R.id.tvthree);
                    final TextView tvfour = helper.getView(R.id.tvfour);
                    ArrayList<GoodsKindModel> goodslist = item.getGoods();
                    // Rows are recycled, so all four cells are reset first; INVISIBLE keeps their
                    // layout space when a row has fewer than four kinds.
                    tvone.setVisibility(View.INVISIBLE);
                    tvtwo.setVisibility(View.INVISIBLE);
                    tvthree.setVisibility(View.INVISIBLE);
                    tvfour.setVisibility(View.INVISIBLE);
                    final int size = goodslist.size();

                    // Nested checks show cell n only when the row has at least n kinds; a checked
                    // kind gets the yellow background.
                    if (size >= 1) {
                        tvone.setText(goodslist.get(0).getGoodsKindName());
                        tvone.setVisibility(View.VISIBLE);
                        tvone.setBackgroundResource(goodslist.get(0).isChecked() ? R.drawable.bg_box_yellow_on : R.drawable.bg_box_gray_f4_off_r);
                        if (size >= 2) {
                            tvtwo.setText(goodslist.get(1).getGoodsKindName());
                            tvtwo.setVisibility(View.VISIBLE);
                            tvtwo.setBackgroundResource(goodslist.get(1).isChecked() ? R.drawable.bg_box_yellow_on : R.drawable.bg_box_gray_f4_off_r);
                            if (size >= 3) {
                                tvthree.setText(goodslist.get(2).getGoodsKindName());
                                tvthree.setVisibility(View.VISIBLE);
                                tvthree.setBackgroundResource(goodslist.get(2).isChecked() ? R.drawable.bg_box_yellow_on : R.drawable.bg_box_gray_f4_off_r);
                                if (size >= 4) {
                                    tvfour.setText(goodslist.get(3).getGoodsKindName());
                                    tvfour.setVisibility(View.VISIBLE);
                                    tvfour.setBackgroundResource(goodslist.get(3).isChecked() ? R.drawable.bg_box_yellow_on : R.drawable.bg_box_gray_f4_off_r);
                                }
                            }
                        }
                    }
                    // The code area shows only in a row with a checked kind; kindClickListener
                    // unchecks all other kinds, so at most one row shows it.
                    boolean showson = false;
                    for (GoodsKindModel kind : goodslist) {
                        if (kind.isChecked()) {
                            showson = true;
                            break;
                        }
                    }

                    helper.setViewVisibility(R.id.llson, showson ? View.VISIBLE : View.GONE);

                    TextView nodata = helper.getView(R.id.tvnodata);
                    LQRRecyclerView goodslistview = helper.getView(R.id.sonlistview);
                    // A null or empty code list shows the no-data text instead of the inner list.
                    if (item.getCodes() == null || item.getCodes().isEmpty()) {
                        nodata.setVisibility(View.VISIBLE);
                        goodslistview.setVisibility(View.GONE);

                    } else {
                        nodata.setVisibility(View.GONE);
                        goodslistview.setVisibility(View.VISIBLE);
                        // A new inner adapter is built on each bind over item.getCodes(), the same
                        // list that the click handler below changes.
                        goodslistview.setAdapter(new LQRAdapterForRecyclerView<GoodsModel>(CodeBindingActivity.this.getContext(), item.getCodes(), R.layout.listitem_codebind_code) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, GoodsModel itemin, int position) {
                                // An empty code or uhf value is shown as placeholder text rather
                                // than a blank.
                                helper.setText(R.id.tvcode1, TextUtils.isEmpty(itemin.getCode()) ? "未绑定识别码／" : itemin.getCode() + "／");
                                helper.setText(R.id.tvcode2, TextUtils.isEmpty(itemin.getUhf()) ? "未绑定盘库码" : itemin.getUhf());
                                LinearLayout ll = helper.getView(R.id.llcode);
                                ll.setBackgroundResource(itemin.isCheck() ? R.drawable.bg_stroke_yellow_on_r : R.drawable.bg_box_on_r);
                                helper.setTextColorRes(R.id.tvcode1, itemin.isCheck() ? R.color.color_yellow : R.color.color_66);
                                helper.setTextColorRes(R.id.tvcode2, itemin.isCheck() ? R.color.color_yellow : R.color.color_66);
                                // View ids serve as tag keys: the listener reads the row group and
                                // this entry back from the clicked view.
                                ll.setTag(R.id.tvcode2, item);
                                ll.setTag(R.id.tvcode1, itemin);

                                ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        GoodsModel tagin = (GoodsModel) view.getTag(R.id.tvcode1);
                                        GoodsBuidlModel currentGroup = (GoodsBuidlModel) view.getTag(R.id.tvcode2);
                                        ArrayList<GoodsModel> allcodes = currentGroup.getCodes();
                                        // Unchecks every other entry in this group by goodsId,
                                        // then toggles the tapped one, so at most one is checked.
                                        // Example: with entries 5 and 7 and 7 checked, tapping 5
                                        // leaves only 5 checked and sets selectedGoodsId to 5;
                                        // tapping 5 again unchecks it and sets it to 0.
                                        for (GoodsModel g : allcodes
                                                ) {
                                            if (tagin.getGoodsId() != g.getGoodsId()) {
                                                g.setCheck(false);
                                            }
                                        }
                                        tagin.setCheck(!tagin.isCheck());
                                        // Notifying the outer adapter rebinds the row, which
                                        // builds a new inner adapter that shows the new check
                                        // state.
                                        adapter.notifyDataSetChanged();
                                        selectedGoodsId = tagin.isCheck()?tagin.getGoodsId():0;
                                    }
                                });
                            }
                        });
                    }

                    // Each cell is tagged with its row position; kindClickListener uses it
                    // together with the view id to find the kind.
                    tvone.setTag(position);
                    tvtwo.setTag(position);
                    tvthree.setTag(position);
                    tvfour.setTag(position);
                    tvone.setOnClickListener(kindClickListener);
                    tvtwo.setOnClickListener(kindClickListener);
                    tvthree.setOnClickListener(kindClickListener);
                    tvfour.setOnClickListener(kindClickListener);
                }
            };
            goodlistview.setHasTransientState(true);
            goodlistview.setNestedScrollingEnabled(false);
            goodlistview.setAdapter(adapter);

        }
    }

    /**
     * Toggles the tapped kind, then unchecks every other kind in all rows, so at most one stays
     * checked. If it ends checked, its goods are loaded; if not, the kind and entry selections are
     * cleared and the grid is redrawn.
     */
    View.OnClickListener kindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            GoodsBuidlModel group = goodsGroups.get(index);
            if (group == null) return;
            ArrayList<GoodsKindModel> groupitems = group.getGoods();
            // Stays 0 if the view id matches none of the four cells.
            long kindId = 0;
            if (view.getId() == R.id.tvone) {
                GoodsKindModel kindModel = groupitems.get(0);
                kindModel.setCheck(!kindModel.isChecked());
                kindId = kindModel.getGoodsKindId();
            } else if (view.getId() == R.id.tvtwo) {
                GoodsKindModel kindModel = groupitems.get(1);
                kindModel.setCheck(!kindModel.isChecked());
                kindId = kindModel.getGoodsKindId();
            } else if (view.getId() == R.id.tvthree) {
                GoodsKindModel kindModel = groupitems.get(2);
                kindModel.setCheck(!kindModel.isChecked());
                kindId = kindModel.getGoodsKindId();
            } else if (view.getId() == R.id.tvfour) {
                GoodsKindModel kindModel = groupitems.get(3);
                kindModel.setCheck(!kindModel.isChecked());
                kindId = kindModel.getGoodsKindId();
            }
            boolean goodset = false;
            for (GoodsBuidlModel groupiter : goodsGroups
                    ) {
                ArrayList<GoodsKindModel> subgds = groupiter.getGoods();
                if (subgds != null && !subgds.isEmpty()) {
                    for (GoodsKindModel k :
                            subgds) {
                        // goodset takes the check state of the kind with this id; if the id
                        // appears more than once, the last match wins.
                        if (kindId == k.getGoodsKindId()) {
                            goodset = k.isChecked();
                        } else {
                            k.setCheck(false);
                        }
                    }

                }
            }
            if (goodset) {
                loadCodes(kindId);
            } else {
                goodsKindId =0;
                selectedGoodsId =0;
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.ivclear, R.id.btnstart,  R.id.btnbind,R.id.lladdr,R.id.lltype,R.id.llgood})
    void onclick(View v) {
        if (v.getId() == R.id.ivclear) {
            if (tvcode != null) tvcode.setText("");
            ivclear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.lladdr) {
            // The dialog opens only once loadRooms has filled the names.
            if (roomNames==null||roomNames.isEmpty()) return;
            new LoopViewDialog(getContext(), addrIndex, roomNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    addrIndex = index;
                    // Valid because loadRooms keeps rooms and roomNames in the same order.
                    roomId = rooms.get(index).getId();
                    addrType = rooms.get(index).getType();
                    tvaddr.setText(roomNames.get(index));
                    // Reloads the current kind's goods for the new room; with no kind chosen,
                    // loadCodes returns after its kindId check.
                    loadCodes(goodsKindId);
                }
            }).show();
        }else if (v.getId() == R.id.lltype) {
            if (typeNames==null||typeNames.isEmpty()) return;
             new LoopViewDialog(getContext(), typeIndex, typeNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    typeIndex = index;
                    typeValue = goodsTypes[index].getCode();
                    tvtype.setText(typeNames.get(index));
                    // A new type drops the subtype: index and code go back to 0 and its label is
                    // cleared before the kinds reload.
                    realiaTypeCode =0;
                    realiaTypeIndex =0;
                    tvgood.setText("");
                    // The subtype picker row is shown only for GOOD7; other types hide it, and
                    // realiaTypeCode stays 0.
                    if(goodsTypes[index]==GoodsType.GOOD7){
                        llgood.setVisibility(View.VISIBLE);
                    }else{
                        llgood.setVisibility(View.GONE);
                    }
                    loadGoods();
                }
            }).show();
        }else if (v.getId() == R.id.llgood) {
            if (realiaTypeNames==null||realiaTypeNames.isEmpty()) return;
            new LoopViewDialog(getContext(), realiaTypeIndex, realiaTypeNames, new LoopViewDialog.OnItemChooseListener() {
                @Override
                public void onItemChoose(int index) {
                    realiaTypeIndex =index;
                    realiaTypeCode = realiaTypes[index].getCode();
                    tvgood.setText(realiaTypeNames.get(index));
                    loadGoods();
                }
            }).show();
        } else if (v.getId() == R.id.btnstart) {
             // The read result comes back through onResult, not as a return value.
             UHFReader.getInstance().readTag();

        } else if (v.getId() == R.id.btnbind) {
            bindCode();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the reader no longer calls back into a destroyed activity.
        UHFReader.getInstance().removeAdapter(this);
    }

    @Override
    public void onDetecting() {
        // Each connection callback maps to one state of updateStatus.
        updateStatus(StatusType.DETECTING);
    }

    @Override
    public void onConnected(String resultMessage) {
        updateStatus(StatusType.CONNECTED);
    }

    @Override
    public void onUnrecognized() {

    }

    @Override
    public void onDisconnected() {
        updateStatus(StatusType.DISCONNECTED);
    }

    @Override
    public void onResult(int resultCode, String resultMessage) {
        // Only the tag is shown; the result code is not used here.
        tvcode.setText(resultMessage);
        // The clear button is shown once a tag is shown and hidden again by the ivclear click.
        ivclear.setVisibility(View.VISIBLE);
    }

    /**
     * Start and bind are enabled only in the CONNECTED state; its start label is one text when
     * getReaderType() is 1 and another text otherwise.
     */
    private void updateStatus(StatusType status) {
        switch (status) {
            case UNRECOGNIZED:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器已断开");
                btnbind.setEnabled(false);
                break;
            case CONNECTED:
                btnstart.setEnabled(true);
                btnstart.setText(UHFReader.getInstance().getReaderType() == 1 ? "点击识别-盘库码" : "点击识别-定位码");
                btnbind.setEnabled(true);
                break;
            case DETECTING:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器识别中...");
                btnbind.setEnabled(false);
                break;
            case DISCONNECTED:
                btnstart.setEnabled(false);
                btnstart.setText("读卡器已断开");
                btnbind.setEnabled(false);
                break;
            default:
                break;
        }
    }

// 权限分配处理部分...
    void connectReader() {
        // Runs only once RECORD_AUDIO is held; init comes before this activity is registered for
        // callbacks, and onDestroy removes the registration.
        UHFReader.getInstance().init(getContext());
        UHFReader.getInstance().addAdapter(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls connectReader on a grant.
        CodeBindingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showRationale(PermissionRequest request) {
        // No explanation is shown; the system permission request is made at once.
        request.proceed();
    }

    /**
     * No reader is connected after a refusal, so no status callbacks arrive.
     */
    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }


}
