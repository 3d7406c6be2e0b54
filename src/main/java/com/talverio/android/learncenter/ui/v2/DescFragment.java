/*
 * Displays one description string in a text view. newInstance stores the string in the arguments
 * under the key "str" and initView reads it back, so a fragment made with the plain constructor
 * shows no passed text.
 */
package com.talverio.android.learncenter.ui.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class DescFragment extends BaseFragment {
    @BindView(R2.id.tv_desc)
    TextView mDesc;


    public static DescFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        DescFragment fragment = new DescFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_desc;
    }


    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // With no arguments the text view keeps whatever the layout gives it.
        if (getArguments() == null)
            return;
        mDesc.setText(getArguments().getString("str"));

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
    }
}
