/*
 * Shows the items of one goods bill in two tabs, each a ChooseGoodsFragment built on first use,
 * and lets the user search, scan and set quantities to take into stock. initView reads the bill id
 * and type from string intent extras, and initData then adds tab 0; switchFragment hides and shows
 * the fragments inside lladd, so each keeps its state. This activity reads and writes the
 * selection of firstFragment (tab rb_one) only: the search dialog, the scan path and the quantity
 * dialog all go through it, and confirming a search passes the items with a positive add count to
 * InboundGoodsActivity. Scanning is offered only when type is 0, and a camera permission check
 * runs before it.
 */
package com.talverio.android.inventory.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.ui.searchfragment.GoodKindBillSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 收货清单详情
 */
public class GoodsAcceptDetailsActivity extends BaseActivity {

    @BindView(R.id.rg)
    RadioGroup rBtn;
    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;
    @BindView(R.id.lladd)
    LinearLayout lladd;
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.ivsao)
    ImageView ivsao;

    /**
     * firstFragment backs tab rb_one and secondFragment backs tab rb_two, built with tab index 0
     * or 1 on first use; currentFragment is the one on screen and stays null until setupFragments
     * or the first switch sets it.
     */
    private ChooseGoodsFragment firstFragment, secondFragment, currentFragment;

    /**
     * Parsed from the string extra organizeGoodsBillId, then passed to both tab fragments, every
     * search dialog and InboundGoodsActivity.
     */
    private long billId;
    /**
     * The list type as GoodsAcceptListFragment sends it; 0 shows the scan icon and enables the
     * selection-aware search, 1 hides scanning and opens plain search dialogs.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_accept_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initView() {
        super.initView();
        setTitleText("清单详情");
        // Both extras arrive as strings, because GoodsAcceptListFragment builds them by string
        // concatenation, so Utility converts them here.
        billId = Utility.toLong(getIntent().getStringExtra("organizeGoodsBillId"));
        type = Utility.toInt(getIntent().getStringExtra("type"));
        // Choosing a tab creates its fragment on first selection and swaps it in; the instances
        // are kept, so a later visit reuses the same fragment and its selection.
        rBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    if (null == firstFragment) {
                        firstFragment = ChooseGoodsFragment.newInstance(type, billId, 0);
                    }
                    switchFragment(firstFragment);
                } else if (checkedId == R.id.rb_two) {
                    if (null == secondFragment) {
                        secondFragment = ChooseGoodsFragment.newInstance(type, billId, 1);
                    }
                    switchFragment(secondFragment);
                }
            }
        });

        ivsearch.setOnClickListener(view -> openSearch());
        // Any type other than 0 or 1 leaves ivsao as the layout has it, with no click handler.
        if (type == 0) {
            ivsao.setVisibility(View.VISIBLE);
            ivsao.setOnClickListener(view -> startScanWithPermission());
        } else if (type == 1) {
            ivsao.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the search dialog by type and checked tab. Only type 0 with rb_one checked gets the
     * current selection and a listener; every other case gets an empty map and no listener, so
     * choices made there are not fed back here. If neither tab is checked, nothing opens.
     */
    private void openSearch() {
        if (type == 0) {
            if (rb_one.isChecked()) {
                // Starts as an empty map so the dialog still receives a non-null map when
                // firstFragment has not been built yet.
                HashMap<String, GoodsKindModel> selected = new HashMap<>();
                if (null != firstFragment) {
                    selected = firstFragment.getSelectedGoods();
                }

                GoodKindBillSearchFragment f = GoodKindBillSearchFragment.newInstance(billId, type, 0, selected);
                f.setOnChooseListener(new GoodKindBillSearchFragment.OnChooseListener() {
                    @Override
                    public void onSelectionChanged(HashMap<String, GoodsKindModel> mGoodsKindModels) {
                        // Each change in the dialog is pushed straight into tab 0, so its list
                        // follows the dialog while it is open.
                        if (null != firstFragment) {
                            firstFragment.applySelectedGoods(mGoodsKindModels);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Reads the selection back from firstFragment at confirm time, since
                        // onSelectionChanged has already written the dialog's choices there.
                        HashMap<String, GoodsKindModel> mGoodsKindModels = new HashMap<>();
                        if (null != firstFragment) {
                            mGoodsKindModels = firstFragment.getSelectedGoods();
                        }
                        ArrayList<GoodsKindModel> temp = new ArrayList<>();
                        for (String key : mGoodsKindModels.keySet()) {
                            GoodsKindModel k = mGoodsKindModels.get(key);
                            // Only entries with a positive add count are forwarded; for example, a
                            // map holding A with 3 and B with 0 sends just A.
                            if (k.getAddNum() > 0) {
                                temp.add(k);
                            }
                        }
                        // InboundGoodsActivity receives the filtered list, the constant 2 under
                        // intData, the bill id as a Serializable Long under longData, and bool set
                        // to true.
                        Bundle b = new Bundle();
                        b.putSerializable("listData", temp);
                        b.putInt("intData", 2);
                        b.putSerializable("longData", billId);
                        b.putBoolean("bool", true);
                        openActivity(InboundGoodsActivity.class, b);
                    }
                });
                f.show(getSupportFragmentManager(), GoodKindBillSearchFragment.class.getName());
            } else if (rb_two.isChecked()) {
                GoodKindBillSearchFragment f = GoodKindBillSearchFragment.newInstance(billId, type, 1, new HashMap<String, GoodsKindModel>());
                f.show(getSupportFragmentManager(), GoodKindBillSearchFragment.class.getName());
            }
        } else if (type == 1) {
            if (rb_one.isChecked()) {
                GoodKindBillSearchFragment f = GoodKindBillSearchFragment.newInstance(billId, type, 0, new HashMap<String, GoodsKindModel>());
                f.show(getSupportFragmentManager(), GoodKindBillSearchFragment.class.getName());
            } else if (rb_two.isChecked()) {
                GoodKindBillSearchFragment f = GoodKindBillSearchFragment.newInstance(billId, type, 1, new HashMap<String, GoodsKindModel>());
                f.show(getSupportFragmentManager(), GoodKindBillSearchFragment.class.getName());
            }
        }
    }

    /**
     * Opens the scanner screen with a prompt, and its result comes back to onActivityResult under
     * request code 0x1005; the permission dispatcher calls this once the camera permission is
     * held.
     */
    void startScanner() {
        Intent intent = new Intent(getActivity(), SaocannerActivity.class);
        intent.putExtra("str", "将商品码放入框内,查找待入库商品");
        startActivityForResult(intent, 0x1005);
    }

    /**
     * Delegates to the dispatcher, which either scans at once, shows the rationale dialog, or asks
     * the system for the permission.
     */
    private void startScanWithPermission() {
        GoodsAcceptDetailsActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans and other request codes are ignored; the scanner returns the decoded
        // code in the uri extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x1005: {
                    if (data == null) {
                        return;
                    }
                    String code = data.getStringExtra("uri");
                    handleScanResult(code);
                }
            }
        }
    }

    /**
     * Looks the code up by exact barcode match in tab 0's full goods list and opens the quantity
     * dialog for the first match. An empty code, a missing firstFragment, an empty list and no
     * match all end in the same not-found toast.
     */
    private void handleScanResult(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast("物品不存在");
            return;
        }
        boolean exist = false;
        if (null != firstFragment) {
            List<GoodsKindModel> total = firstFragment.getGoodsKindList();
            if (null != total && !total.isEmpty()) {
                for (GoodsKindModel m : total) {
                    // Items without a barcode are skipped, so they can never match a scan.
                    if (!TextUtils.isEmpty(m.getBarcode())) {
                        if (m.getBarcode().equals(code)) {
                            exist = true;
                            showInputNumDialog(m);
                            break;
                        }
                    }
                }
            }
        }

        if (!exist) {
            showToast("物品不存在");
        }
    }

    private void showInputNumDialog(final GoodsKindModel m) {
        // This writes to the shared model itself, so the prefilled value stays on the object even
        // if the dialog is dismissed.
        m.setEnterNumber(m.getNoNumber());//默认显示最大的数量
        InputNumFragment.newInstance(m)
                .setOnEditListener(new InputNumFragment.OnEditListener() {
                    @Override
                    public void onEdit(GoodsKindModel mGoodsKindModel, int count) {
                        // The count may not exceed the pending count; with 5 pending, 6 is
                        // rejected with a toast and the add count is left as it was, while 5 is
                        // accepted.
                        if (count > mGoodsKindModel.getNoNumber()) {
                            showToast("入库数量不能大于待入库数");
                            return;
                        }
                        mGoodsKindModel.setAddNum(count);
                        if (null != firstFragment) {
                            HashMap<String, GoodsKindModel> selected = firstFragment.getSelectedGoods();
                            // The selection is keyed by the goods kind id as a string. A count of
                            // zero removes an entry that exists; every other case, including zero
                            // for an item not yet selected, stores the model. The map is then
                            // handed back so tab 0 refreshes.
                            if (mGoodsKindModel.getAddNum() == 0 && selected.containsKey("" + mGoodsKindModel.getGoodsKindId())) {
                                selected.remove("" + mGoodsKindModel.getGoodsKindId());
                            } else {
                                selected.put("" + mGoodsKindModel.getGoodsKindId(), mGoodsKindModel);
                            }
                            firstFragment.applySelectedGoods(selected);
                        }
                    }
                })
                .show(getSupportFragmentManager(), "InputNumFragment_goodsaccept");
    }

    @Override
    public void initData() {
        super.initData();
        setupFragments();
    }

    /**
     * Checks rb_one and makes sure firstFragment is inside lladd, recording it as currentFragment;
     * switchFragment hides currentFragment, so it needs a fragment recorded here first.
     */
    private void setupFragments() {
        rBtn.check(R.id.rb_one);
        if (null == firstFragment) {
            firstFragment = ChooseGoodsFragment.newInstance(type, billId, 0);
        }
        // The isAdded guard keeps a repeated call from adding the same fragment twice.
        if (!firstFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.lladd, firstFragment)
                    .commit();
            currentFragment = firstFragment;
        }
    }

    /**
     * Hides the previous fragment instead of replacing it, so the hidden tab keeps its view and
     * selection. A fragment not yet added is added in the same transaction, and choosing the tab
     * already shown does nothing.
     */
    private void switchFragment(ChooseGoodsFragment f) {
        if (currentFragment == f) {
            return;
        }

        if (!f.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.lladd, f)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(currentFragment)
                    .show(f)
                    .commit();
        }

        currentFragment = f;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can start the scanner or report a refusal for its
        // own request code.
        GoodsAcceptDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Explains why the camera is needed before asking again: deny cancels the request, which ends
     * in onPermissionDenied, and allow makes the dispatcher ask the system. The dialog cannot be
     * cancelled, so one of the two buttons must be pressed.
     */
    void showPermissionRationale(final PermissionRequest request) {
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
     * A plain denial and a permanent refusal both lead to the same dialog.
     */
    void onPermissionDenied() {
        showPermissionDeniedDialog();
    }

    void onPermissionNeverAskAgain() {
        showPermissionDeniedDialog();
    }

    /**
     * Both buttons finish this activity: cancel just closes it, while the other first opens this
     * app's system settings page so the camera permission can be granted there.
     */
    void showPermissionDeniedDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission_common)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(in);
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
