/*
 * Lets the user choose quantities of goods kinds for an inbound step. Choosing a kind type loads
 * that type's goods from the server into goodsList, and each row's AdderView writes its count into
 * the item and into selectedGoods. Counts can also come from the search dialog, or from a barcode
 * scan followed by a count dialog; the scan runs only after the permission dispatcher confirms
 * camera access. The total of all counts enables the button, which sends the goods with positive
 * counts to InboundGoodsActivity as step 2. selectedGoods is applied again whenever a new list
 * loads, so earlier choices survive a change of type.
 */
package com.talverio.android.inventory.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.searchfragment.InboundGoodsSearchFragment;
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 入库：选择物品+添加
 */
public class InboundGoodsFragment extends BaseChooseGoodsKindFragment<GoodsKindModel> {

    @BindView(R.id.llone)
    LinearLayout llone;
    @BindView(R.id.lltwo)
    LinearLayout lltwo;
    @BindView(R.id.tvallcarnum)
    TextView tvallcarnum;
    @BindView(R.id.btncar)
    Button btncar;

    /**
     * Keyed by the goods kind id as a string (id 42 becomes "42"); each value's addNum is the
     * chosen count. An entry can be a different object from the row in goodsList, which is why
     * counts are copied across by id.
     */
    HashMap<String,GoodsKindModel> selectedGoods =new HashMap<>();
    /**
     * Raised by one for each list request. A reply whose captured number no longer matches is
     * dropped, so only the latest request fills the list: choose type A (seq 1), then type B (seq
     * 2), and A's late reply is ignored because 1 != 2.
     */
    private int requestSeq;

    public static InboundGoodsFragment newInstance(){
        return new InboundGoodsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inboundgoods;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleText("入库");
        setBackVisible(true);
        showEmptyText("暂无数据");
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Hides the first bottom bar and shows the second, whose button becomes "next step".
        llone.setVisibility(View.GONE);
        lltwo.setVisibility(View.VISIBLE);
        btncar.setText("下一步");
    }

    @Override
    protected void bindItem(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int pos) {
        super.bindItem(helper, item, pos);
        ((TextView) helper.getView(R.id.tvname)).setText(item.getGoodsKindName());
        ImageView imglogo= helper.getView(R.id.ivlogo);
        // Uses the first image of the kind and falls back to the default drawable when the list is
        // null or empty.
        if(item.getGoodsKindImage()!=null&&!item.getGoodsKindImage().isEmpty()){
            ImageLoader.loadImage(getContext(), Utility.formatImageUrl(item.getGoodsKindImage().get(0))
                    ,imglogo,R.drawable.ic_lesson_def);
        }else{
            imglogo.setImageResource(R.drawable.ic_lesson_def);
        }
        helper.setText(R.id.tvnum, "库存:"+item.getEnterNumber());
        helper.setText(R.id.tvcode, item.getGoodsKindCode());

        AdderView adderView = helper.getView(R.id.madderviewe);
        adderView.setValue(item.getAddNum());
        // The listener is set again on every bind because rows are recycled; the closure captures
        // this row's item, so a change updates the right model.
        adderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                item.setAddNum(value);
                updateSelectedGoods(item);
            }
        });
    }

    private void updateSelectedGoods(GoodsKindModel item) {
        // A count of 0 for an id already in the map removes it. Any other change stores the item,
        // including a 0 for an id that is not yet present; submitSelectedGoods later skips zero
        // counts.
        if(item.getAddNum()==0&& selectedGoods.containsKey(""+item.getGoodsKindId())){
            selectedGoods.remove(""+item.getGoodsKindId());
        }else{
            //加入已选择
            selectedGoods.put(""+item.getGoodsKindId(), item);
        }

        // The total covers every entry: 2 of one kind and 3 of another gives "5". The button is
        // enabled only when the total is above 0.
        int allnum=0;
        for(String key: selectedGoods.keySet()){
            allnum+= selectedGoods.get(key).getAddNum();
        }
        tvallcarnum.setText(""+allnum);
        btncar.setEnabled(allnum>0);

    }

    @Override
    protected void onKindSelected(int goodsType) {
        super.onKindSelected(goodsType);
        final int seq = ++requestSeq;
        ICRemote.getGoodsKindList(getActivity(), "",goodsType,
                        0, 0,-1L,new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData net, @Nullable List<GoodsKindModel> datas) {
                if (seq != requestSeq) {
                    return;
                }
                // The list is cleared even when the request fails, so a failed load ends in the
                // empty state.
                goodsList.clear();
                if(net.isSuccess()&&datas!=null){
                    // Copies the earlier counts onto the freshly loaded models by id, so rows show
                    // counts that were chosen before the type changed.
                    for(String key:selectedGoods.keySet()){
                        GoodsKindModel goodsKindModel=selectedGoods.get(key);
                        for(GoodsKindModel model:datas){
                            if(goodsKindModel.getGoodsKindId()==model.getGoodsKindId()){
                                model.setAddNum(goodsKindModel.getAddNum());
                                break;
                            }
                        }
                    }
                    goodsList.addAll(datas);
                }
                rightAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });

    }

    /**
     * Collects the entries with a count above 0, in HashMap order. "intData" 2 opens the second
     * step; "longData" and "bool" are not put, so there the bill id defaults to 0 and the flag to
     * false.
     */
    private void submitSelectedGoods(){
        ArrayList<GoodsKindModel> models=new ArrayList<>();
        for(String key:selectedGoods.keySet()){
            GoodsKindModel model=selectedGoods.get(key);
            if(model.getAddNum()>0)
                models.add(model);
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("listData",models);
        bundle.putInt("intData",2);
        bundle.putSerializable("obj",null);
        openActivity(InboundGoodsActivity.class,bundle);
    }

    @OnClick({R.id.ivsearch,R.id.ivsao,R.id.btncar})
    void onclick(View v){
        if(v.getId()==R.id.ivsao){
            // The dispatcher calls openCamera only after camera permission is granted; otherwise
            // it shows the rationale or asks the system.
            InboundGoodsFragmentPermissionsDispatcher.openCameraWithPermissionCheck(this);
        }else if(v.getId()==R.id.ivsearch){
            InboundGoodsSearchFragment searchFragment=
                    InboundGoodsSearchFragment.newInstance(selectedGoods);
            searchFragment.setOnChooseListener(new InboundGoodsSearchFragment.OnChooseListener() {
                @Override
                public void onSelectionChanged(HashMap<String,GoodsKindModel> goodsKindModelHashMap) {
                    // Merges the returned entries into selectedGoods, overwriting existing keys
                    // and removing none, and copies their counts onto matching rows. allnum adds
                    // up only the counts in the returned map.
                    int allnum=0;
                    for(String key: goodsKindModelHashMap.keySet()){
                        selectedGoods.put(key,goodsKindModelHashMap.get(key));
                        GoodsKindModel goodsKindModel= selectedGoods.get(key);
                        allnum+= goodsKindModel.getAddNum();
                        for(GoodsKindModel model:goodsList){
                            if(model.getGoodsKindId()==goodsKindModel.getGoodsKindId()){
                                model.setAddNum(goodsKindModel.getAddNum());
                                break;
                            }
                        }
                    }
                    rightAdapter.notifyDataSetChanged();
                    tvallcarnum.setText(""+allnum);
                    btncar.setEnabled(allnum>0);
                }

                @Override
                public void onConfirm() {
                    // Confirming in the dialog submits the selection the same way the button does.
                    submitSelectedGoods();
                }
            });
            searchFragment.show(getChildFragmentManager(), InboundGoodsSearchFragment.class.getName());
        }else if(v.getId()==R.id.btncar){
            submitSelectedGoods();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4109 is the request code used by openCamera. The scanned text arrives in the "uri"
        // extra, and an empty value is ignored.
        if(resultCode== Activity.RESULT_OK&&
                requestCode==4109){
            if(data==null){
                return;
            }
            String uri=data.getStringExtra("uri");
            if(!TextUtils.isEmpty(uri)){
                fetchGoodsByUri(uri);
            }
        }
    }

    private void fetchGoodsByUri(String uri){
        // Looks the goods kind up by the scanned text; on success the user enters a count, and on
        // failure nothing happens.
        ICRemote.getGoodsKindInfoByBarcode(getActivity(), uri, 0, 0L, new INetCallBack<GoodsKindModel>() {
            @Override
            public void onResponse(ResponseData net, @Nullable GoodsKindModel data) {
                if(net.isSuccess()){
                    showInputNumDialog(data);
                }
            }
        });
    }

    private void showInputNumDialog(GoodsKindModel model){
        InputNumFragment.newInstance(model).setOnEditListener(
                new InputNumFragment.OnEditListener() {
                    @Override
                    public void onEdit(GoodsKindModel kindModel, int count) {
                        // The scanned model is a separate object, so the count is stored in the
                        // selection and then copied onto the matching row if that kind is loaded.
                        kindModel.setAddNum(count);
                        updateSelectedGoods(kindModel);
                        for(GoodsKindModel model:goodsList){
                            if(model.getGoodsKindId()==kindModel.getGoodsKindId()){
                                model.setAddNum(kindModel.getAddNum());
                                break;
                            }
                        }
                        rightAdapter.notifyDataSetChanged();
                    }
                }
        ).show(getChildFragmentManager(),"inboundfragment_dialog");
    }

    /**
     * Used both when permission is denied and when the user chose never to be asked again. Both
     * buttons close the host activity, and the settings button first opens this app's details
     * page. The dialog cannot be cancelled, so the user must press one of the buttons.
     */
    void showPermissionDeniedDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission_common)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                        getActivity().finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Starts the scanner for a result with code 4109, which onActivityResult handles.
     */
    void openCamera(){
        startActivityForResult(new Intent(getActivity(),
                SaocannerActivity.class),
                4109);
    }

    /**
     * Deny cancels the request, which the dispatcher's request object turns into
     * onCameraPermissionDenied and so into the denied dialog; Allow asks the system again.
     */
    void showCameraRationale(final PermissionRequest request){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ask_permission)
                .setMessage(R.string.tip_camera_permission_common)
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        request.proceed(); // again calls permission request
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    void onCameraPermissionDenied(){
        showPermissionDeniedDialog();
    }

    void onCameraPermissionNeverAskAgain(){
        showPermissionDeniedDialog();
    }

    /**
     * Passes the permission result to the dispatcher, which either opens the camera or calls one
     * of the denial callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        InboundGoodsFragmentPermissionsDispatcher.onCameraPermissionResult(this,
                requestCode, grantResults);
    }

}
