/*
 * Searches goods kinds in a dialog and behaves in one of two modes, chosen by the integer given to
 * newInstance. In mode 1 each row shows stock and code, and tapping a row opens the detail screen
 * for that kind's id. In mode 2 each row gets an adder for a quantity; every change is recorded in
 * a map keyed by kind id, and the add button hands that map to the listener and closes the dialog.
 * Both modes copy saved quantities from the map onto freshly loaded results before passing them to
 * the base class, so earlier choices reappear on a new search; any other mode value sends no
 * request.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.GoodsKindDetailsActivity;
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.HashMap;
import java.util.List;

public class AllGoodsKindSearchFragment extends BaseSearchGoodsFragment<GoodsKindModel> {
    /**
     * Made visible and clickable only in mode 2.
     */
    @BindView(R.id.btnadd)
    Button btnadd;
    /**
     * Read from the arguments in initViews; 1 and 2 select the behaviour of binding, tapping and
     * searching.
     */
    private int searchType;
    /**
     * Kind id to the model carrying its chosen quantity; replaced in initViews by the map taken
     * from the arguments.
     */
    private HashMap<Long, GoodsKindModel> selectedGoods = new HashMap<>();
    /**
     * May stay null, in which case the add button only dismisses the dialog.
     */
    OnChooseListener chooseListener;


    /**
     * Both values travel in the arguments Bundle under "type" and "obj" and are read back in
     * initViews, so the fragment must be created here rather than with the bare constructor.
     */
    public static AllGoodsKindSearchFragment newInstance(int type, HashMap<Long, GoodsKindModel> selectedGoods) {
        AllGoodsKindSearchFragment fragment = new AllGoodsKindSearchFragment();
        Bundle ble = new Bundle();
        ble.putInt("type", type);
        ble.putSerializable("obj", selectedGoods);
        fragment.setArguments(ble);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read after super.initViews has built the adapter; rows are only bound once a search
        // fills items, by which time searchType is set.
        searchType = getArguments().getInt("type");
        selectedGoods = (HashMap<Long, GoodsKindModel>) getArguments().getSerializable("obj");
        if (searchType == 2) {
            btnadd.setVisibility(View.VISIBLE);
            // The map passed on holds every kind whose adder was touched, including ones set back
            // to zero.
            btnadd.setOnClickListener(v -> {
                if (chooseListener != null) {
                    chooseListener.onChoose(selectedGoods);
                }
                dismiss();
            });
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    public void bindItemView(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int position) {
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.loadWithDefault(getContext(), Utility.getImageUrl(item.getGoodsKindImage().get(0)), (ImageView) helper.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            ((ImageView) helper.getView(R.id.ivlogo)).setImageResource(R.drawable.ic_lesson_def);
        }
        helper.setText(R.id.tvname, item.getGoodsKindName());
        // Other modes write empty text rather than leaving the views alone, so a recycled row does
        // not keep the previous row's stock or code.
        helper.setText(R.id.tvnum, searchType == 1 ? ("库存：" + item.getEnterNumber()) : "");
        helper.setText(R.id.tvcode, searchType == 1 ? item.getGoodsKindCode() : "");
        AdderView adderView = helper.getView(R.id.madderviewe);
        if (searchType == 2) {
            adderView.setVisibility(View.VISIBLE);
            adderView.setValue(item.getAddNum());
            // The listener is replaced on every bind, so a recycled adder always writes to the
            // item it currently shows.
            adderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
                @Override
                public void onValueChanged(int value) {
                    item.setAddNum(value);
                    // The map stores the same model object the row shows, so its quantity and the
                    // map entry stay in step.
                    selectedGoods.put(item.getGoodsKindId(), item);
                    // This code only ever enables the button; its starting state comes from the
                    // layout.
                    if (value > 0) {
                        btnadd.setEnabled(true);
                    }
                }
            });
        } else {
            adderView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(GoodsKindModel item, int position) {
        if (searchType == 1) {
            Intent intent = new Intent(getActivity(), GoodsKindDetailsActivity.class);
            // The detail screen receives only the kind id, under "longData".
            intent.putExtra("longData", item.getGoodsKindId());
            startActivity(intent);
        }

    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        if (searchType == 1) {
            // Mode 1 sends the key and zero for every other argument.
            ICRemote.getGoodsKindList(getActivity(), key, 0, 0, 0, 0L, new INetCallBack<List<GoodsKindModel>>() {
                @Override
                public void onResponse(ResponseData callData, @Nullable List<GoodsKindModel> data) {
                    if (data != null) {
                        // For each saved entry, the first result with the same id gets the saved
                        // quantity; e.g. a map holding id 5 with quantity 3 and results with ids 4
                        // and 5 leaves result 5 at 3 and result 4 untouched.
                        for (Long id : selectedGoods.keySet()) {
                            GoodsKindModel selectedIt = selectedGoods.get(id);
                            for (GoodsKindModel it1 : data) {
                                if (selectedIt.getGoodsKindId() == (it1.getGoodsKindId())) {
                                    it1.setAddNum(selectedIt.getAddNum());
                                    break;
                                }
                            }
                        }
                    }
                    // Called on failure or null data too; onDataLoaded then empties the list and
                    // shows the empty panel.
                    onDataLoaded(callData, data);
                }
            });
        } else if (searchType == 2) {
            // Mode 2 queries the root kind list and restores quantities the same way.
            ICRemote.getRootGoodsKindList(getActivity(), key, 0, new INetCallBack<List<GoodsKindModel>>() {
                @Override
                public void onResponse(ResponseData callData, @Nullable List<GoodsKindModel> data) {
                    if (data != null) {
                        for (Long id : selectedGoods.keySet()) {
                            GoodsKindModel selectedIt = selectedGoods.get(id);
                            for (GoodsKindModel it1 : data) {
                                if (selectedIt.getGoodsKindId() == (it1.getGoodsKindId())) {
                                    it1.setAddNum(selectedIt.getAddNum());
                                    break;
                                }
                            }
                        }
                    }
                    onDataLoaded(callData, data);
                }
            });
        }

    }


    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * 确定添加
     */
    public interface OnChooseListener {
        /**
         * Receives the fragment's own map instance, not a snapshot.
         */
        void onChoose(HashMap<Long, GoodsKindModel> obj);
    }
}
