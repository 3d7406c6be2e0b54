/*
 * Hosts DoingCheckStockByManFragment for the manual stage of a stock check. It passes the fragment
 * the room from "obj" and, when present, the read and unread id JSON from "str" and "str_2". Both
 * the title bar back action and the system back button open a MyDialog confirmation, and only its
 * yes button finishes the activity.
 */
package com.talverio.android.inventory.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.frame.dialog.MyDialog;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;

public class DoingCheckStockByManActivity extends BaseActivity {

    private DoingCheckStockByManFragment fragment;
    private RoomWarehouseModel roomModel;
    private String goodsJson;
    private String unreadGoodsJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doing_check_stock_by_man;
    }

    @Override
    public void initView() {
        super.initView();
        setOnBackClickListener(view -> showExitDialog());
        roomModel = (RoomWarehouseModel) getIntent().getSerializableExtra("obj");
        // Only the scan save path sets "str"; the skip path passes only "obj", which leaves both
        // strings null for the fragment.
        if (getIntent().getExtras().containsKey("str")) {
            goodsJson = getIntent().getStringExtra("str");
            unreadGoodsJson = getIntent().getStringExtra("str_2");
        }
        fragment = DoingCheckStockByManFragment.newInstance(roomModel, goodsJson, unreadGoodsJson);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, fragment, DoingCheckStockByManFragment.class.getName())
                .commit();
    }

    /**
     * Overridden without calling super, so back never finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        new MyDialog(this).setMessageText("不记录人工盘库信息，确认退出?").setYesButton("确定", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        }).show();
    }
}
