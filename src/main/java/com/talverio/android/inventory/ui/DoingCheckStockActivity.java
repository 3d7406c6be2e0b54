/*
 * Runs the automatic tag-scanning stage of a stock check for the room or warehouse passed in the
 * intent as "obj". initView sets up the save button and both adapters, and initData loads the
 * room's goods into unreadGoods. Each batch of read tags delivered over EventBus moves matching
 * goods from unreadGoods to readGoods and refreshes both lists, their counts and the status area.
 * A Timer drops the status back to idle once no batch has arrived for five seconds. Saving sends
 * the goods ids of both lists as JSON, either to DoingCheckStockByManActivity when the room also
 * has a manual check, or directly to ICRemote.addCheckStock.
 */
package com.talverio.android.inventory.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.frame.dialog.MyDialog;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.bean.RoomWarehouseModel;
import com.talverio.android.inventory.net.ICRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoingCheckStockActivity extends BaseActivity {

    @BindView(R.id.unread_listview)
    LQRRecyclerView unread_listview;
    @BindView(R.id.tvunreadnum)//待读数量
    TextView tvunreadnum;
    @BindView(R.id.read_listview)
    LQRRecyclerView read_listview;
    @BindView(R.id.tvreadnum)
    TextView tvreadnum;//已读数量
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.ivcheck)
    ImageView ivcheck;
    @BindView(R.id.tvcheck)//显示当前状态
            TextView tvcheck;

    @BindView(R.id.btndo)
    Button btndo;//盘点

    /**
     * Read from the intent in initView; a null model stops initView before the adapters are built.
     */
    private RoomWarehouseModel roomModel;
    /**
     * readGoods and unreadGoods are the very lists the two adapters render, so they are changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<GoodsModel> readGoods = new ArrayList<>();
    private List<GoodsModel> unreadGoods = new ArrayList<>();
    private LQRAdapterForRecyclerView unreadAdapter;
    private LQRAdapterForRecyclerView readAdapter;

    /**
     * Mirrors unreadGoods.size() after each load or scan. At zero, onEventMainThread ignores scans
     * and confirmSubmit saves without asking.
     */
    private int unreadCount;
    private int checkedCount;//检查了多少

    //扫描时间
    private long lastScanTime;
    /**
     * Created on the first scan batch that leaves goods unread, and cancelled once all are read or
     * the activity is destroyed; the null check before creation keeps it to one instance.
     */
    private Timer refreshTimer; //刷新动画用的定时器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doing_check_stock;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        setTitleText("自动化");
        roomModel = (RoomWarehouseModel) getIntent().getSerializableExtra("obj");
        if (roomModel == null) {
            return;
        }
        // When a manual check follows, the title bar offers a skip that opens the manual screen
        // with only the room, so that screen receives no scanned-id JSON.
        if (roomModel.isHasMan()) {
            setRightText("跳过");
            setRightClickListener(view -> {
                //跳过
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", roomModel);
                openActivity(DoingCheckStockByManActivity.class, bundle);
            });
            btndo.setText("保存并下一步");
        } else {
            btndo.setText("保存");
        }
        // Must run before loadUnreadGoods's callback, which notifies unreadAdapter.
        setupAdapters();
        // checkedCount is still 0 here, so status 0 shows the start hint together with the search
        // icon.
        updateStatus(0);
    }

    @Override
    public void initData() {
        super.initData();
        loadUnreadGoods();
    }

    private void loadUnreadGoods() {
        ICRemote.getGoodsList(getActivity(), "", roomModel.getType(), roomModel.getId(), 0, 0, 0, "", "-2", -1, new INetCallBack<List<GoodsModel>>() {

            @Override
            public void onResponse(ResponseData data, @Nullable List<GoodsModel> goodsModels) {
                // Cleared before the success check, so a failed or empty response shows an empty
                // unread list.
                unreadGoods.clear();
                if (data.isSuccess()&&goodsModels != null) {
                    unreadGoods.addAll(goodsModels);
                    // Until this runs unreadCount is 0, so tag batches that arrive before the
                    // goods list has loaded are ignored.
                    unreadCount=unreadGoods.size();
                    tvunreadnum.setText(unreadGoods.size() + "");
                    tvreadnum.setText("0");

                }
                unreadAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each adapter is built once; the null checks keep a repeated call from attaching a second
     * adapter.
     */
    private void setupAdapters() {
        read_listview.setHasTransientState(true);
        read_listview.setNestedScrollingEnabled(false);
        unread_listview.setHasTransientState(true);
        unread_listview.setNestedScrollingEnabled(false);
        if (unreadAdapter == null) {
            unreadAdapter = new LQRAdapterForRecyclerView<GoodsModel>(getActivity(), unreadGoods, R.layout.listitem_doing_stockdetails) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    LinearLayout llmain = (LinearLayout) helper.getView(R.id.llmain);
                    // The last row gets 15 dp of bottom padding in addition to the top padding
                    // every row has; with three goods, only position 2 gets both.
                    if (position == unreadGoods.size() - 1) {
                        llmain.setPadding(0, DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(15));
                    } else {
                        llmain.setPadding(0, DisplayUtil.dpToPx(15), 0, 0);
                    }
                    helper.setText(R.id.tvname, item.getName());
                    helper.setText(R.id.tvvalue, item.getUhf());
                }
            };
            unread_listview.setAdapter(unreadAdapter);
        }
        if (readAdapter == null) {
            readAdapter = new LQRAdapterForRecyclerView<GoodsModel>(getActivity(), readGoods, R.layout.listitem_doing_stockdetails) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    LinearLayout llmain = (LinearLayout) helper.getView(R.id.llmain);
                    if (position == readGoods.size() - 1) {
                        llmain.setPadding(0, DisplayUtil.dpToPx(15), 0, DisplayUtil.dpToPx(15));
                    } else {
                        llmain.setPadding(0, DisplayUtil.dpToPx(15), 0, 0);
                    }
                    helper.setText(R.id.tvname, item.getName());
                    helper.setText(R.id.tvvalue, item.getUhf());
                }
            };
            read_listview.setAdapter(readAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop both event delivery and timer posts from
        // reaching this activity's views after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 读取标签后会调这个方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<GoodsModel> list) {
        // Zero means the goods have not loaded yet, the room has no goods, or every good is
        // already read; in each case there is nothing to match.
        if (unreadCount == 0) {
            return;
        }
        //检查重复
        List<GoodsModel> models = new ArrayList<>();
        // Keyed by tag, so a batch that repeats a tag keeps one entry. Tags A, A, B become two
        // models, in HashMap order rather than read order.
        Map<String, GoodsModel> map = new HashMap<>();
        for (GoodsModel item : list) {
            map.put(item.getUhf(), item);
        }
        for (String key : map.keySet()) {
            models.add(map.get(key));
        }
        List<GoodsModel> indexList = new ArrayList<>();
        for (GoodsModel model : models) {
            // A read tag matches at most one unread good (break). The matched good itself (its id
            // is what the save sends; the scanned object carries only the tag) goes into
            // readGoods. It leaves unreadGoods below, so a re-read tag is not added twice.
            for (GoodsModel goodsModel : unreadGoods) {
                if (model.getUhf().equals(goodsModel.getUhf())) {
                    goodsModel.setRecognitio(true);
                    model.setName(goodsModel.getName());
                    indexList.add(model);
                    readGoods.add(goodsModel);
                    break;
                }
            }
        }
        //remove
        Iterator<GoodsModel> it = unreadGoods.iterator();
        while (it.hasNext()) {
            GoodsModel goodsModel = it.next();
            if (goodsModel.isRecognitio()) {
                it.remove();
            }
        }
        if (unreadGoods == null || unreadGoods.isEmpty()) {
            unreadCount = 0;
            tvunreadnum.setText("0");
        } else {
            tvunreadnum.setText(unreadGoods.size() + "");
            unreadCount = unreadGoods.size();
        }
        // Enables btndo once at least one good has been read.
        if (readGoods != null && !readGoods.isEmpty()) {
            tvreadnum.setText(readGoods.size() + "");
            btndo.setEnabled(true);
        }
        // checkedCount always equals readGoods.size(); the status-0 text shows it against the
        // expected total, e.g. 3/5.
        checkedCount = readGoods.size();
        unreadAdapter.notifyDataSetChanged();
        readAdapter.notifyDataSetChanged();
        if (unreadCount == 0) {
            updateStatus(2);
            //删除定时器
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } else {
            // lastScanTime is refreshed on every batch that still leaves goods unread, and the
            // timer task compares against it.
            updateStatus(1);
            lastScanTime = System.currentTimeMillis();
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                TimerTask refreshTask = new TimerTask() {
                    @Override
                    public void run() { //这个是run Timer线程 不允许访问UI
                        // TimerTask runs on the Timer's own thread, so the check and updateStatus
                        // are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long currTime = System.currentTimeMillis();
                                // Because the check runs only every 5 s, idle appears 5 to 10 s
                                // after the last batch. With ticks at 0, 5 and 10 s and a last
                                // batch at 2 s, the 5 s tick sees 3 s and the 10 s tick sees 8 s,
                                // so idle shows at 10 s.
                                if (currTime - lastScanTime >= 5 * 1000) {
                                    updateStatus(0);
                                }
                            }
                        });
                    }
                };
                // A delay of 0 runs the first check at once; lastScanTime was just set, so that
                // first run changes nothing.
                refreshTimer.schedule(refreshTask, 0, 5 * 1000);
            }
        }
    }

    //0表示没有发现,1发现中,2表示发现完成
    private void updateStatus(int status) {
        // Hidden first, so that only status 0 with nothing read and status 1 make it visible
        // again.
        ivsearch.setVisibility(View.GONE);
        // The timer also sets status 0 after a pause in scanning, so once goods have been read it
        // shows progress instead of the start hint.
        if (status == 0) {//0表示没有发现,
            if (checkedCount == 0) {
                ivcheck.setImageResource(R.drawable.ic_tag_checking);
                ivsearch.setVisibility(View.VISIBLE);
                tvcheck.setText("请使用盘库枪开始识别");
            } else {
                ivcheck.setImageResource(R.drawable.ic_tag_checked);
                tvcheck.setText("已识别" + checkedCount + "/" + (readGoods.size() + unreadGoods.size()));
            }
            stopScanAnimation();
        } else if (status == 1) {
            ivcheck.setImageResource(R.drawable.ic_tag_checking);
            ivsearch.setVisibility(View.VISIBLE);
            tvcheck.setText("识别中…");
            //开启动画
            if (ivsearch.getAnimation() == null) {
                startScanAnimation();
            }
        } else if (status == 2) {
            ivcheck.setImageResource(R.drawable.ic_tag_checked);
            // Reached only when no goods remain unread, so the read count is also the expected
            // total.
            tvcheck.setText("已识别" + readGoods.size() + "/" + readGoods.size());
            stopScanAnimation();
        }
    }

    //开启动画
    private void startScanAnimation() {
        // Slides the search icon 50 dp to the left and back (REVERSE) over 900 ms per pass; a
        // repeat count of -1 repeats it until clearAnimation is called.
        TranslateAnimation animation = new TranslateAnimation(
                0f,
                -DisplayUtil.dpToPx(50),//水平滚动 最大小,为完全左
                0f,
                0f);
        animation.setDuration(900);
        animation.setFillAfter(true);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        ivsearch.startAnimation(animation);
    }

    private void stopScanAnimation() {
        ivsearch.clearAnimation();
    }

    @OnClick({R.id.btndo})
    void onclick() {
        confirmSubmit();
    }

    private void submitCheck() {
        //上报盘点数据json
        ArrayList<Long> readGoodsIds = new ArrayList<>();
        for (GoodsModel item : readGoods) {
            readGoodsIds.add(item.getGoodsId());
        }
        String readIdsJson = new Gson().toJson(readGoodsIds);
        if (TextUtils.isEmpty(readIdsJson)) {
            showToast("没有识别到");
            return;
        }
        ArrayList<Long> unreadGoodsIds = new ArrayList<>();
        for (GoodsModel item : unreadGoods) {
            unreadGoodsIds.add(item.getGoodsId());
        }
        String unreadIdsJson = new Gson().toJson(unreadGoodsIds);
        // With a manual stage nothing is sent here. Both JSON strings go to
        // DoingCheckStockByManActivity under "str" and "str_2", and the presence of "str" is what
        // makes that screen read them.
        if (roomModel.isHasMan()) {
            //有人工盘点
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", roomModel);
            bundle.putString("str", readIdsJson);
            bundle.putString("str_2", unreadIdsJson);
            openActivity(DoingCheckStockByManActivity.class, bundle);
        } else {
            //无人工盘点
            ICRemote.addCheckStock(getActivity(), roomModel.getType(), roomModel.getId(), readIdsJson, unreadIdsJson, "", new INetCallBack<CheckStockModel>() {
                @Override
                public void onResponse(ResponseData data, @Nullable CheckStockModel checkStockModel) {
                    if (data.isSuccess()) {
                        RoomWarehouseModel roomWarehouseModel = new RoomWarehouseModel();
                        // When the response has both a room and a warehouse name, the second
                        // setName runs last, so the warehouse name is the one shown.
                        if (!TextUtils.isEmpty(checkStockModel.getRoomName()))
                            roomWarehouseModel.setName(checkStockModel.getRoomName());
                        if (!TextUtils.isEmpty(checkStockModel.getWarehouseName()))
                            roomWarehouseModel.setName(checkStockModel.getWarehouseName());
                        roomWarehouseModel.setUnCheckNum(checkStockModel.getNoInventoryNumber());
                        roomWarehouseModel.setErrorNum(checkStockModel.getErrorNumber());
                        roomWarehouseModel.setUnReadNum(checkStockModel.getUnidentifiedNumber());
                        InboundGoodsSuccessFragment fragment = InboundGoodsSuccessFragment.newInstance(3, 0, roomWarehouseModel);
                        fragment.show(getSupportFragmentManager(), "doingchecnkstock_uhf");
                    }
                }
            });
        }
    }

    private void confirmSubmit() {
        // An unreadCount of 0 means every loaded good has been read, so saving needs no
        // confirmation; otherwise the dialog's yes button leads to the same submitCheck.
        if (unreadCount <= 0) {
            //已经全部读完
            submitCheck();
        } else {
            new MyDialog(this).setMessageText("还未全部识别,确定提交吗？").setYesButton("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    submitCheck();
                }
            }).show();
        }
    }
}
