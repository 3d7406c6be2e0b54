/*
 * Shows one goods kind in two tabs, each held in a fragment that is created on first use with the
 * id read from the intent extra "longData". Switching tabs hides the current fragment and adds or
 * shows the chosen one, so a tab keeps its state after the first visit. The right title button
 * opens AdjustGoodActivity with the same id.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;

/**
 * 物品详情页：单品/库房分布
 */

public class GoodsKindDetailsActivity extends BaseActivity {
    @BindView(R.id.rg)
    RadioGroup rBtn;

    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;

    private Fragment goodsDetailsFragment;
    private Fragment goodsAreaDetailsFragment;
    /**
     * Fragment now on screen; showFragment hides it before showing another, so it must already be
     * set when a switch happens.
     */
    private Fragment currentFragment;

    private long goodsKindId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodskind_details;
    }

    @Override
    public void initView() {
        super.initView();
        setRightText("调度");
        // The id is read when the button is clicked, so this uses the value initData stored.
        setRightClickListener((view)->{
            Bundle bundle=new Bundle();
            bundle.putLong("longData",goodsKindId);
            openActivity(AdjustGoodActivity.class,bundle);
        });
        rBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(R.id.rb_one==checkedId){
                    // Each tab's fragment is built only on its first selection and reused after
                    // that.
                    if(goodsDetailsFragment==null){
                        goodsDetailsFragment=GoodsDetailsFragment.newInstance(goodsKindId);
                    }
                    showFragment(goodsDetailsFragment);
                }else if(R.id.rb_two==checkedId){
                    if(goodsAreaDetailsFragment==null){
                        goodsAreaDetailsFragment=GoodsAreaDetailsFragment.newInstance(goodsKindId);
                    }
                    showFragment(goodsAreaDetailsFragment);
                }
            }
        });
    }
    @Override
    public void initData() {
        super.initData();
        // goodsKindId is 0 when the extra is missing. It must be set before initDefaultTab, because
        // each fragment copies the id when newInstance creates it.
        goodsKindId=getIntent().getLongExtra("longData",0);
        initDefaultTab();
    }

    /**
     * Checks the first tab, creates its fragment if needed and adds it to the container only once,
     * then records it as the current fragment.
     */
    private void initDefaultTab(){
        rBtn.check(R.id.rb_one);
        if(goodsDetailsFragment==null){
            goodsDetailsFragment=GoodsDetailsFragment.newInstance(goodsKindId);
        }
        if(!goodsDetailsFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().add(
                    R.id.content_addf,goodsDetailsFragment).commit();
            currentFragment=goodsDetailsFragment;
        }
    }

    private void showFragment(Fragment fragment){
        // Selecting the tab already on screen does nothing, which keeps the shown fragment from
        // being hidden.
        if(currentFragment==fragment){
            return;
        }
        // The first visit adds the fragment; later visits show the hidden instance, so its view
        // and data are kept rather than rebuilt.
        if(!fragment.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.content_addf,fragment)
                    .commit();
        }else {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(fragment)
                    .commit();
        }
        currentFragment=fragment;
    }


}
