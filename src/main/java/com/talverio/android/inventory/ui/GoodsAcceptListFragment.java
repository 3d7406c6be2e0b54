/*
 * Pages goods bills from ICRemote.getGoodsBillList, requested with the list type given to
 * newInstance, and opens GoodsAcceptDetailsActivity for a tapped row. newInstance stores the type
 * in the arguments, initView reads it back, and initData creates the backing list and adapter that
 * loadData later fills. A tap sends the bill id as a string, taken from getOrganizeGoodsBillId for
 * type 0 and from getEnterOrganizeGoodsBillId for type 1, together with the type itself.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.talverio.android.inventory.net.ICRemote;
import com.talverio.android.inventory.ui.adapter.GoodsAcceptListAdapter;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class GoodsAcceptListFragment extends BaseListFragment {

    /**
     * Read from the intData argument; it selects which bill id a tapped row passes on and is sent
     * to the server with each page request.
     */
    private int listType;

    public static GoodsAcceptListFragment newInstance(int listType) {
        GoodsAcceptListFragment f = new GoodsAcceptListFragment();
        Bundle b = new Bundle();
        b.putInt("intData", listType);
        f.setArguments(b);
        return f;
    }

    private List<GoodsBillModel> models;
    private GoodsAcceptListAdapter adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        listType = getArguments().getInt("intData");
        setEmptyText("暂无记录");
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bunlder = new Bundle();
                if (listType == 0) {
                    bunlder.putString("organizeGoodsBillId", "" + models.get(position).getOrganizeGoodsBillId());
                } else if (listType == 1) {
                    bunlder.putString("organizeGoodsBillId", "" + models.get(position).getEnterOrganizeGoodsBillId());
                }
                bunlder.putString("type", "" + listType);
                openActivity(GoodsAcceptDetailsActivity.class, bunlder);
            }
        });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        models = new ArrayList<>();
        adapter = new GoodsAcceptListAdapter(getActivity(), models);
        setAdapter(adapter);
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        super.loadData(isRefresh);
        // advancePage decides whether another page may be fetched; when it returns false, no
        // request is made.
        if (advancePage(isRefresh) == false)
            return;
        ICRemote.getGoodsBillList(getActivity(), getPageInfo(), "", listType, new INetCallBack<List<GoodsBillModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<GoodsBillModel> data) {
                finishLoading();
                if (responseData.isSuccess()) {
                    // A refresh clears the old rows only after a successful response, so a failed
                    // refresh keeps the previous list; later pages are appended.
                    if (isRefresh) {
                        models.clear();
                    }
                    if (null != data) {
                        models.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty tip is checked on every response, success or not, so a first load that
                // fails also shows it.
                if (models.isEmpty()) {
                    showEmptyTip();
                }
            }
        });
    }
}
