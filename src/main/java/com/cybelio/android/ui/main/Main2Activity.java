package com.cybelio.android.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cybelio.android.R;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.model.event.HotfixPathEvent;
import com.cybelio.android.net.RemoteDataSource;
import com.cybelio.android.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.socketlib.SmackConfigManager;
import com.smart.android.socketlib.SmackMessage;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.taobao.sophix.SophixManager;
import com.talverio.android.frame.AppBuildConfig;
import com.talverio.android.frame.dialog.MyDialog;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.notice.ui.NoticeCellHelper;
import com.talverio.android.task.ui.JobHistoryActivity;
import com.talverio.android.task.ui.JobsFragment;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.pelvatec.dblibrary.customertype.ServiceCode;
import com.pelvatec.dblibrary.eventbus.ServicerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: hosts JobsFragment, the side drawer (header plus two permission-driven menus), the
 * notice marquee and the chat socket service. It also reacts to login, hotfix, version and socket
 * events posted on EventBus.
 */
@SuppressWarnings({"FieldCanBeLocal", "NullableProblems"})
public class Main2Activity extends BaseActivity implements JobsFragment.OnFetchDataListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.recycler_view_menu)
    RecyclerView mRecyclerViewMenu;
    @BindView(R.id.recycler_view_menu_bottom)
    RecyclerView mRecyclerViewBottomMenu;
    @BindView(R.id.navigation_view)
    LinearLayout mNavigationView;

    @BindView(R.id.llnotice)
    LinearLayout llnotice;

    private ImmersionBar immersionBar;
    private ImageButton menuButton;

    private MenuSlideHeader slideHeader;

    NoticeCellHelper noticeHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_2;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        setTitleText("我的任务");

        menuButton = findViewById(R.id.image_toolbar_previous);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setImageResource(R.drawable.image_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START, true);
            }
        });

        setRightImage(R.drawable.image_task_job_more);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(JobHistoryActivity.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy. Every subscriber here uses ThreadMode.MAIN because
        // each one touches views or shows dialogs.
        EventBus.getDefault().register(this);

        // The activity builds its own ImmersionBar only when getImmersionBar() returns null. In
        // that case immersionBar is non-null, and onDestroy releases only that instance.
        if (getImmersionBar() == null) {
            immersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .titleBar(R.id.header);
            immersionBar.init();
        }


    }


    private JobsFragment jobsFragment;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the guard used by onNewVersion together with the activity.
        newVersion = null;

        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // BadgeHelper is created lazily in the onResume callback, so it may not exist yet.
        if (BadgeHelper.getInstance() != null) {
            BadgeHelper.getInstance().release();
        }
        // Stops the socket service started in initData.
        SmackConfigManager.stopSmackService(this);
        EventBus.getDefault().unregister(this);
    }

    // Only LOGOUT is acted on; other states are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateChangeEvent.State state) {
        if (state.equals(LoginStateChangeEvent.LOGOUT)) {
            showLoggedOutDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotfixPathLaunch(HotfixPathEvent event) {
        // The positive button finishes every activity before the process is killed through Sophix.
        // The restart is what makes the patch take effect.
        new AlertDialog.Builder(getActivity())
                .setMessage("检测到APP出现的问题已修复，需要重启生效")
                .setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityStackManager.getInstance().finishAllActivity();
                        SophixManager.getInstance().killProcessSafely();
                    }
                })
                .create()
                .show();
    }

    // Non-null while a version check or upgrade dialog is pending. onNewVersion drops further
    // events until it is cleared again.
    private NewVersionNotifyEvent.Version newVersion;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersion(final NewVersionNotifyEvent.Version version) {
        if (null != newVersion) {
            return;
        }
        newVersion = version;
        RemoteLoginSource.getVersionInfo(this, new INetCallBack<VersionInfo>() {
            @Override
            public void onResponse(ResponseData data, VersionInfo versionInfo) {
                if (data.isSuccess()) {

                    // Stops and releases the guard when no version comes back, when the user
                    // ignored this version, or when the version is not newer than the hard-coded
                    // "2.9.0".
                    if (null == versionInfo || TextUtils.isEmpty(versionInfo.getVersion())
                            || GlobalInfo.getInstance().getVersionCache().isVersionIgnored(versionInfo.getVersion())
                            || !UpgradeManager.getInstance().hasNewVersion("2.9.0", versionInfo.getVersion())) {
                        newVersion = null;
                        return;
                    }

                    UpgradeManager mgr = UpgradeManager.getInstance();
                    mgr.setButtonBackground(R.drawable.drawable_bg_yellow_radius_30);
                    mgr.setButtonTextColor(R.color.buttonTextColor);
                    // Only non-forced updates get a skip listener. Skipping records the version as
                    // ignored, so later checks stop at the test above, and it clears the guard.
                    UpgradeManager.OnUpgradeSkipClickListener listener = null;
                    if (!versionInfo.isForcedUpdate()) {
                        listener = new UpgradeManager.OnUpgradeSkipClickListener() {
                            final VersionInfo info = versionInfo;

                            @Override
                            public void onSkipClick(View view) {
                                GlobalInfo.getInstance().getVersionCache().ignoreVersion(info.getVersion());
                                newVersion = null;
                            }
                        };
                    }
                    // The download file name comes from the version. For example, "3.0.1" gives
                    // "product_stu_3.0.1.apk".
                    mgr.showUpgradeDialog(Main2Activity.this, new DownInfo(new DownLoadTask.FileInfo(String.format("product_stu_%s.apk",
                            versionInfo.getVersion()), versionInfo.getDownloadUrl()),
                            getString(R.string.version_info, versionInfo.getVersion(), versionInfo.getUpdateIntro())),
                            listener);
                } else {
                    newVersion = null;
                }
            }
        });
    }

    // Together these batch type 422 messages. The first one starts an 800 ms timer, and everything
    // queued before it fires is posted as one list.
    private Timer timer = null;//定时器
    private Queue<SmackMessage> messageQueue = new ConcurrentLinkedQueue<SmackMessage>();

    // On a myCheckData event, versions are always resynced. The connection check runs only when
    // the event reports success.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceThread(ServicerEvent event) {
        if (event.getNumber() == ServiceCode.myCheckData.getCode()) {
            DBManager.getInstance().sendSyncVersions(getActivity());
            if (event.isEnabled())
                SmackConfigManager.checkConnected();//检测连接
        }

    }

    // Messages with an empty module are dropped, and only module "xz" is handled.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SmackMessage message) {
        if (TextUtils.isEmpty(message.getModule())) {
            return;
        }
        if (message.getModule().equals("xz")) {
            if (message.getType() == MessageType.INCRESE.getCode()) {//成员增加
                DBManager.getInstance().sendSyncVersions(getActivity());
            } else if (message.getType() == MessageType.ORGREMOVE.getCode()) {//组织删除
                DBManager.getInstance().sendSyncVersions(getActivity());
                // If the drawer is open, it is closed before the dialog below is shown.
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START, true);
                }
                // The dialog cannot be cancelled and has no No button. Confirming is the only way
                // to reach loadOrganizes with the removed organize id.
                new MyDialog(ActivityStackManager.getInstance().currentActivity()).setNoButtonHidden(true).setCancelableDialog(false).setMessageText("您已被移除当前公司").
                        setYesButton("确定", new MyDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                loadOrganizes(message.getTargetId());
                            }
                        }).show();
            } else if (message.getType() == 422) {
                // While a timer is pending, later messages are only queued; they do not start
                // another timer.
                synchronized (this) {
                    messageQueue.add(message);
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //定时执行的代码
                                ArrayList<GoodsModel> scannedGoods;
                                synchronized (Main2Activity.this) {
                                    scannedGoods = buildGoodsModels(messageQueue);
                                    // Resetting to null lets the next 422 message start a new batch.
                                    timer = null;//定时器执行完成也要进行销毁
                                }
                                EventBus.getDefault().post(scannedGoods);//post

                            }
                        }, 800);//延时800毫秒再调用
                    }
                }
            }
        }
    }


    // Drains the whole queue. Each non-empty body is parsed as a JSON array of strings, and each
    // non-empty string becomes one GoodsModel. For example, bodies ["A","B"] and ["","C"] give
    // three models with uhf A, B and C. An empty queue gives an empty list.
    private synchronized ArrayList<GoodsModel> buildGoodsModels(Queue<SmackMessage> messageQueue) {
        ArrayList<SmackMessage> messages = new ArrayList<>();
        while (!messageQueue.isEmpty()) {
            SmackMessage msg = messageQueue.poll();
            messages.add(msg);
        }
        ArrayList<String> rfids = new ArrayList<>();
        for (SmackMessage msg : messages) {
            if (msg == null || TextUtils.isEmpty(msg.getContent())) {
                continue;
            }
            String content = msg.getContent();
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException when a body is not valid JSON for a string list.
            List<String> parsed;
            try {
                parsed = gson.<List<String>>fromJson(content, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonParseException e) {
                continue;
            }
            if (parsed != null) {
                rfids.addAll(parsed);
            }
        }
        ArrayList<GoodsModel> scannedGoods = new ArrayList<>();
        for (String rfidStr : rfids) {
            if (!TextUtils.isEmpty(rfidStr)) {
                GoodsModel goods = new GoodsModel();
                goods.setUhf(rfidStr);
                scannedGoods.add(goods);
            }
        }
        return scannedGoods;
    }


    // Logs out locally first. The dialog cannot be cancelled, and confirming opens login and
    // finishes every other activity.
    private void showLoggedOutDialog() {
        GlobalInfo.getInstance().logout();

        new MyDialog(ActivityStackManager.getInstance().currentActivity()).setNoButtonHidden(true).setCancelableDialog(false).setMessageText("你已退出登录，请重新登录").
                setYesButton("确定", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        openActivity(LoginActivity.class);
                        ActivityStackManager.getInstance().finishAllExcept(LoginActivity.class);
                    }
                }).show();
    }

    // id is the removed organize id as a string. An empty or null list logs the user out.
    // Otherwise, if the removed organize was the current one, the first returned organize becomes
    // current. Either way, the user's organize list is rebuilt from the response.
    private void loadOrganizes(final String id) {
        LeaguerNet.fetchApprovalAmount(getActivity(), new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData data, @Nullable List<ApprovalModel> fetchedOrganizes) {
                if (data.isSuccess()) {
                    if (null == fetchedOrganizes || fetchedOrganizes.isEmpty()) {
                        GlobalInfo.getInstance().logout();
                        openActivity(LoginActivity.class);
                        ActivityStackManager.getInstance().finishAllExcept(LoginActivity.class);
                    } else {

                        long currentOrgId = GlobalInfo.getInstance().getOrganizeId();
                        if (Utility.parseLong(id) == currentOrgId) {//当前组织被移除
                            GlobalInfo.getInstance().setOrganizeId(fetchedOrganizes.get(0).getOrganizeId());
                            // Closes screens stacked above this one, since they were opened for
                            // the removed organize.
                            ActivityStackManager.getInstance().finishAllExcept(Main2Activity.class);
                        }


                        // set organizes
                        List<Organize> organizes = new ArrayList<>();
                        for (ApprovalModel m : fetchedOrganizes) {
                            Organize org = new Organize();
                            org.setName(m.getOrganizeName());
                            org.setOrganizeId(m.getOrganizeId());
                            organizes.add(org);
                        }
                        GlobalInfo.getInstance().getUser().setOrganizeList(organizes);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A count above zero shows a dot on the badge; zero or less hides it. BadgeHelper is
        // anchored on the menu button and the drawer header's message icon, and slideHeader is set
        // in initData.
        RemoteDataSource.fetchNotificationCount(getActivity(), new INetCallBack<MessageNotifyModel>() {
            @Override
            public void onResponse(ResponseData data, @Nullable MessageNotifyModel unreadCount) {
                if (data.isSuccess()) {
                    if (null == unreadCount) {
                        return;
                    }

                    if (BadgeHelper.getInstance() == null) {
                        BadgeHelper.init(getActivity(), menuButton, slideHeader.getMessage());
                    }


                    if (unreadCount.getValue() > 0) {
                        BadgeHelper.getInstance().showDot();
                    } else {
                        BadgeHelper.getInstance().hideBadge();
                    }
                }
            }
        });

        refreshNotice();
        // Clears this app's system notifications once the main screen is visible.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != manager) {
            manager.cancelAll();
        }

        // Marquee runs only while resumed; onPause stops it.
        if (null!=noticeHelper) {
            noticeHelper.startMarquee();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (null!=noticeHelper) {
            noticeHelper.stopMarquee();
        }
    }

    /**
     * 轮播
     */
    private void refreshNotice() {
        // Created once with the user and organize id current at the first call. A later organize
        // change does not recreate it.
        if (null == noticeHelper) {
            noticeHelper = new NoticeCellHelper(GlobalInfo.getInstance().getAccessToken(), GlobalInfo.getInstance().getOrganizeId());
            noticeHelper.bindView(getActivity(), llnotice);
        }
        noticeHelper.loadNotices(getActivity());
    }

    @Override
    public void initData() {
        super.initData();
        jobsFragment = JobsFragment.newInstance();
        jobsFragment.setOnFetchDataListener(this);
        // The fragment is added under the tag "main_content" in R.id.fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, jobsFragment, "main_content")
                .commit();

        // The drawer header is the first child of the navigation view.
        View header = mNavigationView.getChildAt(0);
        slideHeader = MenuSlideHeader.create(this, drawer, header);
        MenuSlideContent.create(this, drawer, mRecyclerViewMenu, mRecyclerViewBottomMenu);

        // Socket account name is "company_" plus the SSO id, or 0 when there is no user. For
        // example, ssoId 42 gives "company_42".
        String user = String.format(Locale.US, "company_%d", GlobalInfo.getInstance().getUser() == null ? 0 : GlobalInfo.getInstance().getUser().getSsoId());
        String url = "of.company.example";
        SmackConfigManager.configure(user, url, url, AppBuildConfig.DEBUG);
        SmackConfigManager.setReady(GlobalInfo.getInstance().isReady());
        SmackConfigManager.startSmackService(this);
        DBManager.getInstance().sendSyncVersions(getActivity());

        // An optional "str" extra is handed to RouterHelper to open a screen on launch.
        if (getIntent().getExtras() != null) {
            String route = getIntent().getStringExtra("str");
            if (!TextUtils.isEmpty(route))
                RouterHelper.open(this, route);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second back exits the app.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START, true);
            return;
        }

        ActivityStackManager.getInstance().exitApp();
    }

    @Override
    public void onFetchData() {
        if (null != noticeHelper) {
            noticeHelper.loadNotices(getActivity());
        }
    }
}
