/*
 * Hosts PostListFragment for picking a post, handing it the CellModel received under the "obj"
 * extra; the fragment sets the result and finishes this activity.
 */
package com.smart.android.workbench.ui;

import android.view.View;

import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;

/**
 * desc: 用于自定义岗位选择页面，返回cellModel
 */

public class PostListActivity extends BaseActivity {
    private PostListFragment listFragment;
    private CellModel cell;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_list;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitleText("岗位选择");
    }


    public void goBackClick(View v) {
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        cell = (CellModel) getIntent().getExtras().getSerializable("obj");
        // Without a cell no fragment is added, so the screen stays empty.
        if(cell==null){
            return;
        }
        listFragment = PostListFragment.newInstance(cell);
        // replace with a fixed tag keeps a single list fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment, "_postlist").commit();
    }
}
