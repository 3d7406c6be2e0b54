/*
 * Shows the paged list of spot checks: initView puts an adapter over the shared checks list and
 * opens RealiaCheckDetailActivity on a tap, and loadData fetches a page through RCRemote and
 * merges it into that same list. The adapter and the click handler both read checks, so after each
 * change to it the code calls notifyDataSetChanged.
 */
package com.talverio.android.realiacheck.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.talverio.android.realiacheck.net.RCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The spot checks of teaching aids, paged; a tap opens one (RealiaCheckDetailActivity, "id").
 */
public class RealiaCheckFragment extends BaseListFragment {

    /**
     * Backs both the adapter and the click listener, so a tapped row's position indexes straight
     * into this list.
     */
    private final List<RealiaCheck> checks = new ArrayList<>();
    private RealiaCheckAdapter adapter;

    public static RealiaCheckFragment newInstance() {
        return new RealiaCheckFragment();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setEmptyText("暂无抽查");
        adapter = new RealiaCheckAdapter(getActivity(), checks);
        setAdapter(adapter);
        getListView().setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), RealiaCheckDetailActivity.class);
            intent.putExtra("id", checks.get(position).getSpotCheckId());
            startActivity(intent);
        });
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        super.loadData(isRefresh);
        // When advancePage returns false, no request is sent and finishLoading is not called here.
        if (!advancePage(isRefresh)) {
            return;
        }
        RCRemote.loadList(getActivity(), getPageInfo(), 0, new INetCallBack<List<RealiaCheck>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<RealiaCheck> data) {
                // Runs before the success check, so a failed request also ends the loading state.
                finishLoading();
                if (response.isSuccess()) {
                    // A refresh replaces the rows and a later page is appended; on failure the old
                    // rows stay.
                    if (isRefresh) {
                        checks.clear();
                    }
                    if (data != null) {
                        checks.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Checked after both success and failure, so a first request that fails still
                // shows the empty tip.
                if (checks.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
