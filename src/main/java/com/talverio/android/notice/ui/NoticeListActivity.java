/*
 * Notice centre screen: it uses a generic fragment-container layout, fills the container with
 * NoticeListFragment under the tag "notice", and sets the toolbar title to the notice centre text.
 */
package com.talverio.android.notice.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.notice.R;

public class NoticeListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitleText("公告中心");
    }

    @Override
    public void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, new NoticeListFragment(), "notice")
                .commit();
    }
}
