/*
 * Pages through check-history records and opens a detail screen when a record is tapped. initData
 * creates the item list and the adapter. loadData asks the base class whether to fetch, requests a
 * page with the current filter, and then replaces or appends items. setFilter stores the new
 * filter values and triggers a refresh.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.CheckStockHistoryListAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘库记录list
 */
public class CheckStockHistoryListFragment extends BaseListFragment {

    /**
     * Created in initData. Both the row click handler and the load callback read it.
     */
    private List<CheckStockModel> items;
    private CheckStockHistoryListAdapter adapter;

    public static CheckStockHistoryListFragment newInstance() {
        return new CheckStockHistoryListFragment();
    }

    private String keyword = "";
    private long startTime = 0;
    private long endTime = 0;
    private int locationType;
    private long locationId = 0;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setEmptyText("暂无记录");
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckStockModel item = items.get(position);
                Intent intent = new Intent(getActivity(), CheckStockHistoryDetailsActivity.class);
                // Room 5 with warehouse 0 gives type 0 and id 5. Warehouse 8 gives type 1 and id 8
                // whatever the room is. If both are 0, the result is type 0 with id 0.
                long dataId = item.getRoomId() > 0 ? item.getRoomId() : 0;
                int type = 0;
                if (item.getWarehouseId() > 0) {
                    type = 1;
                    dataId = item.getWarehouseId();
                }
                intent.putExtra("type", type);
                intent.putExtra("longData", dataId);
                // "id" carries the inventory check id. "longData" carries the room or warehouse
                // id.
                intent.putExtra("id", item.getInventoryId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        items = new ArrayList<>();
        adapter = new CheckStockHistoryListAdapter(getActivity(), items);
        setAdapter(adapter);
    }

    public void setFilter(String keyword, long startTime, long endTime, int locationType, long locationId) {
        this.keyword = keyword;
        this.startTime = startTime;
        this.endTime = endTime;
        this.locationType = locationType;
        this.locationId = locationId;
        // The fields are set before the refresh, so the reload sends the new filter.
        super.refresh();
    }


    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // When advancePage returns false, no request is made.
        if (!advancePage(refresh)) {
            return;
        }
        ICRemote.getCheckStockList(getActivity(), getPageInfo(), keyword, startTime, endTime, locationType, locationId, new INetCallBack<List<CheckStockModel>>() {
            @Override
            public void onResponse(ResponseData r, @Nullable List<CheckStockModel> model) {
                // Loading ends on every response, whether it succeeded or failed.
                finishLoading();
                if (r.isSuccess()) {
                    // A refresh replaces the list. Otherwise the page is appended after the
                    // existing items.
                    if (refresh) {
                        items.clear();
                    }
                    if (model != null) {
                        items.addAll(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Checked on failure too, so a failed first load with no items still shows the
                // empty tip.
                if (items.isEmpty()) {
                    showEmptyTip();
                }
            }
        });


    }
}
