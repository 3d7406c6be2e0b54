/*
 * Hosts one of two inbound steps, chosen by the "intData" extra. A value of 1 shows the goods
 * selection fragment. A value of 2 shows the second step, built from the "listData" list, the
 * "longData" bill id and an optional "bool" flag. Each branch uses replace with the fragment's
 * class name as tag, so only that fragment stays in the container.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsKindModel;

import java.util.ArrayList;

/**
 * 入库
 */

public class InboundGoodsActivity extends BaseActivity {
    private InboundGoodsFragment inboundFragment;
    private InboundGoodsTwoFragment inboundTwoFragment;

    private int intType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_inbound_goods;
    }



    @Override
    public void initData() {
        super.initData();
        Intent intent=getIntent();
        intType=intent.getIntExtra("intData",0);
        // Any value other than 1 or 2 leaves the container empty.
        if(intType==1){
            inboundFragment=InboundGoodsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment,inboundFragment, InboundGoodsFragment.class.getName()).commit();
        }else if(intType==2){
            // getSerializableExtra returns null when "listData" was not passed, so the second step
            // can receive a null list.
            ArrayList<GoodsKindModel> goodsKindModels = (ArrayList<GoodsKindModel>) getIntent().getSerializableExtra("listData");
            long billId=getIntent().getLongExtra("longData",0);
            // The containsKey check turns a missing "bool" extra into false.
            inboundTwoFragment=InboundGoodsTwoFragment.newInstance(
                            getIntent().getExtras().containsKey("bool")
                                    ?getIntent().getExtras().getBoolean("bool"):false,
                            billId,goodsKindModels);
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.fragment,inboundTwoFragment,InboundGoodsTwoFragment.class.getName()).commit();
        }
    }


}
