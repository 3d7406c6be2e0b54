/*
 * Hosts the check-history list fragment and a toolbar filter button. The activity keeps the last
 * chosen filter values so the dialog opens with them filled in. On each confirmed filter it stores
 * the new values and passes them to the fragment, which reloads its list.
 */
package com.talverio.android.inventory.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.ui.filterdialog.FilterCheckStockDialog;

public class CheckStockHistoryListActivity extends BaseActivity {

    private CheckStockHistoryListFragment listFragment;
    /**
     * Values handed to the dialog before any filter is confirmed. They are overwritten on each
     * confirm.
     */
    private String keyword = "";
    private long startTime = 0;
    private long endTime = 0;
    private int locationType;
    private long locationId = 0;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitleText("盘库记录");
        setRightImage(R.drawable.image_filter);
        setRightClickListener(v -> {
            new FilterCheckStockDialog(this)
                    .setFilter(keyword, startTime, endTime, locationType, locationId)
                    .setFilterListener(new FilterCheckStockDialog.OnFilterListener() {
                        @Override
                        public void onFilter(long startTime, long endTime, int locationType, long locationId) {

                            // These are stored first so that the next dialog opens with the values
                            // just chosen.
                            CheckStockHistoryListActivity.this.startTime = startTime;
                            CheckStockHistoryListActivity.this.endTime = endTime;
                            CheckStockHistoryListActivity.this.locationType = locationType;
                            CheckStockHistoryListActivity.this.locationId = locationId;
                            // Filters reach the list only once initView has created listFragment.
                            if (listFragment != null) {
                                listFragment.setFilter("", startTime, endTime, locationType, locationId);
                            }
                        }
                    })
                    .show();
        });
    }

    @Override
    public void initView() {
        super.initView();
        listFragment = CheckStockHistoryListFragment.newInstance();
        // The class name is used as the tag for the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment, CheckStockHistoryListFragment.class.getName()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock_history_list;
    }
}
