/*
 * Runs a manual stock count for one room or warehouse: the user types in a counted quantity for
 * each goods kind, and the counts are then submitted. initView reads the warehouse and two id
 * strings from the arguments set by newInstance, and every remote call later uses that warehouse's
 * type and id. Counts come from three places: tapping a row, the search dialog, or a scanned
 * barcode. Each count is written into checkedGoods, which is keyed by goods kind id and kept when
 * the kind tab changes, and then copied onto the matching goodsList rows for display. The bottom
 * button asks for confirmation, then sends every non-negative count as JSON and shows a result
 * dialog on success.
 */
package com.talverio.android.inventory.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.frame.dialog.MyDialog;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.searchfragment.DoingCheckStockByManSearchFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Description   :人工盘库
 */
public class DoingCheckStockByManFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {
    /**
     * Set once in initView. Its type and id are sent with every list, barcode and submit call, so
     * none of those may run before initView.
     */
    private RoomWarehouseModel warehouse;
    /**
     * Passed through unchanged to addCheckStock, as is the unidentified-ids string below.
     */
    private String inventoryGoodsIds;
    private String unidentifiedGoodsIds;
    @BindView(R.id.btndo)
    Button btndo;
    /**
     * Maps a goods kind id, as text, to the model that holds its entered count. A second count for
     * the same id replaces the first. mergeCheckedNums can swap in a whole new map.
     */
    HashMap<String, GoodsKindModel> checkedGoods = new HashMap<>();

    /**
     * The bundle keys "obj", "str" and "str_2" must match the keys initView reads back.
     */
    public static DoingCheckStockByManFragment newInstance(RoomWarehouseModel warehouse, String inventoryGoodsIds, String unidentifiedGoodsIds) {
        DoingCheckStockByManFragment fragment = new DoingCheckStockByManFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", warehouse);
        bundle.putString("str", inventoryGoodsIds);
        bundle.putString("str_2", unidentifiedGoodsIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doingcheckstock_by_man;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleText("人工盘库");
        setBackVisible(true);
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        showEmptyText("暂无数据");

        warehouse = (RoomWarehouseModel) getArguments().getSerializable("obj");
        inventoryGoodsIds = getArguments().getString("str");
        unidentifiedGoodsIds = getArguments().getString("str_2");
    }

    /**
     * Sets the count badge's text and colours from addNum against stock. A negative addNum (not
     * yet counted) shows a grey placeholder. An equal count shows green, and any other count shows
     * red. For example, with stock 10, a count of 10 is green "10" and a count of 8 is red "8".
     */
    @Override
    protected void bindItem(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int position) {
        super.bindItem(helper, item, position);
        helper.setViewVisibility(R.id.madderviewe, View.GONE);
        helper.setViewVisibility(R.id.tvrealNum, View.VISIBLE).setText(R.id.tvrealNum, item.getAddNum() + "");

        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.load(getContext(), Utility.getImageUrl(item.getGoodsKindImage().get(0)), (ImageView)
                    helper.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            helper.setImageResource(R.id.ivlogo, R.drawable.ic_lesson_def);
        }
        helper.setText(R.id.tvname, item.getGoodsKindName());
        helper.setText(R.id.tvnum, "库存：" + item.getEnterNumber());
        helper.setText(R.id.tvcode, item.getGoodsKindCode());

        TextView tvrealNum = helper.getView(R.id.tvrealNum);
        if (item.getAddNum() < 0) {
            tvrealNum.setText("实际数");
            tvrealNum.setBackgroundResource(R.drawable.bg_half_oval_stock_c);
            tvrealNum.setTextColor(getResources().getColor(R.color.color_cc));
        } else if (item.getAddNum() == item.getEnterNumber()) {
            tvrealNum.setText(item.getAddNum() + "");
            tvrealNum.setBackgroundResource(R.drawable.bg_half_oval_stock_green);
            tvrealNum.setTextColor(getResources().getColor(R.color.color_green));
        } else if (item.getAddNum() >= item.getEnterNumber() || item.getAddNum() <= item.getEnterNumber()) {
            tvrealNum.setText(item.getAddNum() + "");
            tvrealNum.setBackgroundResource(R.drawable.bg_half_oval_stock_red);
            tvrealNum.setTextColor(getResources().getColor(R.color.color_red));
        }
        // The position is stored on the view so the click handler reads the current goodsList
        // entry when the click happens, not when the row was bound.
        tvrealNum.setTag(position);
        tvrealNum.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            showInputNumDialog(goodsList.get(pos));
        });
    }

    /**
     * Opens the quantity editor for one model. The callback stores the count in checkedGoods and
     * then copies it onto the goodsList row with the same id. The copy is needed because a model
     * that came from a barcode lookup is a separate object from the list row.
     */
    private void showInputNumDialog(GoodsKindModel item) {
        InputNumFragment inputNumFragment = InputNumFragment.newInstance(item);
        inputNumFragment.setOnEditListener((model, count) -> {
            model.setAddNum(count);
            checkedGoods.put("" + model.getGoodsKindId(), model);
            // Submitting becomes possible once at least one count has been entered.
            btndo.setEnabled(true);
            for (GoodsKindModel kindModel : goodsList) {
                if (kindModel.getGoodsKindId() == model.getGoodsKindId()) {
                    kindModel.setAddNum(model.getAddNum());
                    break;
                }
            }
            rightAdapter.notifyDataSetChanged();
        });
        inputNumFragment.show(getChildFragmentManager(), InputNumFragment.class.getName());
    }

    /**
     * Builds one map per counted kind and skips entries whose count is still negative. For
     * example, checkedGoods {"7": addNum 3} becomes [{"goodsKindId":"7","inventoryNumber":"3"}],
     * which is serialised by Gson and sent with the warehouse type and id.
     */
    private void submitCheckStock() {
        ArrayList<HashMap<String, String>> resultList = new ArrayList<>();
        for (String code : checkedGoods.keySet()) {
            GoodsKindModel model = checkedGoods.get(code);
            if (model != null && model.getAddNum() >= 0) {
                HashMap<String, String> item = new HashMap<>();
                item.put("goodsKindId", "" + model.getGoodsKindId());
                item.put("inventoryNumber", "" + model.getAddNum());
                resultList.add(item);
            }
        }
        ICRemote.addCheckStock(getActivity(), warehouse.getType(),
                warehouse.getId(), inventoryGoodsIds, unidentifiedGoodsIds, new Gson().toJson(resultList), new INetCallBack<CheckStockModel>() {
                    @Override
                    public void onResponse(ResponseData data, @Nullable CheckStockModel model) {
                        // On success, a local RoomWarehouseModel (not the field) is filled only to
                        // display the outcome. If both names are non-empty, the warehouse name
                        // overwrites the room name.
                        if (data.isSuccess()) {
                            RoomWarehouseModel warehouse = new RoomWarehouseModel();
                            if (!TextUtils.isEmpty(model.getRoomName())) {
                                warehouse.setName(model.getRoomName());
                            }
                            if (!TextUtils.isEmpty(model.getWarehouseName())) {
                                warehouse.setName(model.getWarehouseName());
                            }
                            warehouse.setUnCheckNum(model.getNoInventoryNumber());
                            warehouse.setUnReadNum(model.getUnidentifiedNumber());
                            warehouse.setErrorNum(model.getErrorNumber());
                            InboundGoodsSuccessFragment.newInstance(3,0,warehouse).show(getChildFragmentManager(), "doingchecnkstock_man");

                        }
                    }
                });
    }

    /**
     * Submission happens only from the confirm button of this dialog.
     */
    private void showConfirmDialog() {
        MyDialog myDialog = new MyDialog(getActivity());
        myDialog.setMessageText("确认提交本次盘库吗？").setYesButton("确认", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                submitCheckStock();
            }
        }).show();
    }

    /**
     * Reloads the list for the chosen kind. The list is cleared even when the call fails, so rows
     * from the previous kind are never left on screen.
     */
    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        ICRemote.getGoodsKindList(getActivity(),"",goodsType,0,warehouse.getType(),warehouse.getId(),new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<GoodsKindModel> model) {
                goodsList.clear();
                if (data.isSuccess() && model!=null) {
                    // -1 marks a goods kind that has not been counted yet
                    for (GoodsKindModel kindModel : model) {
                        kindModel.setAddNum(-1);
                    }
                    goodsList.addAll(model);
                    // Puts back counts already entered for kinds that reappear in the new list.
                    mergeCheckedNums(checkedGoods);
                }
                rightAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

    /**
     * Looks up the scanned code in this warehouse and opens the same quantity editor that tapping
     * a row opens.
     */
    private void loadGoodsByCode(String code) {
        ICRemote.getGoodsKindInfoByBarcode(getActivity(),code,warehouse.getType(),warehouse.getId(),new INetCallBack<GoodsKindModel>() {
            @Override
            public void onResponse(ResponseData data, @Nullable GoodsKindModel model) {
                if (data.isSuccess()) {
                    showInputNumDialog(model);
                }
            }
        });
    }

    /**
     * Replaces the field with the given map, because the search dialog hands back its own map. It
     * then copies each matching count onto the list rows by goods kind id. Rows with no entry in
     * the map keep their current addNum.
     */
    private void mergeCheckedNums(HashMap<String, GoodsKindModel> checkedGoods) {
        this.checkedGoods = checkedGoods;
        for (GoodsKindModel kindModel : goodsList) {
            for (String kindId : checkedGoods.keySet()) {
                GoodsKindModel itemModel = checkedGoods.get(kindId);
                if (itemModel.getGoodsKindId() == kindModel.getGoodsKindId()) {
                    kindModel.setAddNum(itemModel.getAddNum());
                    break;
                }
            }
        }
    }
    /**
     * Routes the search icon, the scan icon and the submit button.
     */
    @OnClick({R.id.ivsearch, R.id.ivsao, R.id.btndo})
    void onclick(View view) {
        if (view.getId() == R.id.ivsearch) {
            DoingCheckStockByManSearchFragment fragment =
                    DoingCheckStockByManSearchFragment.newInstance(warehouse.getType(),
                            warehouse.getId(), checkedGoods);
            fragment.setChooseListener(new DoingCheckStockByManSearchFragment.OnChooseListener() {
                @Override
                public void onChoose(HashMap<String, GoodsKindModel> checkedGoods) {
                    DoingCheckStockByManFragment.this.mergeCheckedNums(checkedGoods);
                    rightAdapter.notifyDataSetChanged();
                }
            });
            fragment.show(getChildFragmentManager(), DoingCheckStockByManSearchFragment.class.getName());
        } else if (view.getId() == R.id.ivsao) {
            // The camera permission is checked first. The scanner opens only once the permission
            // is held.
            DoingCheckStockByManFragmentPermissionsDispatcher.showCameraWithCheck(this);
        } else if (view.getId() == R.id.btndo) {
            showConfirmDialog();
        }
    }

    /**
     * The request code 4109 must match the one used in openScanner. The "uri" extra carries the
     * scanned text, which is looked up as a barcode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 4109) {
            if (data == null) {
                return;
            }
            String uri = data.getStringExtra("uri");
            if (!TextUtils.isEmpty(uri)) {
                loadGoodsByCode(uri);
            }
        }
    }

    /**
     * Reached only through the permissions dispatcher, after the camera permission is granted.
     */
    void openScanner() {
        startActivityForResult(new Intent(getActivity(), SaocannerActivity.class), 4109);
    }


    /**
     * This dialog cannot be cancelled, so the user must pick a button. Deny calls request.cancel,
     * which leads to onPermissionDenied. Allow calls request.proceed, which asks the system for
     * the permission.
     */
    void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission_common)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * A plain denial and a "never ask again" both end in the same dialog.
     */
    void onPermissionDenied() {
        showPermissionDeniedDialog();
    }

    void onPermissionNeverAskAgain() {
        showPermissionDeniedDialog();
    }

    /**
     * Both buttons close the host activity. The positive button first opens the system's
     * application settings list.
     */
    void showPermissionDeniedDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission_common)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DoingCheckStockByManFragment.this.getActivity().finish();
                    }

                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                        startActivity(i);
                        DoingCheckStockByManFragment.this.getActivity().finish();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Passes the result on to the dispatcher, which acts only on request code 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DoingCheckStockByManFragmentPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }
}
