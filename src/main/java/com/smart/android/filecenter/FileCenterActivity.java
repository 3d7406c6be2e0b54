/*
 * Shows the list of role file entries fetched from the server and opens FileListActivity for the
 * tapped entry. initView creates roleFiles once and hands it to the adapter, and the network
 * callback in initData later refills that same list in place, so the callback relies on both
 * having been created in initView. onDestroy resets the shared FilePicker instance.
 */
package com.smart.android.filecenter;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.filecenter.model.RoleFileModel;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 主页面
 */
public class FileCenterActivity extends BaseActivity {

    @BindView(R2.id.rvView)
    LQRRecyclerView rvView;
    private ArrayList<RoleFileModel> roleFiles;
    private LQRAdapterForRecyclerView<RoleFileModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_center;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("资料中心");

        // Backing list for the adapter; it starts empty and is filled only by the role list
        // response.
        roleFiles = new ArrayList<>();
        adapter = new LQRAdapterForRecyclerView<RoleFileModel>(getContext(), roleFiles, R.layout.fc_listitem_filecenter) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, RoleFileModel model, int position) {
                helper.setText(R.id.tvmine, model.getIntro());
                ImageView ivlogo = (ImageView) helper.getView(R.id.ivlogo);
                ImageLoader.load(FileCenterActivity.this.getContext(), model.getImage(), ivlogo);
            }
        };
        rvView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                // The position indexes roleFiles directly because the adapter renders that same
                // list object.
                RoleFileModel model = roleFiles.get(position);
                Intent intent = new Intent(getContext(), FileListActivity.class);
                // The intro text goes under "str"; code 100 adds "index" 2, code 101 adds "index"
                // 1, and any other code sends no "index" extra at all.
                intent.putExtra("str", model.getIntro());
                if (model.getCode() == 100) {
                    intent.putExtra("index", 2);
                } else if (model.getCode() == 101) {
                    intent.putExtra("index", 1);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        FileCenterNet.getRoleList(getContext(), new INetCallBack<List<RoleFileModel>>() {
            @Override
            public void onResponse(ResponseData response, @Nullable List<RoleFileModel> data) {
                // A failed response leaves the list and the screen as they were.
                if (response.isSuccess()){
                    // Clearing first makes each response replace the list rather than append to
                    // it; a successful response with null data leaves the list empty.
                    roleFiles.clear();
                    if (data != null) {
                        roleFiles.addAll(data);
                    }
                    // The adapter holds roleFiles itself, so a refresh is enough after mutating
                    // it.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's shared selection state when this screen goes away.
        FilePicker.getInstance().reset();
    }
}
