/*
 * Searches goods kinds for a manual stock count and lets the user enter an actual count for each.
 * The arguments give a type and source id, sent with every search, and a map of counts already
 * entered, keyed by kind id as a string. After a search each result starts at -1, meaning not
 * counted, unless the map holds a count for its id. Tapping a row's count label opens an input
 * dialog whose result updates the map and the listed model, refreshes the list and reports the
 * whole map to the listener; tapping the rest of the row does nothing.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.InputNumFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.HashMap;
import java.util.List;

public class DoingCheckStockByManSearchFragment extends BaseSearchGoodsFragment<GoodsKindModel> {
    /**
     * Keys are the kind id turned into a string, the same form onEdit uses when storing.
     */
    HashMap<String, GoodsKindModel> selectedGoods = new HashMap<>();
    OnChooseListener chooseListener;
    /**
     * Together with type, read from the arguments and passed with each search.
     */
    long sourceId;
    int type;

    /**
     * Stored under "obj", "longData" and "type" and read back in initViews, so the fragment must
     * be created here.
     */
    public static DoingCheckStockByManSearchFragment newInstance(int type, long sourceId, HashMap<String, GoodsKindModel> obj) {
        DoingCheckStockByManSearchFragment fragment = new DoingCheckStockByManSearchFragment();
        Bundle ble = new Bundle();
        ble.putSerializable("obj", obj);
        ble.putLong("longData", sourceId);
        ble.putInt("type", type);
        fragment.setArguments(ble);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        selectedGoods = (HashMap<String, GoodsKindModel>) getArguments().getSerializable("obj");
        sourceId = getArguments().getLong("longData");
        type = getArguments().getInt("type");
    }

    @Override
    public int getItemLayout() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    public void bindItemView(LQRViewHolderForRecyclerView helper, GoodsKindModel item, int position) {
        // The adder is hidden; the count label below replaces it.
        helper.setViewVisibility(R.id.madderviewe, View.GONE);
        helper.setViewVisibility(R.id.tvrealNum, View.VISIBLE).setText(R.id.tvrealNum, item.getAddNum() + "");
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.loadWithDefault(getContext(), Utility.getImageUrl(item.getGoodsKindImage().get(0)), (ImageView) helper.getView(R.id.ivlogo), R.drawable.ic_lesson_def);
        } else {
            ((ImageView) helper.getView(R.id.ivlogo)).setImageResource(R.drawable.ic_lesson_def);
        }
        helper.setText(R.id.tvname, item.getGoodsKindName());
        helper.setText(R.id.tvnum, ("库存：" + item.getEnterNumber()));
        helper.setText(R.id.tvcode, item.getGoodsKindCode());
        TextView textView = helper.getView(R.id.tvrealNum);
        // A count below zero means the item has not been counted yet (onSearch sets -1), so the
        // grey "实际数" prompt is shown. A count equal to stock is green, and a count that differs
        // from stock is red.
        if (item.getAddNum() < 0) {
            textView.setText("实际数");
            textView.setBackgroundResource(R.drawable.bg_half_oval_stock_c);
            textView.setTextColor(getResources().getColor(R.color.color_cc));
        } else {
            if (item.getAddNum() == item.getEnterNumber()) {
                textView.setText(item.getAddNum() + "");
                textView.setBackgroundResource(R.drawable.bg_half_oval_stock_green);
                textView.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                textView.setText(item.getAddNum() + "");
                textView.setBackgroundResource(R.drawable.bg_half_oval_stock_red);
                textView.setTextColor(getResources().getColor(R.color.color_red));
            }
        }
        // The label's position tag is rewritten on every bind, so a recycled label always opens
        // the dialog for the row it now shows.
        textView.setTag(position);
        textView.setOnClickListener(v -> {
            int index = (int) v.getTag();
            showInputNumDialog(items.get(index));
        });
    }

    @Override
    public void onItemClick(GoodsKindModel item, int position) {

    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        // Unlike the other subclasses, sends the type and source id from the arguments.
        ICRemote.getGoodsKindList(getActivity(), key, 0, 0, type, sourceId, new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData callData, @Nullable List<GoodsKindModel> data) {
                // Handles the reply itself instead of calling onDataLoaded because each result
                // needs its count set first; failure or null data still leaves the list empty.
                items.clear();
                if (callData.isSuccess() && data != null) {
                    for (GoodsKindModel model : data) {
                        // Defaults to -1 so a result without a saved count shows the prompt; e.g.
                        // with a saved count of 4 for id 7, results 7 and 8 show 4 and the prompt.
                        model.setAddNum(-1);
                        for (String key : selectedGoods.keySet()) {
                            GoodsKindModel selected = selectedGoods.get(key);
                            if (selected.getGoodsKindId() == model.getGoodsKindId()) {
                                model.setAddNum(selected.getAddNum());
                                break;
                            }
                        }
                    }
                    items.addAll(data);
                }
                refreshList();
            }
        });
    }

    /**
     * The dialog is given the item, and onEdit updates both the map and the listed model with the
     * matching id, so the list shows the count whichever instance the dialog hands back.
     */
    private void showInputNumDialog(GoodsKindModel item) {
        InputNumFragment.newInstance(item).setOnEditListener(new InputNumFragment.OnEditListener() {
            @Override
            public void onEdit(GoodsKindModel it, int count) {
                it.setAddNum(count);
                // The string form of the id keeps the key matching the map keys that onSearch
                // reads.
                selectedGoods.put(it.getGoodsKindId() + "", it);
                for (GoodsKindModel model : items) {
                    if (model.getGoodsKindId() == it.getGoodsKindId()) {
                        model.setAddNum(it.getAddNum());
                        break;
                    }
                }
                // Refreshing redraws the label with the new count and its matching colour.
                refreshList();
                if (chooseListener != null) {
                    chooseListener.onChoose(selectedGoods);
                }
            }
        }).show(getChildFragmentManager(), InputNumFragment.class.getName());
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * 确定添加
     */
    public interface OnChooseListener {
        /**
         * Receives the fragment's own map after every edit, holding all counts entered so far.
         */
        void onChoose(HashMap<String, GoodsKindModel> obj);
    }
}
