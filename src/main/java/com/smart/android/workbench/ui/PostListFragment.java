/*
 * Lists posts page by page in a RecyclerView and lets the user pick one, checking the row whose
 * role id matches the cell's current value. initData decodes the cell's JSON value into a
 * LabelModel to find that id. A row click builds a new CellModel with the incoming cell's ids, the
 * post's name as text and a JSON LabelModel of role id and name as value, and returns it as the
 * activity result under "obj".
 */
package com.smart.android.workbench.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.workbench.R;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.PostModel;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 岗位列表
 */

public class PostListFragment extends BaseRecyclerListFragment{
    private ArrayList<PostModel> posts;
    private LQRAdapterForRecyclerView<PostModel> adapter;
    /**
     * Stays 0 until initData finds a saved choice; each row compares its role id with it to pick
     * the checked or unchecked icon.
     */
    private long selectedRoleId; //选择了的id
    private CellModel cell;

    public static PostListFragment newInstance(CellModel cell) {
        Bundle args = new Bundle();
        args.putSerializable("obj",cell);
        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        posts = new ArrayList();
        // The adapter and its click listener are built only once per fragment instance.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<PostModel>(getActivity(), posts, R.layout.wb_listitem_post) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, PostModel item, int position) {
                    helper.setText(R.id.tvname, item.getName());
                    helper.setImageResource(R.id.ivchoose,item.getRoleId()==selectedRoleId?R.drawable.ic_cb_oval_on:R.drawable.ic_cb_oval_white_off);
                }
            };
            getRecyclerView().setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // Only the cell and tag ids are copied from the incoming cell; e.g. a post
                    // with role id 7 and name "A" gives text "A" and a value that is the Gson JSON
                    // of a LabelModel with value 7 and label "A".
                    PostModel postModel = posts.get(position);
                    CellModel cell1=new CellModel();
                    cell1.setCellId(cell.getCellId());
                    cell1.setTagCellId(cell.getTagCellId());
                    cell1.setText(postModel.getName());
                    LabelModel labelModel=new LabelModel();
                    labelModel.setValue(postModel.getRoleId());
                    labelModel.setLabel(postModel.getName());
                    cell1.setValue(new Gson().toJson(labelModel));
                    Intent intent=new Intent();
                    intent.putExtra("obj",cell1);
                    // The picked cell reaches the host activity's caller with RESULT_OK, then the
                    // host closes.
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        cell = (CellModel) getArguments().getSerializable("obj");
        // A missing cell or empty value leaves selectedRoleId at 0, so no row is checked unless a
        // post has role id 0.
        if(cell!=null && !TextUtils.isEmpty(cell.getValue())){
            LabelModel labelModel = new Gson().fromJson(cell.getValue(), LabelModel.class);
            if(labelModel!=null)
                selectedRoleId = labelModel.getValue();
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // Stops when advancePage rejects the request for this page.
        if (!advancePage(refresh)) return;
        // Only page info is sent; the list is not filtered by the cell.
        WorkBenchNet.getPostList(getActivity(),getPageInfo(), new INetCallBack<List<PostModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<PostModel> data) {
                finishLoading();
                // On failure the current rows stay; a refresh replaces them and later pages
                // append, and the empty view shows whenever the list ends up empty.
                if (responseData.isSuccess()) {
                    if (refresh) {
                        posts.clear();
                    }
                    if (data != null) {
                        posts.addAll(data);
                    }
                    adapter.notifyDataSetChanged();

                }
                //没有数据的时候显示提示view
                if (posts.isEmpty()) showEmpty();
            }
        });
    }
}
