/*
 * Hosts GoodsDetailsFragment in content_addf and passes it the goods model received in the "obj"
 * intent extra.
 */
package com.talverio.android.inventory.ui;

import androidx.fragment.app.Fragment;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;

public class GoodsDeatilsActivity extends BaseActivity {

    private GoodsModel goods;
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_deatils;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("物品详情");
        // The model is read in initView, which has to come before initData so that newInstance
        // receives it.
        goods = (GoodsModel) getIntent().getSerializableExtra("obj");
    }

    @Override
    public void initData() {
        super.initData();
        if (fragment == null) {
            // An existing fragment in the container is reused, e.g. one restored by the
            // FragmentManager, so a second copy is not created.
            fragment = getSupportFragmentManager().findFragmentById(R.id.content_addf);
            if (fragment == null) {
                fragment = GoodsDetailsFragment.newInstance(goods);
            }
        }
        // The add is done only when the fragment is not yet attached, which prevents adding it
        // twice.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_addf, fragment).commit();
        }
    }
}
