/*
 * Collects a new goods entry from a form and posts it with ICRemote.addGoodsKind, closing the
 * screen on success. Picker dialogs store chosen positions into enum arrays filled in initData,
 * and choosing GOOD7 reveals the realia type, subtype and age rows that saveGoods then reads.
 * Camera actions go through runWithCameraPermission, which records a pending action that
 * AddNewGoodsActivityPermissionsDispatcher resolves by calling back into
 * onCameraPermissionGranted, opening either the image source dialog or the barcode scanner.
 * Scanned barcodes prefill fields through fillFormByBarcode, taken images are uploaded and their
 * URLs appended to imagePaths, and goods picked in AddGoodsByChooseActivity replace
 * goodsKindModels.
 */
package com.talverio.android.inventory.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.dialog.LoopViewDialog;
import com.talverio.android.inventory.enumtype.AgeType;
import com.talverio.android.inventory.enumtype.GoodsType;
import com.talverio.android.inventory.enumtype.RealiaType;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.AddGoodsImageAdapter;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class AddNewGoodsActivity extends TakeImageActivity {

    //region fields
    @BindView(R.id.edtname)
    EditText edtname;
    @BindView(R.id.edtbarcode)
    EditText edtbarcode;
    @BindView(R.id.tvtype1)
    TextView tvtype1;
    @BindView(R.id.lltype_son)
    LinearLayout lltype_son;
    @BindView(R.id.tvtype2)
    TextView tvtype2;
    @BindView(R.id.tvtype3)
    TextView tvtype3;
    @BindView(R.id.goodlistview)
    LQRRecyclerView goodlistview;
    /**
     * Created once in initRecyclerViews over goodsKindModels, so refilling that list in place and
     * notifying is enough to refresh the rows.
     */
    private LQRAdapterForRecyclerView<GoodsKindModel> goodsKindAdapter;
    /**
     * The same list instance is shared with goodsKindAdapter and is never reassigned, only cleared
     * and refilled; it is also sent to the chooser as the "listData" extra.
     */
    private ArrayList<GoodsKindModel> goodsKindModels = new ArrayList<>();

    @BindView(R.id.edtunit)
    EditText edtunit;
    @BindView(R.id.edtmodel)
    EditText edtmodel;
    @BindView(R.id.edtbrand)
    EditText edtbrand;
    @BindView(R.id.edtdate)
    EditText edtdate;
    @BindView(R.id.edtchannel)
    EditText edtchannel;

    @BindView(R.id.rg_brand)
    RadioGroup rg_brand;
    @BindView(R.id.rb_brand_is)
    RadioButton rb_brand_is;
    @BindView(R.id.lledtbrand)
    LinearLayout lledtbrand;

    @BindView(R.id.rg_date)
    RadioGroup rg_date;
    @BindView(R.id.rb_date_is)
    RadioButton rb_date_is;
    @BindView(R.id.lledtdate)
    LinearLayout lledtdate;

    @BindView(R.id.rg_channel)
    RadioGroup rg_channel;
    @BindView(R.id.rb_channel_is)
    RadioButton rb_channel_is;
    @BindView(R.id.lledtchannel)
    LinearLayout lledtchannel;

    @BindView(R.id.piclistview)
    RecyclerView piclistview;
    private AddGoodsImageAdapter imageAdapter;
    /**
     * Holds URLs of uploaded images and is shared with imageAdapter; saveGoods sends it as a JSON
     * array under "image".
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @BindView(R.id.edtprice)
    EditText edtprice;
    @BindView(R.id.edtcontent)
    EditText edtcontent;
    @BindView(R.id.llage)
    LinearLayout llage;
    @BindView(R.id.tvage)
    TextView tvage;

    protected GoodsType[] goodsTypes;//物品类型
    /**
     * Position into goodsTypes, starting at 0; it doubles as the picker's initial position when
     * the dialog reopens.
     */
    private int goodsTypeIndex;
    /**
     * Stays null until a realia type is picked, and showRealiaSubtypeDialog will not open while it
     * is null.
     */
    private RealiaType selectedRealiaType;
    /**
     * Position into the list from RealiaType.getTopLevelTypes, reused as the initial picker
     * position.
     */
    private int realiaTypeIndex;
    /**
     * Set only by the subtype picker and cleared whenever a different top-level realia type is
     * picked.
     */
    private RealiaType selectedRealiaSubtype;
    /**
     * Reset to 0 together with selectedRealiaSubtype, so the subtype picker restarts at the top
     * for a new parent.
     */
    private int realiaSubtypeIndex;
    private AgeType[] ageTypes;
    /**
     * Position into ageTypes; it reaches the request only when tvage has text.
     */
    private int ageTypeIndex;

    /**
     * One listener serves all three groups and tells them apart by group id; each input row is
     * shown only while its "is" button is checked, e.g. rg_date with rb_date_is checked shows
     * lledtdate, and any other choice hides it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rg_brand) {
                lledtbrand.setVisibility(checkedId == R.id.rb_brand_is ? View.VISIBLE : View.GONE);
            } else if (group.getId() == R.id.rg_date) {
                lledtdate.setVisibility(checkedId == R.id.rb_date_is ? View.VISIBLE : View.GONE);
            } else if (group.getId() == R.id.rg_channel) {
                lledtchannel.setVisibility(checkedId == R.id.rb_channel_is ? View.VISIBLE : View.GONE);
            }
        }
    };

    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_goods;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("新增物品");
        initRecyclerViews();

        rg_brand.setOnCheckedChangeListener(checkedChangeListener);
        rg_date.setOnCheckedChangeListener(checkedChangeListener);
        rg_channel.setOnCheckedChangeListener(checkedChangeListener);
    }


    @Override
    public void initData() {
        super.initData();
        // Dialogs and saveGoods index into these arrays, so they depend on initData having run
        // before any click.
        goodsTypes = GoodsType.values();
        ageTypes = AgeType.values();
    }

    //region 保存物品

    private void saveGoods() {
        // Validation stops at the first failing check with a toast, and nothing is sent in that
        // case.
        if (TextUtils.isEmpty(edtname.getText())) {
            showToast("物品名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvtype1.getText())) {
            showToast("物品类别不能为空");
            return;
        }
        // tvtype1 only gets text from the type picker, so by here goodsTypeIndex reflects a real
        // choice. A realia type is required only for GOOD7, the only type that shows lltype_son.
        if (goodsTypes[goodsTypeIndex].getCode() == GoodsType.GOOD7.getCode()) {
            if (TextUtils.isEmpty(tvtype2.getText())) {
                showToast("物品类别子类不能为空");
                return;
            }
        }

        // All values are strings, and optional fields are added only when non-empty, so an absent
        // key means the field was left blank.
        final HashMap<String, String> map = new HashMap<>();
        map.put("name", edtname.getText().toString());
        if (!TextUtils.isEmpty(edtbarcode.getText())) {
            map.put("barcode", edtbarcode.getText().toString());
        }

        GoodsType goodsType = goodsTypes[goodsTypeIndex];
        // The enum code goes out as decimal text, e.g. a code of 3 becomes "3".
        map.put("goodsKindType", goodsType.getCode() + "");
        if (goodsType == GoodsType.GOOD7) {
            // Age counts only for GOOD7 and only once an age was picked; llage is hidden for other
            // types, so an earlier pick is then ignored.
            if (!TextUtils.isEmpty(tvage.getText())) {
                map.put("age", ageTypes[ageTypeIndex].getCode() + "");
            }
        }

        // Each composing goods becomes an object with constituteId and number, and the whole list
        // is JSON-encoded into one string field; two entries give a JSON array of two objects.
        if (goodsKindModels != null && !goodsKindModels.isEmpty()) {
            ArrayList<HashMap<String, String>> listData = new ArrayList<>();
            for (GoodsKindModel goodsKindModel : goodsKindModels) {
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("constituteId", goodsKindModel.getGoodsKindId() + "");
                map1.put("number", goodsKindModel.getAddNum() + "");
                listData.add(map1);
            }
            map.put("goodsKindConstitutes", new Gson().toJson(listData));
        }

        if (!TextUtils.isEmpty(edtunit.getText())) {
            map.put("unit", edtunit.getText().toString());
        }
        if (!TextUtils.isEmpty(edtmodel.getText())) {
            map.put("spec", edtmodel.getText().toString());
        }
        // Each of these three fields is sent only while its "is" radio button is checked, so text
        // left in a row that was hidden afterwards is dropped.
        if (rb_brand_is.isChecked() && !TextUtils.isEmpty(edtbrand.getText())) {
            map.put("brandName", edtbrand.getText().toString());
        }
        if (rb_date_is.isChecked() && !TextUtils.isEmpty(edtdate.getText())) {
            map.put("lossMonth", edtdate.getText().toString());
        }
        if (rb_channel_is.isChecked() && !TextUtils.isEmpty(edtchannel.getText())) {
            map.put("channelName", edtchannel.getText().toString());
        }
        if (imagePaths != null && !imagePaths.isEmpty()) {
            map.put("image", new Gson().toJson(imagePaths));
        }
        if (!TextUtils.isEmpty(edtprice.getText())) {
            map.put("suggestedPrice", edtprice.getText().toString());
        }
        if (!TextUtils.isEmpty(edtcontent.getText())) {
            map.put("remark", edtcontent.getText().toString());
        }

        // When both are filled, the subtype takes precedence over the realia type.
        if (goodsType == GoodsType.GOOD7 && !TextUtils.isEmpty(tvtype3.getText())) {
            // Relies on selectedRealiaSubtype being set whenever tvtype3 has text; the realia type
            // picker clears both together.
            map.put("realiaType", selectedRealiaSubtype.getCode() + "");
        } else if (goodsType == GoodsType.GOOD7 && !TextUtils.isEmpty(tvtype2.getText())) {
            map.put("realiaType", selectedRealiaType.getCode() + "");
        }

        ICRemote.addGoodsKind(getContext(), map, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object o) {
                // Only a successful response closes the screen; otherwise the form stays as
                // filled.
                if (responseData.isSuccess()) {
                    finish();
                }
            }
        });
    }
    //endregion

    //region 扫码查询物品信息
    private void fillFormByBarcode(String barcode) {
        // Only fields the response has non-empty are prefilled, so the rest keep what the user
        // typed.
        ICRemote.findGoodsKindByBarcode(getContext(), barcode, new INetCallBack<GoodsKindModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable GoodsKindModel goodsKindModel) {
                if (responseData.isSuccess() && goodsKindModel != null) {
                    if (!TextUtils.isEmpty(goodsKindModel.getName())) {
                        edtname.setText(goodsKindModel.getName());
                        // Puts the cursor after the prefilled name.
                        edtname.setSelection(goodsKindModel.getName().length());
                    }
                    if (!TextUtils.isEmpty(goodsKindModel.getBarcode())) {
                        edtbarcode.setText(goodsKindModel.getBarcode());
                    }
                    if (!TextUtils.isEmpty(goodsKindModel.getSpec())) {
                        edtmodel.setText(goodsKindModel.getSpec());
                    }
                    if (!TextUtils.isEmpty(goodsKindModel.getSuggestedPrice())) {
                        edtprice.setText(goodsKindModel.getSuggestedPrice());
                    }
                }
            }
        });
    }
    //endregion

    //region bindview
    private void initRecyclerViews() {
        if (goodsKindAdapter == null) {
            // Each row shows the goods name and its added count with an "x" prefix, e.g. addNum 3
            // shows "x3".
            goodsKindAdapter = new LQRAdapterForRecyclerView<GoodsKindModel>(getContext(), goodsKindModels, R.layout.listitem_gooddetails_constitute) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int position) {
                    helper.setText(R.id.tvname, item.getGoodsKindName());
                    helper.setText(R.id.tvnum, "x" + item.getAddNum());
                }
            };
            goodlistview.setHasTransientState(true);
            goodlistview.setNestedScrollingEnabled(false);
            goodlistview.setAdapter(goodsKindAdapter);
        }

        // Bound to imagePaths, so URLs appended after an upload appear once notifyDataSetChanged
        // runs; the list scrolls horizontally.
        imageAdapter = new AddGoodsImageAdapter(getContext(), imagePaths);
        piclistview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        piclistview.setHasTransientState(true);
        piclistview.setNestedScrollingEnabled(false);
        piclistview.setAdapter(imageAdapter);
        imageAdapter.setAddListener(new AddGoodsImageAdapter.OnAddListener() {
            @Override
            public void onAddClicked() {
                // 1: take an image
                runWithCameraPermission(1);
            }

            @Override
            public void onImageDeleted(int index) {

            }
        });
    }


    /**
     * Routes every bound click by view id.
     */
    @OnClick({R.id.ivsao, R.id.tvtype1, R.id.btndo, R.id.tvtype2, R.id.tvtype3, R.id.llage, R.id.btnaddgoods})
    void onclick(View view) {
        if (view.getId() == R.id.ivsao) {
            // 2: scan a barcode
            runWithCameraPermission(2);
        } else if (view.getId() == R.id.tvtype1) {
            showGoodsTypeDialog();
        } else if (view.getId() == R.id.tvtype2) {
            showRealiaTypeDialog();
        } else if (view.getId() == R.id.tvtype3) {
            showRealiaSubtypeDialog();
        } else if (view.getId() == R.id.llage) {
            showAgeTypeDialog();
        } else if (view.getId() == R.id.btnaddgoods) {
            Intent intent = new Intent(getContext(), AddGoodsByChooseActivity.class);
            // The current selection goes along so the chooser starts from it; the result returns
            // under request code 4106.
            intent.putExtra("listData", goodsKindModels);
            startActivityForResult(intent, 4106);
        } else if (view.getId() == R.id.btndo) {
            saveGoods();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4106:
                    if (data == null) return;
                    // The returned list replaces the current one rather than merging; a missing or
                    // empty list clears it and hides goodlistview.
                    ArrayList<GoodsKindModel> listData = (ArrayList<GoodsKindModel>) data.getExtras().getSerializable("listData");
                    goodsKindModels.clear();
                    if (listData != null && !listData.isEmpty()) {
                        goodsKindModels.addAll(listData);
                    }
                    goodsKindAdapter.notifyDataSetChanged();
                    goodlistview.setVisibility(goodsKindModels.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                case 4109:
                    if (data == null) return;
                    // The scanner returns the barcode in the "uri" extra; an empty value triggers
                    // no lookup.
                    String barcode = data.getStringExtra("uri");
                    if (!TextUtils.isEmpty(barcode)) {
                        fillFormByBarcode(barcode);
                    }
                    break;
            }
        }
    }
    //endregion

    //region 图片上传与相机权限
    private int pendingAction = 0;

    @Override
    public void onImageReady(final String path) {
        //上传图片
        XZNetClient.getInstance().getQiniuToken(getContext(), new INetCallBack<QiniuToken>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable QiniuToken qiniuToken) {
                if (responseData.isSuccess() && qiniuToken != null) {
                    String key = MD5.encode(String.format(Locale.getDefault(), "%d_%d", GlobalInfo.getInstance().getUserId(), System.currentTimeMillis()));
                    File file = new File(path);
                    QiniuUploader.INSTANCE.upload(file, String.format(Locale.getDefault(), "%s.jpg", key), qiniuToken.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                        @Override
                        public void onComplete(String key) {
                            // The stored URL joins the fixed base and the key reported by the
                            // uploader with a slash.
                            String url = String.format("%s/%s", "https://oss.storage.example", key);
                            imagePaths.add(url);
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onSourceCancelled() {

    }

    private void runWithCameraPermission(int action) {
        pendingAction = action;
        AddNewGoodsActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }


    /**
     * Called by the dispatcher either at once, when permission is already held, or after the
     * system dialog grants it.
     */
    void onCameraPermissionGranted() {
        if (pendingAction == 1) {
            showImageSourceDialog("manageruserlogo.jpg");
        } else if (pendingAction == 2) {
            startActivityForResult(new Intent(getContext(), SaocannerActivity.class), 4109);
        }
    }


    /**
     * Deny cancels the request, which leads to onCameraPermissionDenied; Allow proceeds to the
     * system permission prompt. The dialog cannot be dismissed any other way, so one of the two
     * must be chosen.
     */
    void showCameraRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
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
     * Both denial paths end in the same dialog.
     */
    void onCameraPermissionDenied() {
        showCameraPermissionDeniedDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showCameraPermissionDeniedDialog();
    }

    /**
     * Either button finishes this screen; the settings button first opens this app's details page
     * in system settings.
     */
    void showCameraPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and turns the grant results into the granted,
        // denied or never-ask-again callback.
        AddNewGoodsActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
    //endregion

    //region 选取物品类型
    private void showGoodsTypeDialog() {
        // Labels are added in enum order, so a picker position is also an index into goodsTypes.
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < goodsTypes.length; i++) {
            stringArrayList.add(goodsTypes[i].getLabel());
        }

        LoopViewDialog dialog = new LoopViewDialog(getContext(), goodsTypeIndex, stringArrayList, new LoopViewDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int position) {
                goodsTypeIndex = position;
                GoodsType goodsType = goodsTypes[goodsTypeIndex];
                tvtype1.setText(goodsType.getLabel());
                // The realia type and age rows appear only for GOOD7. Hiding them leaves any
                // earlier picked text in place.
                if (goodsType == GoodsType.GOOD7) {
                    lltype_son.setVisibility(View.VISIBLE);
                    llage.setVisibility(View.VISIBLE);
                } else {
                    lltype_son.setVisibility(View.GONE);
                    llage.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }
    //endregion

    //region 选取物品类型的子类型
    private void showRealiaTypeDialog() {
        final ArrayList<RealiaType> types = RealiaType.getTopLevelTypes();
        // With no top-level types, no dialog opens.
        if (types == null || types.isEmpty()) return;
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (RealiaType type : types) {
            stringArrayList.add(type.getLabel());
        }

        LoopViewDialog dialog = new LoopViewDialog(getContext(), realiaTypeIndex, stringArrayList, new LoopViewDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int position) {
                realiaTypeIndex = position;
                RealiaType type = types.get(realiaTypeIndex);
                // Picking a different type clears the subtype, its position and its label, so a
                // subtype from the old parent is never sent. Re-picking the same type keeps the
                // subtype.
                if (type != selectedRealiaType) {
                    selectedRealiaSubtype = null;
                    realiaSubtypeIndex = 0;
                    tvtype3.setText("");
                }
                selectedRealiaType = type;
                tvtype2.setText(type.getLabel());
            }
        });
        dialog.show();
    }
    //endregion

    //region 选取物品类型的小类型
    private void showRealiaSubtypeDialog() {
        // Subtypes depend on the chosen realia type, so nothing opens until one is picked.
        if (selectedRealiaType == null) return;
        // Only children of the picked realia type are offered; with none, the tap does nothing.
        final ArrayList<RealiaType> types = RealiaType.getChildTypes(selectedRealiaType);
        if (types == null || types.isEmpty()) return;
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (RealiaType type : types) {
            stringArrayList.add(type.getLabel());
        }

        LoopViewDialog dialog = new LoopViewDialog(getContext(), realiaSubtypeIndex, stringArrayList, new LoopViewDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int position) {
                realiaSubtypeIndex = position;
                RealiaType type = types.get(realiaSubtypeIndex);
                // saveGoods prefers this subtype over selectedRealiaType whenever tvtype3 has
                // text.
                selectedRealiaSubtype = type;
                tvtype3.setText(type.getLabel());
            }
        });
        dialog.show();
    }
    //endregion

    //region 年龄阶段
    private void showAgeTypeDialog() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Labels follow enum order, so the chosen position indexes ageTypes directly.
        for (int i = 0; i < ageTypes.length; i++) {
            stringArrayList.add(ageTypes[i].getLabel());
        }

        LoopViewDialog dialog = new LoopViewDialog(getContext(), ageTypeIndex, stringArrayList, new LoopViewDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int position) {
                ageTypeIndex = position;
                AgeType type = ageTypes[ageTypeIndex];
                tvage.setText(type.getLabel());
            }
        });
        dialog.show();
    }
    //endregion
}
