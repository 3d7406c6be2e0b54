/*
 * Shows the goods kinds of one bill in a two-pane linked list, with categories on the left and
 * their goods on the right, and lets the user pick quantities to send to InboundGoodsActivity.
 * newInstance stores the list type, bill id and stock state as arguments, and initView reads them
 * to decide which labels, count and adder controls appear. loadCategories fetches the categories
 * from ICRemote and flattens their goods into goodsKindList. categoryList, goodsKindList and
 * selectedGoods are shared by the list callbacks, refreshTotals, selectAll and applySelectedGoods,
 * which all recompute the cart badge and button state from them.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.widget.AdderView;
import com.talverio.android.inventory.widget.BaseViewAdapter;
import com.talverio.android.inventory.widget.BindData;
import com.talverio.android.inventory.widget.LinkListview;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模块：商品
 * 功能：选择商品，列表内展示商品类别
 */

public class ChooseGoodsFragment extends BaseFragment {
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvempty)
    TextView tvempty;
    @BindView(R.id.llcar)
    LinearLayout llcar;
    @BindView(R.id.cball)
    CheckBox cball;
    @BindView(R.id.tvcarnum)
    TextView tvcarnum;
    @BindView(R.id.btncar)
    Button btncar;
    @BindView(R.id.linklistview)
    LinkListview linklistview;
    /**
     * The left-pane headers, handed to the list view by reference through getHeaders, so they are
     * cleared and refilled in place on each successful load and never reassigned.
     */
    private List<GoodsBillCategoryModel> categoryList = new ArrayList<>();
    /**
     * Every goods kind of every loaded category, in category order; these are the right-pane items
     * and the source of the sums in refreshTotals and selectAll.
     */
    protected List<GoodsKindModel> goodsKindList = new ArrayList<>();

    /**
     * The chosen goods, keyed by the kind id turned into a string (id 42 becomes "42"), so the
     * same kind is never held twice.
     */
    private HashMap<String, GoodsKindModel> selectedGoods = new HashMap();

    private long billId;
    /**
     * 0 selects the pending count (noNumber) with adders, 1 the stocked count (inNumber); any
     * other value leaves the labels unset.
     */
    private int stockState;

    /**
     * 0 allows choosing quantities when stockState is 0; 1 only displays counts.
     */
    private int listType;

    /**
     * Returns the map itself, not a copy, so a caller's changes affect this fragment's selection.
     */
    public HashMap<String, GoodsKindModel> getSelectedGoods() {
        return selectedGoods;
    }

    public List<GoodsKindModel> getGoodsKindList() {
        return goodsKindList;
    }

    /**
     * Merges the given entries into selectedGoods, copies each addNum onto the list item with the
     * same id, and sums addNum over the given entries only: {"5": 3, "9": 2} shows 5 and enables
     * the button. The views must already be bound.
     */
    public void applySelectedGoods(HashMap<String, GoodsKindModel> selectedGoods) {
        int selectnum = 0;
        for (String key : selectedGoods.keySet()) {
            this.selectedGoods.put(key, selectedGoods.get(key));
            GoodsKindModel model = this.selectedGoods.get(key);
            selectnum += model.getAddNum();
            // Only the first kind with a matching id is updated; a kind not in the list stays only
            // in the map.
            for (GoodsKindModel goodsKindModel : goodsKindList) {
                if (goodsKindModel.getGoodsKindId() == model.getGoodsKindId()) {
                    goodsKindModel.setAddNum(model.getAddNum());
                    break;
                }
            }
        }
        linklistview.notifyItemsChanged();
        tvcarnum.setText(selectnum + "");
        btncar.setEnabled(selectnum > 0);

    }

    /**
     * The argument keys must match the ones initView reads.
     */
    public static ChooseGoodsFragment newInstance(int list_type, long billId, int stock_state) {

        Bundle args = new Bundle();
        ChooseGoodsFragment fragment = new ChooseGoodsFragment();
        args.putLong("longData", billId);
        args.putInt("intData", stock_state);
        args.putInt("type", list_type);


        fragment.setArguments(args);
        return fragment;


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choosegoods;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again does not rerun initData, so the stocked view reloads here to
        // pick up new stock.
        super.onHiddenChanged(hidden);
        if (!hidden && stockState == 1) {
            loadCategories();
        }
    }

    @Override
    protected void initView(View rl1) {
        super.initView(rl1);
        // Expects the arguments set by newInstance.
        listType = getArguments().getInt("type");
        billId = getArguments().getLong("longData");
        stockState = getArguments().getInt("intData");
        // Stays hidden until a load finds no goods.
        llempty.setVisibility(View.GONE);
        if (stockState == 0) {
            tvempty.setText("已全部验收入库");
        } else if (stockState == 1) {
            tvempty.setText("暂无已入库数据");

        }
        // The cart bar appears only for listType 0 with stockState 0; loadCategories hides it
        // again when no goods come back.
        if (listType == 0) {
            if (stockState == 0) {
                llcar.setVisibility(View.VISIBLE);
            } else if (stockState == 1) {
                llcar.setVisibility(View.GONE);
            }
        } else if (listType == 1) {
            llcar.setVisibility(View.GONE);
        }
        btncar.setOnClickListener(v -> gotoInbound());
        cball.setOnClickListener(v -> selectAll(cball.isChecked()));
        // getHeaders and getItems return the live lists, so notifyDataChanged after a reload shows
        // the new data without passing it again.
        linklistview.setData(new BindData() {
            @Override
            public void bindHeader(BaseViewAdapter.BaseHolder holder, int i, Object item) {
                bindGoodsKindHeader(holder, i, (GoodsKindModel) item);
            }

            @Override
            public void bindItem(BaseViewAdapter.BaseHolder holder, int i, Object item) {
                bindGoodsKind(holder, i, (GoodsKindModel) item);
            }

            @Override
            public void bindCategorySelected(BaseViewAdapter.BaseHolder holder, int i, Object item) {
                bindCategorySelected(holder, i, (GoodsBillCategoryModel) item);
            }

            @Override
            public void bindCategoryUnselected(BaseViewAdapter.BaseHolder holder, int i, Object item) {
                bindCategoryNormal(holder, i, (GoodsBillCategoryModel) item);
            }

            @Override
            public void bindCategory(BaseViewAdapter.BaseHolder holder, int i, Object item) {
                bindCategoryName(holder, i, (GoodsBillCategoryModel) item);
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.listitem_googs_left;
            }

            @Override
            public List<GoodsBillCategoryModel> getHeaders() {
                return categoryList;
            }

            public void bindCategoryName(BaseViewAdapter.BaseHolder holder, int i, GoodsBillCategoryModel iCategory) {
                TextView view = (TextView) holder.findView(R.id.tvname);
                view.setText(iCategory.getIntor());
            }

            // Unselected categories get grey text on a light background, and the selected one dark
            // text on white.
            public void bindCategoryNormal(BaseViewAdapter.BaseHolder holder, int i, GoodsBillCategoryModel iCategory) {
                TextView view = (TextView) holder.findView(R.id.tvname);
                view.setTextColor(getResources().getColor(R.color.color_99));
                view.setBackgroundColor(getResources().getColor(R.color.color_f9));
            }

            public void bindCategorySelected(BaseViewAdapter.BaseHolder holder, int i, GoodsBillCategoryModel iCategory) {
                TextView view = (TextView) holder.findView(R.id.tvname);
                view.setTextColor(getResources().getColor(R.color.color_33));
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.listitem_choose_goods_right;
            }

            public void bindGoodsKind(BaseViewAdapter.BaseHolder holder, int i, GoodsKindModel goodsKind) {

                TextView view = (TextView) holder.findView(R.id.tvname);
                view.setText(goodsKind.getName());
                ImageView logo = (ImageView) holder.findView(R.id.ivlogo);
                // Uses the first image URL, or the default drawable when the list is null or
                // empty.
                if (goodsKind.getImage() != null && !goodsKind.getImage().isEmpty()) {
                    ImageLoader.load(getContext(), goodsKind.getImage().get(0), logo, R.drawable.ic_lesson_def);
                } else {
                    logo.setImageResource(R.drawable.ic_lesson_def);
                }
                TextView tvcode = (TextView) holder.findView(R.id.tvcode);
                tvcode.setText(goodsKind.getCode());
                AdderView addderView = (AdderView) holder.findView(R.id.madderviewe);
                TextView tvnum = (TextView) holder.findView(R.id.tvnum);
                if (listType == 0) {
                    if (stockState == 0) {
                        tvnum.setText("待入库:" + goodsKind.getNoNumber());
                        addderView.setVisibility(View.VISIBLE);
                        // The adder starts at the stored addNum and cannot go above the pending
                        // count.
                        addderView.setValue(goodsKind.getAddNum());
                        addderView.setMaxValue(goodsKind.getNoNumber());
                        addderView.setOnValueChangeListene(new AdderView.OnValueChangeListener() {
                            @Override
                            public void onValueChanged(int value) {
                                // The listener captures this goodsKind, so the count is written
                                // straight onto the shared list item before the totals are
                                // recomputed.
                                goodsKind.setAddNum(value);
                                // A zero count removes an existing entry; any other change puts
                                // the kind, replacing any entry with the same id.
                                if (value == 0 && selectedGoods.containsKey(goodsKind.getGoodsKindId() + "")) {
                                    selectedGoods.remove(goodsKind.getGoodsKindId() + "");
                                } else {
                                    selectedGoods.put(goodsKind.getGoodsKindId() + "", goodsKind);
                                }
                                refreshTotals();

                            }
                        });
                    } else if (stockState == 1) {
                        tvnum.setText("已入库：" + goodsKind.getInNumber());
                        addderView.setVisibility(View.GONE);
                    }
                } else if (listType == 1) {
                    addderView.setVisibility(View.GONE);
                    if (stockState == 0) {
                        tvnum.setText("待入库:" + goodsKind.getNoNumber());
                    } else if (stockState == 1) {
                        tvnum.setText("已入库：" + goodsKind.getInNumber());
                    }
                }

            }

            @Override
            public List<GoodsKindModel> getItems() {
                return goodsKindList;
            }

            // Goods rows get no header binding; the view is left as inflated.
            public void bindGoodsKindHeader(BaseViewAdapter.BaseHolder holder, int i, GoodsKindModel goodsKind) {

            }
        });
    }


    @Override
    protected void initData(View view) {
        super.initData(view);
        // Runs the first load when the fragment is created; later reloads come from
        // onHiddenChanged.
        loadCategories();
    }

    private void gotoInbound() {
        // Only kinds with a positive addNum are sent, so entries counted down to zero are skipped.
        ArrayList<GoodsKindModel> goodsKindModelList = new ArrayList<>();
        for (String key : selectedGoods.keySet()) {
            GoodsKindModel goods = selectedGoods.get(key);
            if (goods.getAddNum() > 0) {
                goodsKindModelList.add(goods);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("listData", goodsKindModelList);
        bundle.putInt("intData", 2);
        // The bill id goes in as a Serializable Long, not through putLong.
        bundle.putSerializable("longData", billId);
        bundle.putBoolean("bool", true);


        openActivity(InboundGoodsActivity.class, bundle);
    }

    private void loadCategories() {
        ICRemote.getGoodsBillCategoryList(getActivity(), billId, stockState, "", new INetCallBack<List<GoodsBillCategoryModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<GoodsBillCategoryModel> data) {
                // A failed response leaves the lists and views unchanged; a successful one with
                // null data is treated as empty, which clears both lists and shows the empty
                // state.
                if (response.isSuccess()) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    categoryList.clear();
                    goodsKindList.clear();
                    categoryList.addAll(data);

                    for (GoodsBillCategoryModel category : data) {
                        for (GoodsKindModel goods : category.getGoodsKindList()) {
                            goods.setIntor(category.getIntor());//修正种类名称
                            goodsKindList.add(goods);
                            // Each loaded kind is put in selectedGoods under its id, replacing any
                            // earlier object for that id, so the map refers to the fresh
                            // instances.
                            selectedGoods.put(goods.getGoodsKindId() + "", goods);

                        }
                    }

                    linklistview.notifyDataChanged();
                    llempty.setVisibility(goodsKindList == null || goodsKindList.isEmpty() ? View.VISIBLE : View.GONE);
                    if (listType == 0 && stockState == 0) {
                        llcar.setVisibility(goodsKindList == null || goodsKindList.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Sums addNum and noNumber over all kinds: with pending 4 and 6 and chosen 4 and 6, the badge
     * shows 10 and the check-all box is ticked; with chosen 4 and 0 it shows 4 and is cleared. An
     * empty list gives 0 == 0 and ticks the box.
     */
    private void refreshTotals() {
        int num = 0;
        int totalNum = 0;
        for (GoodsKindModel model : goodsKindList) {
            num += model.getAddNum();
            totalNum += model.getNoNumber();
        }
        tvcarnum.setText(num + "");
        btncar.setEnabled(num > 0);
        cball.setChecked(totalNum == num);
    }

    /**
     * Ticking sets every addNum to its pending count and adds each kind to selectedGoods: pending
     * 3 and 5 give a badge of 8. Unticking sets every count to 0 and clears selectedGoods when
     * there is at least one kind.
     */
    protected void selectAll(boolean checked) {
        int num = 0;
        for (GoodsKindModel model : goodsKindList) {
            model.setAddNum(checked ? model.getNoNumber() : 0);
            num += checked ? model.getNoNumber() : 0;
            if (checked) {
                selectedGoods.put(model.getGoodsKindId() + "", model);
            } else {
                selectedGoods.clear();
            }
        }
        // Redraws the rows so the adders show the new counts.
        linklistview.notifyItemsChanged();
        tvcarnum.setText(num + "");
        btncar.setEnabled(num > 0);
    }


}
