/*
 * Loads the goods kinds of one bill by keyword, lists each kind with its pending or stocked count,
 * and, for a pending bill of type 0, lets the user set a quantity per kind. Quantities live on the
 * GoodsKindModel objects and are tracked in selectedKinds, keyed by the kind ID as text. initViews
 * reads the arguments that newInstance stores, so the fragment must be built through newInstance.
 * A quantity change from a row or from select-all recomputes the totals and passes the whole map
 * to the OnChooseListener, and the next button reports confirmation and then closes the fragment.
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
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodKindBillSearchFragment extends BaseSearchGoodsFragment<GoodsKindModel> {
    /**
     * Bill whose kinds onSearch requests; it is set only from the arguments.
     */
    private long billId;
    private int inStockState;// 0 待入库  1 已入库
    /**
     * Type 0 allows per-row quantities while the bill is pending, and type 1 only shows counts.
     * Any other value leaves the rows and the cart bar untouched by the type branches.
     */
    private int billType;
    // key  商品类型ID   value  商品类型
    private HashMap<String, GoodsKindModel> selectedKinds = new HashMap<>();

    /**
     * Set through setOnChooseListener; every call site checks it for null, so it may stay unset.
     */
    OnChooseListener chooseListener;

    /**
     * The arguments use the key longData for the bill, intData for the stock state, type for the
     * bill type and obj for the map of kinds already chosen, and initViews reads them back under
     * the same keys.
     */
    public static GoodKindBillSearchFragment newInstance(long billId, int billType, int inStockState, HashMap<String, GoodsKindModel> kindsInCar) {
        GoodKindBillSearchFragment fragment = new GoodKindBillSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("longData", billId);
        bundle.putInt("intData", inStockState);
        bundle.putInt("type", billType);
        bundle.putSerializable("obj", kindsInCar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.listitem_choose_goods_right;
    }

    @Override
    protected void initViews() {
        super.initViews();

        billId = getArguments().getLong("longData");
        inStockState = getArguments().getInt("intData");
        // Replaces the field's initial empty map with the map passed to newInstance, which the
        // updateCartTotal call below sums.
        selectedKinds = (HashMap<String, GoodsKindModel>) getArguments().getSerializable("obj");
        billType = getArguments().getInt("type");
        // The cart bar shows only for a type 0 bill that is still pending; a type 1 bill never
        // shows it, and other types keep its default visibility.
        if (billType == 0) {
            llcar.setVisibility(inStockState == 1 ? View.GONE : View.VISIBLE);

        } else if (billType == 1) {
            llcar.setVisibility(View.GONE);
        }
        // The label reads "Next step".
        btncar.setText("下一步");
        // OnClickListener fires only on user taps. So the setChecked calls in updateCartTotal never
        // trigger selectAll.
        cball.setOnClickListener((v) -> {
            selectAll(cball.isChecked());
        });
        // The listener hears onConfirm before the fragment is dismissed.
        btncar.setOnClickListener((v) -> {
            if (chooseListener != null) {
                chooseListener.onConfirm();
            }
            dismiss();
        });
        // Runs last so that the count, the button and the tick reflect the map just read.
        updateCartTotal();

    }

    @Override
    public void bindItemView(LQRViewHolderForRecyclerView holder, final GoodsKindModel item, int position) {
        ((TextView) holder.getView(R.id.tvname)).setText(item.getName());
        ImageView ivlogo = holder.getView(R.id.ivlogo);
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            ImageLoader.load(getContext(), Utility.getImageUrl(item.getImage().get(0)), ivlogo);
        } else {
            ivlogo.setImageDrawable(null);
        }
        ((TextView) holder.getView(R.id.tvcode)).setText(item.getCode());
        AdderView madderviewe = holder.getView(R.id.madderviewe);
        TextView tvnum = holder.getView(R.id.tvnum);
        // Only a pending type 0 bill gets an editable row; every other combination shows a count
        // with the adder hidden.
        if (billType == 0) {
            if (inStockState == 0) {
                tvnum.setText("待入库：" + item.getNoNumber());
                madderviewe.setVisibility(View.VISIBLE);
                madderviewe.setValue(item.getAddNum());
                // The adder's maximum is the kind's pending count, the same amount that selectAll
                // uses for a full selection.
                madderviewe.setMaxValue(item.getNoNumber());
                madderviewe.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
                    @Override
                    public void onValueChanged(int value) {
                        item.setAddNum(value);
                        // The key is the kind ID as text, so ID 17 becomes "17" and editing the
                        // same kind twice replaces its entry; a kind set back to 0 stays in the
                        // map and adds nothing to the total.
                        selectedKinds.put(item.getGoodsKindId() + "", item);
                        updateCartTotal();
                        if (chooseListener != null) {
                            chooseListener.onSelectionChanged(selectedKinds);
                        }
                    }
                });
            } else if (inStockState == 1) {
                tvnum.setText("已入库：" + item.getInNumber());
                madderviewe.setVisibility(View.GONE);
            }
        } else if (billType == 1) {
            madderviewe.setVisibility(View.GONE);
            if (inStockState == 0) {
                tvnum.setText("待入库：" + item.getNoNumber());
            } else if (inStockState == 1) {
                tvnum.setText("已入库：" + item.getInNumber());
            }
        }

    }

    @Override
    public void onItemClick(GoodsKindModel goodsKindModel, int position) {

    }

    /**
     * Recomputes the cart count and the button state from selectedKinds, and the select-all tick
     * from the listed kinds, as selectAll sets them. The tick needs the listed kinds' summed
     * quantity to equal their summed pending count. For example, pending 3 and 2 with chosen 3 and
     * 2 gives 5 == 5, so it is ticked. Chosen 3 and 0 gives 3, so it is not.
     */
    private void updateCartTotal() {
        int allNum = 0;
        int listedNum = 0;
        int allNoNumber = 0;
        for (String key : selectedKinds.keySet()) {
            GoodsKindModel sellItem = selectedKinds.get(key);
            allNum += sellItem.getAddNum();
        }
        for (GoodsKindModel item : items) {
            listedNum += item.getAddNum();
            allNoNumber += item.getNoNumber();
        }
        tvcarnum.setText(allNum + "");
        btncar.setEnabled(allNum > 0);
        // An empty list sums 0 == 0, so the listedNum > 0 guard keeps the tick clear when nothing
        // is listed or chosen.
        cball.setChecked(listedNum > 0 && listedNum == allNoNumber);
    }


    /**
     * Ticking sets every chosen kind and every listed kind to its full pending count, and
     * unticking sets them to 0. Listed kinds are added to selectedKinds either way, so they stay
     * in the map even at 0. notifyDataSetChanged rebinds the rows so that the adders show the new
     * values.
     */
    protected void selectAll(boolean isCheck) {

        for (String key : selectedKinds.keySet()) {
            GoodsKindModel sellItem = selectedKinds.get(key);
            sellItem.setAddNum(isCheck ? sellItem.getNoNumber() : 0);
        }
        for (GoodsKindModel item : items) {
            item.setAddNum(isCheck ? item.getNoNumber() : 0);
            selectedKinds.put(item.getGoodsKindId() + "", item);
        }
        adapter.notifyDataSetChanged();
        updateCartTotal();
        if (chooseListener != null) {
            chooseListener.onSelectionChanged(selectedKinds);
        }
    }


    /**
     * Holds the last searched text, which is sent with the request.
     */
    String keyword = "";

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        keyword = key;
        // Kinds come back grouped by category for this bill and stock state; a failed response
        // leaves the list as it was.
        ICRemote.getGoodsBillCategoryList(getActivity(), billId, inStockState, keyword, new INetCallBack<List<GoodsBillCategoryModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<GoodsBillCategoryModel> data) {
                if (responseData.isSuccess()) {
                    List<GoodsKindModel> result = new ArrayList<>();
                    // A null list counts as empty and null categories are skipped, so the kinds
                    // are flattened into one list in category order.
                    for (GoodsBillCategoryModel categoryModel : data != null ? data : new ArrayList<GoodsBillCategoryModel>()) {
                        if (categoryModel != null) {
                            for (GoodsKindModel item : categoryModel.getGoodsKindList()) {
                                result.add(item);
                            }
                        }
                    }
                    // The fetched objects are new, so each kind already chosen with a positive
                    // quantity has that quantity copied onto the first result with the same ID.
                    // allNum also counts chosen kinds missing from this result: for example, 2
                    // chosen here and 3 chosen in an earlier search show 5.
                    int allNum = 0;
                    for (String keyK : selectedKinds.keySet()) {
                        GoodsKindModel sellItem = selectedKinds.get(keyK);
                        if (sellItem.getAddNum() > 0) {
                            allNum += sellItem.getAddNum();
                            for (GoodsKindModel b : result) {
                                if (sellItem.getGoodsKindId() == b.getGoodsKindId()) {
                                    b.setAddNum(sellItem.getAddNum());
                                    break;
                                }
                            }
                        }
                    }
                    tvcarnum.setText(allNum + "");
                    btncar.setEnabled(allNum > 0);

                    onDataLoaded(responseData, result);
                }

            }
        });

    }

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * onSelectionChanged receives the live selectedKinds map after each change, and onConfirm
     * fires from the next button just before dismissal.
     */
    public interface OnChooseListener {

        void onConfirm();

        void onSelectionChanged(HashMap<String, GoodsKindModel> buyKinds);
    }
}
