/*
 * Shows the stock-centre menu and wires each entry to a screen. getLayoutId supplies the layout,
 * and initView, after the base setup, sets the title and the click listeners. Plain entries start
 * their screen through openActivity. The two goods-list entries pass a "type" extra taken from
 * GoodsListActivity's constants, and the inbound entry passes "intData" 1.
 */
package com.talverio.android.inventory.ui;

import android.content.Intent;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.inventory.R;

/**
 * The stock centre (库存中心): the menu of the stock screens, with the int extras the goods list
 * ("type": 1 all kinds, 2 code-bound goods) and the direct inbound ("intData" 1) read.
 */
public class StockCenterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_center;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("库存中心");
        findViewById(R.id.tv_check_stock).setOnClickListener(v -> openActivity(CheckStockMainActivity.class));
        findViewById(R.id.tv_check_history).setOnClickListener(v -> openActivity(CheckStockHistoryListActivity.class));
        // The all-goods entry and the next one both start the same GoodsListActivity. Only the
        // "type" extra decides which goods it lists, so each constant must stay distinct.
        findViewById(R.id.tv_all_goods).setOnClickListener(v -> startActivity(new Intent(this, GoodsListActivity.class).putExtra("type", GoodsListActivity.TYPE_ALL)));
        findViewById(R.id.tv_bind_goods).setOnClickListener(v -> startActivity(new Intent(this, GoodsListActivity.class).putExtra("type", GoodsListActivity.TYPE_BIND)));
        findViewById(R.id.tv_inbound).setOnClickListener(v -> startActivity(new Intent(this, InboundGoodsActivity.class).putExtra("intData", 1)));
        findViewById(R.id.tv_goods_bills).setOnClickListener(v -> openActivity(GoodsAcceptListActivity.class));
        findViewById(R.id.tv_add_goods).setOnClickListener(v -> openActivity(AddNewGoodsActivity.class));
        findViewById(R.id.tv_code_binding).setOnClickListener(v -> openActivity(CodeBindingActivity.class));
    }
}
