/*
 * Shows the user's certificate list: start opens this screen, getLayoutId supplies the layout,
 * initView sets up the toolbar and title, and initData puts a new MyCertificateListFragment into
 * the R.id.fragment container.
 */
package com.ralmelin.android.learncenter.mine.certificates;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

/**
 * 我的证书
 */

public class MyCertificateListActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, MyCertificateListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate_list;
    }

    @Override
    public void initData() {
        super.initData();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in the container, so the screen only ever
        // holds one list fragment; the tag is an empty string.
        transaction.replace(R.id.fragment, MyCertificateListFragment.newInstance(), "");
        transaction.commit();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        setTitle(R.string.personal_center_item_my_certificates);
    }
}
