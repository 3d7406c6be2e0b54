/*
 * Shows four state tabs in a horizontal row above a content area, with one child goods list per
 * tab, for one inventory check. initView builds the tabs and their adapter. initData reads
 * inventoryId from the arguments and adds the "all" child. A tab click marks that tab as checked
 * and calls showFragmentForState. That method creates the child for the tab on first use and keeps
 * it. switchFragment then hides the child in currentFragment and shows or adds the chosen one, so
 * each child keeps its loaded list between switches.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseFragment;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class CheckStockHistoryDetailsManFragment extends BaseFragment {

    /**
     * Assigned by the generated view binding class, and set back to null when it unbinds.
     */
    @BindView(R.id.listview)
    LQRRecyclerView listview;
    /**
     * Zero until initData reads it. Each child copies this value into its own arguments when it is
     * created, so it must be set before any child is built.
     */
    private long inventoryId;
    /**
     * List position equals tab position, and at most one model has its check flag set, which marks
     * the selected tab.
     */
    private List<RoomWarehouseModel> stateTabs = new ArrayList<>();
    private LQRAdapterForRecyclerView adapter;

    /**
     * The id goes under "longData", the same key initData reads back.
     */
    public static CheckStockHistoryDetailsManFragment newInstance(long inventoryId) {
        CheckStockHistoryDetailsManFragment fragment = new CheckStockHistoryDetailsManFragment();
        Bundle args = new Bundle();
        args.putLong("longData", inventoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkstockhistorydetails_man;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTabs();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        inventoryId = getArguments().getLong("longData");
        // This must run after inventoryId is read, because the first child is built from it.
        addInitialFragment();
    }

    /**
     * Tabs are built in a fixed order, so a click position indexes stateTabs directly. The
     * state values -1, 0, 1 and 2 pick the child in showFragmentForState. Tab 0 starts checked to
     * match the "all" child added in addInitialFragment.
     */
    private void initTabs() {
        // Exactly four tabs. Their order must match the state cases handled in
        // showFragmentForState.
        for (int i = 0; i < 4; i++) {
            RoomWarehouseModel model = new RoomWarehouseModel();
            if (i == 0) {
                model.setName("全部");
                model.setState(-1);
                model.setCheck(true);
            } else if (i == 1) {
                model.setName("未盘库");
                model.setState(0);
            } else if (i == 2) {
                model.setName("已盘库");
                model.setState(1);
            } else if (i == 3) {
                model.setName("数目不对");
                model.setState(2);
            }
            stateTabs.add(model);
        }
        // The adapter and its click listener are created only once.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<RoomWarehouseModel>(getActivity(), stateTabs, R.layout.listitem_horizontal_choose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, final RoomWarehouseModel model, int position) {
                    holder.setText(R.id.tvname, model.getName());
                    // The checked tab gets a disabled label and a visible underline. Unchecked
                    // tabs keep an enabled label and an invisible line that still takes its space.
                    holder.getView(R.id.tvname).setEnabled(!model.isChecked());
                    holder.setViewVisibility(R.id.view_line, model.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
            };
            listview.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View convertView, int position) {
                    // Clearing every flag first leaves only the tapped tab checked.
                    for (RoomWarehouseModel model : stateTabs) {
                        model.setCheck(false);
                    }
                    RoomWarehouseModel model = stateTabs.get(position);
                    if (model != null) {
                        model.setCheck(true);
                    }
                    // Two rows change (the old and the new tab), so all rows are redrawn.
                    adapter.notifyDataSetChanged();
                    // For example, tapping position 3 gives state 2, which shows mismatchFragment.
                    showFragmentForState(model.getState());
                }
            });
        }
    }

    /**
     * Each child is created the first time its tab is chosen and reused afterwards, so switching
     * back does not rebuild it.
     */
    private CheckStockHistoryDetailsManSonFragment allFragment;//全部
    private CheckStockHistoryDetailsManSonFragment uncheckedFragment; //未盘库
    private CheckStockHistoryDetailsManSonFragment checkedFragment; //已盘库
    private CheckStockHistoryDetailsManSonFragment mismatchFragment;//数目不对
    /**
     * The child that is visible now. switchFragment hides it and then replaces the reference.
     */
    private CheckStockHistoryDetailsManSonFragment currentFragment;

    private void showFragmentForState(final int state) {

        // A state outside -1 to 2 matches no case and leaves the visible child unchanged.
        switch (state) {
            case -1:
                if (allFragment == null) {
                    allFragment = CheckStockHistoryDetailsManSonFragment.newInstance(inventoryId, state);
                }
                switchFragment(allFragment);
                break;
            case 0:
                if (uncheckedFragment == null) {
                    uncheckedFragment = CheckStockHistoryDetailsManSonFragment.newInstance(inventoryId, state);
                }
                switchFragment(uncheckedFragment);
                break;
            case 1:
                if (checkedFragment == null) {
                    checkedFragment = CheckStockHistoryDetailsManSonFragment.newInstance(inventoryId, state);
                }
                switchFragment(checkedFragment);
                break;
            case 2:
                if (mismatchFragment == null) {
                    mismatchFragment = CheckStockHistoryDetailsManSonFragment.newInstance(inventoryId, state);
                }
                switchFragment(mismatchFragment);
                break;

        }
    }

    /**
     * The first child is added without a hide, because no other child is shown yet. Setting
     * currentFragment lets the first tab switch hide it.
     */
    private void addInitialFragment() {
        if (allFragment == null) {
            allFragment = CheckStockHistoryDetailsManSonFragment.newInstance(inventoryId, -1);
        }
        // The isAdded check stops the same instance from being added twice to the container.
        if (!allFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.content_addf, allFragment).commit();
            currentFragment = allFragment;
        }
    }

    private void switchFragment(CheckStockHistoryDetailsManSonFragment fragment) {
        // Tapping the tab that is already shown does nothing.
        if (currentFragment == fragment) {
            return;
        }
        // A child is added on its first visit and only shown on later visits. Hiding the old child
        // instead of replacing it keeps that child's data.
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(currentFragment).add(R.id.content_addf, fragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }


}
