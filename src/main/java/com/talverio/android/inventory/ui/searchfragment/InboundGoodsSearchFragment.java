/*
 * Searches all goods kinds by keyword, shows each with its stock count and a quantity adder, and
 * keeps the chosen quantities across searches. Chosen kinds sit in selectedKinds, keyed by kind ID
 * as text and seeded from the map passed to newInstance; both row edits and search results are
 * reconciled against it. Each row change recomputes the total on the bar, enables the next button
 * only when that total is above zero, and then hands the whole map to the OnChooseListener.
 */
package com.talverio.android.inventory.ui.searchfragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.Utility;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.AdderView;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.HashMap;
import java.util.List;

public class InboundGoodsSearchFragment extends BaseSearchGoodsFragment<GoodsKindModel> {
    @BindView(R.id.llone)
    LinearLayout llone;
    @BindView(R.id.lltwo)
    LinearLayout lltwo;
    @BindView(R.id.tvallcarnum)
    TextView tvallcarnum;
    @BindView(R.id.btncar)
    Button btncar;
    // key  商品类型ID   value  商品类型
    private HashMap<String, GoodsKindModel> selectedKinds = new HashMap<>();

    InboundGoodsSearchFragment.OnChooseListener chooseListener;

    /**
     * The map is stored under the key obj, the only argument that initViews reads.
     */
    public static InboundGoodsSearchFragment newInstance(HashMap<String, GoodsKindModel> kindsInCar) {
        InboundGoodsSearchFragment fragment = new InboundGoodsSearchFragment();
        Bundle bundle = new Bundle();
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
        llcar.setVisibility(View.VISIBLE);
        // The bar always shows, with lltwo visible and llone hidden.
        llone.setVisibility(View.GONE);
        lltwo.setVisibility(View.VISIBLE);
        btncar.setText("下一步");
        // onConfirm runs before the fragment is dismissed.
        btncar.setOnClickListener((v) -> {
            if (chooseListener != null) {
                chooseListener.onConfirm();
            }
            dismiss();
        });
        // This is read before updateCartTotal, which sums its quantities.
        selectedKinds = (HashMap<String, GoodsKindModel>) getArguments().getSerializable("obj");
        updateCartTotal();
    }


    @Override
    public void bindItemView(LQRViewHolderForRecyclerView holder, final GoodsKindModel item, int position) {
        ((TextView) holder.getView(R.id.tvname)).setText(item.getGoodsKindName());
        ImageView ivlogo = holder.getView(R.id.ivlogo);
        if (item.getGoodsKindImage() != null && !item.getGoodsKindImage().isEmpty()) {
            ImageLoader.load(getContext(), Utility.getImageUrl(item.getGoodsKindImage().get(0)), ivlogo);
        } else {
            ivlogo.setImageDrawable(null);
        }
        holder.setText(R.id.tvnum, "库存:" + item.getEnterNumber());
        holder.setText(R.id.tvcode, item.getGoodsKindCode());

        AdderView madderviewe = holder.getView(R.id.madderviewe);
        // No maximum is set on this adder. Its starting value is the quantity that onSearch copied
        // over from selectedKinds.
        madderviewe.setValue(item.getAddNum());
        madderviewe.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                item.setAddNum(value);
                // Uses the same text key as the seed map, so ID 8 is stored as "8"; editing a kind
                // again replaces its entry, and a kind at zero stays in the map without adding to
                // the total.
                selectedKinds.put(item.getGoodsKindId() + "", item);
                updateCartTotal();
                if (chooseListener != null) {
                    chooseListener.onSelectionChanged(selectedKinds);
                }
            }
        });
    }

    /**
     * Sums every chosen quantity, whether listed or not. For example, quantities 2 and 0 show 2
     * with the button enabled, while all zeros or an empty map disable it.
     */
    private void updateCartTotal() {
        int allNum = 0;
        for (String key : selectedKinds.keySet()) {
            GoodsKindModel sellItem = selectedKinds.get(key);
            allNum += sellItem.getAddNum();
        }
        tvallcarnum.setText(allNum + "");
        btncar.setEnabled(allNum > 0);
    }

    @Override
    public void onItemClick(GoodsKindModel goodsKindModel, int position) {

    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        // Searches all kinds by keyword with the other arguments fixed. A failed response or null
        // data leaves the list unchanged.
        ICRemote.getGoodsKindList(getActivity(), key, 0, 0, 0, -1L, new INetCallBack<List<GoodsKindModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<GoodsKindModel> data) {

                if (responseData.isSuccess() && data != null) {

                    // Copies each positive chosen quantity onto the first fetched kind with the
                    // same ID so that the rows show it, and totals all chosen quantities before
                    // the list goes to onDataLoaded.
                    int allNum = 0;
                    for (String keyK : selectedKinds.keySet()) {
                        GoodsKindModel sellItem = selectedKinds.get(keyK);
                        if (sellItem.getAddNum() > 0) {
                            allNum += sellItem.getAddNum();
                            for (GoodsKindModel b : data) {
                                if (sellItem.getGoodsKindId() == b.getGoodsKindId()) {
                                    b.setAddNum(sellItem.getAddNum());
                                    break;
                                }
                            }
                        }
                    }
                    tvallcarnum.setText(allNum + "");
                    btncar.setEnabled(allNum > 0);

                    onDataLoaded(responseData, data);
                }

            }
        });

    }

    public void setOnChooseListener(InboundGoodsSearchFragment.OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * onSelectionChanged receives the live selectedKinds map after each row change.
     */
    public interface OnChooseListener {

        void onConfirm();

        void onSelectionChanged(HashMap<String, GoodsKindModel> buyKinds);
    }
}
