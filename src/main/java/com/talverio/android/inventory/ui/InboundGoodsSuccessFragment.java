/*
 * Shows a dialog that cannot be cancelled after an inbound or stock check has finished. Its
 * arguments carry a mode number, the warehouse and a bill id. initViews reads them and picks the
 * title, button text and summary line from the mode, and it shows the check counts only in mode 3.
 * onclick either closes the flow's activities and opens StockCenterActivity again, or restarts the
 * flow for one more round. The dialog dismisses itself after either button.
 */
package com.talverio.android.inventory.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseDialogFragment;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.RoomWarehouseModel;

import org.greenrobot.eventbus.EventBus;

public class InboundGoodsSuccessFragment extends BaseDialogFragment {
    @BindView(R.id.btngo)
    Button btngo;

    /**
     * May be null. initViews and showCheckResult both check for null before they read it.
     */
    private RoomWarehouseModel warehouseModel;
    // 1: inbound from an accepted goods bill, 2: direct inbound, 3: stock check
    private int type;
    private long billId;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.llcheckresult)
    RelativeLayout llcheckresult;
    @BindView(R.id.tvunread)
    TextView tvunread;
    @BindView(R.id.tvuncheck)
    TextView tvuncheck;
    @BindView(R.id.tverrornum)
    TextView tverrornum;

    /**
     * billId is stored under "longData" and read back into the field. Only type 1 uses it, to
     * reopen the goods bill details; the direct inbound caller passes 0.
     */
    public static InboundGoodsSuccessFragment newInstance(int type, long billId, RoomWarehouseModel warehouseModel) {
        InboundGoodsSuccessFragment fragment = new InboundGoodsSuccessFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("obj", warehouseModel);
        args.putLong("longData", billId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // The back key cannot close the dialog, so the user has to pick one of the two buttons
        // handled in onclick.
        dialog.setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmnet_inboundgoods_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This needs the arguments from newInstance; a fragment built without them would fail on
        // getArguments() here.
        warehouseModel = (RoomWarehouseModel) getArguments().getSerializable("obj");
        type = getArguments().getInt("type");
        billId = getArguments().getLong("longData");

        // If the type is outside 1 to 3, name stays empty and the title and button keep their
        // layout text, so tvname shows only the suffix.
        String name = "";
        if (type == 1 || type == 2) {
            name = "入库";
            tvtitle.setText("入库结果");
            btngo.setText("继续入库");
        } else if (type == 3) {
            name = "盘库";
            tvtitle.setText("盘库结束");
            btngo.setText("继续盘库");
        }
        // With warehouse name "A" and type 3 this gives "A-盘库结束"; with no name it gives just
        // "盘库结束".
        if (null != warehouseModel && !TextUtils.isEmpty(warehouseModel.getName())) {
            tvname.setText(warehouseModel.getName() + "-" + name + "结束");
        } else {
            tvname.setText(name + "结束");
        }
        showCheckResult(warehouseModel);
    }

    private void showCheckResult(RoomWarehouseModel item) {
        // The counts are converted to text by string concatenation, so an unread count of 4 shows
        // as "4".
        if (null != item && type == 3) {
            llcheckresult.setVisibility(View.VISIBLE);
            tvunread.setText(item.getUnReadNum() + "");
            tvuncheck.setText(item.getUnCheckNum() + "");
            tverrornum.setText(item.getErrorNum() + "");
        } else {
            llcheckresult.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnmain, R.id.btngo})
    void onclick(View v) {
        if (v.getId() == R.id.btnmain) {
            // Each type closes its own flow's screens, including StockCenterActivity, so the start
            // below opens a fresh stock center instead of leaving the old one underneath.
            if (type == 1) {
                ActivityStackManager.getInstance().finishActivities(StockCenterActivity.class, GoodsAcceptListActivity.class, GoodsAcceptDetailsActivity.class, InboundGoodsActivity.class);
            } else if (type == 2) {
                ActivityStackManager.getInstance().finishActivities(StockCenterActivity.class, InboundGoodsActivity.class, InboundGoodsActivity.class);
            } else if (type == 3) {
                ActivityStackManager.getInstance().finishActivities(StockCenterActivity.class, CheckStockMainActivity.class, DoingCheckStockActivity.class, DoingCheckStockByManActivity.class);
            }
            // This runs for any type, including one outside 1 to 3, where nothing was closed
            // first.
            startActivity(new Intent(getActivity(),StockCenterActivity.class));
        } else if (v.getId() == R.id.btngo) {
            if (type == 3) {
                // Subscribers get the warehouse before the check screens close, so the next check
                // round can start for the same warehouse.
                EventBus.getDefault().post(warehouseModel);
                ActivityStackManager.getInstance().finishActivities(DoingCheckStockActivity.class, DoingCheckStockByManActivity.class);
            } else if (type == 2) {
                ActivityStackManager.getInstance().finishActivities(InboundGoodsActivity.class, InboundGoodsActivity.class);

                Intent intent = new Intent(getActivity(), InboundGoodsActivity.class);
                // Opens a new InboundGoodsActivity with intData 1 in place of the ones just
                // closed.
                intent.putExtra("intData", 1);
                startActivity(intent);
            } else if (type == 1) {
                ActivityStackManager.getInstance().finishActivities(GoodsAcceptDetailsActivity.class, InboundGoodsActivity.class);

                Intent intent = new Intent(getActivity(), GoodsAcceptDetailsActivity.class);
                // Both extras are sent as strings, so a billId of 42 arrives as "42" with type
                // "0".
                intent.putExtra("organizeGoodsBillId", String.valueOf(billId));
                intent.putExtra("type", String.valueOf(0));
                startActivity(intent);
            }
        }
        // Both buttons reach this line for every type, so the dialog always closes after a click.
        dismiss();
    }
}
