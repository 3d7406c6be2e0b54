/*
 * Shows the attendance clock screen: the user's header, the day's clock records, and a clock
 * button whose place and behaviour follow the rule the server returns for the current position.
 * Location fixes from the listener call loadSignRule, whose rule goes to updateSignView.
 * loadSignDays sends the day's records to the same method, so the two responses arrive separately
 * and each repaints only its own part. A tap goes through doSign, which asks for confirmation
 * where needed. submitSign then posts the clock and reloads both records and rule. The permission
 * callbacks either start location or fetch the rule with an empty position.
 */
package com.smart.android.workbench.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smart.android.image.ImageLoader;
import com.smart.android.locationmap.location.LocationService;
import com.smart.android.locationmap.location.MAbstractLocationListener;
import com.smart.android.locationmap.location.MLocation;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.AppUtils;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Logger;
import com.smart.android.utils.RongGenerate;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.net.model.LocationModel;
import com.smart.android.workbench.net.model.SignDayModel;
import com.smart.android.workbench.net.model.SignRuleModel;
import com.smart.android.workbench.widget.ClockSuccessDialog;
import com.smart.android.workbench.widget.SignClockBtn;
import com.smart.android.workbench.widget.SignClockDialog;
import com.talverio.android.frame.AppBuildConfig;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.customertype.ServiceCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import permissions.dispatcher.PermissionRequest;

public class DoingPunchClockFragment extends BaseFragment {

    @BindView(R2.id.lladdrlist)
    LinearLayout lladdrlist;
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.ivlogo)
    ImageView ivlogo;
    @BindView(R2.id.tvuptime)
    TextView tvuptime;
    @BindView(R2.id.tvendtime)
    TextView tvendtime;
    @BindView(R2.id.tvupoval)
    TextView tvupoval;
    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;
    @BindView(R2.id.llempty)
    RelativeLayout llempty;
    @BindView(R2.id.llsignin)
    LinearLayout llsignin;
    @BindView(R2.id.llsignindata)
    LinearLayout llsignindata;
    @BindView(R2.id.llsignout)
    LinearLayout llsignout;
    @BindView(R2.id.llsignoutdata)
    LinearLayout llsignoutdata;
    @BindView(R2.id.llsignupdate)
    LinearLayout llsignupdate;
    @BindView(R2.id.tvendoval)
    TextView tvendoval;
    @BindView(R2.id.tvarea)
    TextView tvarea;
    @BindView(R2.id.rvlistview)
    LQRRecyclerView rvlistview;
    @BindView(R2.id.refreshablelayout)
    PullRefreshView refreshLayout;

    @BindView(R2.id.llmainup)
    LinearLayout llmainup;
    @BindView(R2.id.llmainend)
    LinearLayout llmainend;
    /**
     * Server time from the last successful rule check; the confirmation dialog in doSign shows it
     * as the clock time.
     */
    private long systemTime;
    /**
     * Position passed to every sign request. After a failed or refused fix it is an empty
     * MLocation rather than null, so later getLatitude calls still have an object to read.
     */
    private MLocation currentLocation;
    /**
     * Location string from the last rule. In-range signs send it as the address; doSign reaches it
     * through DoingPunchClockFragment.this because its parameter has the same name.
     */
    private String location;
    /**
     * Time of the last refresh that restarted location. It starts at 0, so the first pull always
     * restarts.
     */
    private long lastRefreshTime;
    private String offTime;//下班时间
    /**
     * Bound to locationList itself, so updateSignView refills that same list in place and only
     * notifies; replacing the list object would detach the adapter.
     */
    private LQRAdapterForRecyclerView<LocationModel> adapter;
    private ArrayList<LocationModel> locationList = new ArrayList<>();

    /**
     * Clock button currently placed in llsignin or llsignout. It is rebuilt only when the rule
     * type changes.
     */
    SignClockBtn signClockBtn;
    /**
     * Rule type the current button was built for. It is 0 until the first rule of type 101 or 102
     * arrives, so that first rule always builds a button; a type 103 rule leaves it unchanged.
     */
    private int signType = 0;
    /**
     * Whether the last fix was usable. Passed to the button and used to choose the warning text in
     * the type 103 view.
     */
    private boolean isLocationValid;
    public static DoingPunchClockFragment newInstance() {
        return new DoingPunchClockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_doing_punchclock;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The refresh listener and the adapter must exist before initData starts requests whose
        // callbacks use them.
        setupRefresh();
        initAddressAdapter();
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // Starts the permission flow; its callbacks below either start location or load the rule
        // with an empty position.
        DoingPunchClockFragmentPermissionsDispatcher.showPunchClockWithPermissionCheck(this);
        //个人信息
        User user = GlobalInfo.getInstance().getUser();
        if (user != null) {
            tvname.setText(user.getName());

            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadImage(getActivity(), user.getAvatar(), ivlogo);
            } else {
                // Without an avatar URL, a bitmap is generated from the name at 55dp, converted to
                // pixels for the current screen density.
                int width = DisplayUtil.dp2px(55);
                Bitmap bitmap = RongGenerate.generateAvatar(user.getName(), (float) width);
                ivlogo.setImageBitmap(bitmap);
            }
        }
        // Runs alongside the location flow, so the records may be painted before or after the
        // rule.
        loadSignDays();
    }

    /**
     * Returns true only when endTime, an "HH:mm" string taken as today's time, is still later than
     * now. Empty or unparsable input gives false.
     */
    private boolean isAfterNow(String endTime) {
        if (TextUtils.isEmpty(endTime))
            return false;
        Calendar calendar = Calendar.getInstance();
        // Month and day are appended without zero padding (month 3 becomes "3", not "03"); the
        // numeric fields of the pattern still parse the shorter form.
        endTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + endTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(endTime);
        } catch (ParseException ignored) {
        }
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadSignDays();

                // Records reload on every pull, but location restarts only if more than 5000 ms
                // have passed since the last restart. For example, a pull 3 s after a restart only
                // reloads records.
                if (Calendar.getInstance().getTimeInMillis() - lastRefreshTime > 5000) {
                    Logger.debug("重新刷新了");
                    lastRefreshTime = Calendar.getInstance().getTimeInMillis();
                    // Stopping first releases the old service and listener, because startLocation
                    // always creates a new service.
                    stopLocation();
                    startLocation();
                }
            }
        });

        refreshLayout.disableLoadMore();
    }

    private void initAddressAdapter() {
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<LocationModel>(getActivity(), locationList, R.layout.listitem_clock_addr) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, LocationModel item, int position) {
                    // Each row shows the place's address followed by its distance in brackets.
                    helper
                            .setText(R.id.tvaddrname, item.getAddress() + "(距离" + item.getDistance() + ")");
                }
            };
            rvlistview.setAdapter(adapter);
        }
    }

    /**
     * Called either with records only (from loadSignDays) or with a rule only (from loadSignRule),
     * so each branch below updates its part and leaves the other as it is.
     */
    private synchronized void updateSignView(ArrayList<SignDayModel> signDays, SignRuleModel signRule) {
        if (signDays != null && !signDays.isEmpty()) {
            for (SignDayModel model : signDays) {
                // Builds one row per record. A status of 103 shows only the "not clocked" text
                // with no address; any other status shows the formatted sign time and the
                // location.
                View signItemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_signitem, null);
                TextView tvtime = signItemView.findViewById(R.id.tvclocktime);
                TextView tvaddr = signItemView.findViewById(R.id.tvclockaddr);
                TextView tvstatus = signItemView.findViewById(R.id.tvupstatus);

                if (model.getStatus() == 103) {
                    tvtime.setText("没有打卡");
                    tvaddr.setVisibility(View.GONE);
                } else {
                    tvtime.setText("打卡时间 " + DateTime.formatTime(model.getSignTime()));
                    tvaddr.setText(model.getLocation());
                    tvaddr.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(model.getStatusUi())) {
                    tvstatus.setText(model.getStatusUi());
                    tvstatus.setVisibility(View.VISIBLE);
                    // Status 104 gets a different status background; every other non-empty status
                    // uses the default one.
                    if (model.getStatus() == 104) {
                        tvstatus.setBackgroundResource(R.drawable.bg_clcok_status_outside);
                    } else {
                        tvstatus.setBackgroundResource(R.drawable.bg_clcok_status);
                    }
                } else {
                    tvstatus.setVisibility(View.GONE);
                }

                // Type 101 rows go into llsignindata and types 102 and 103 into llsignoutdata.
                // Each row clears its containers first, so when several records share a side, the
                // last one is the row that stays.
                switch (model.getType()) {
                    case 101:
                        // Padding is 64dp under the upper row and 26dp under the lower one.
                        signItemView.setPadding(0, 0, 0, DisplayUtil.dp2px(64));
                        llsignin.removeAllViews();
                        llsignindata.removeAllViews();
                        llsignindata.addView(signItemView);
                        break;
                    case 102:
                    case 103:
                        signItemView.setPadding(0, 0, 0, DisplayUtil.dp2px(26));
                        llsignout.removeAllViews();
                        llsignoutdata.removeAllViews();
                        llsignoutdata.addView(signItemView);
                        break;
                }
            }
        }

        if (signRule != null) {
            tvarea.setText("考勤组：" + signRule.getName());
            // Only when getWorking is 1 are the rule's on and off times shown; otherwise generic
            // clock labels are shown.
            if (signRule.getWorking() == 1) {
                tvuptime.setText("上班时间  " + signRule.getOnTime());
                tvendtime.setText("下班时间  " + signRule.getOffTime());
            } else {
                tvuptime.setText("上班打卡");
                tvendtime.setText("下班打卡");
            }

            //显示对应的打卡视图
            llsignupdate.removeAllViews();
            final SignRuleModel rule = signRule;
            switch (signRule.getType()) {
                case 101: {
                    tvupoval.setBackgroundResource(R.drawable.wb_clock_oval);
                    tvendoval.setBackgroundResource(R.drawable.wb_clock_oval_off);
                    tvuptime.setTextColor(getResources().getColor(R.color.color_33));
                    tvendtime.setTextColor(getResources().getColor(R.color.color_clock_off));
                    // When the type changes, a new button replaces the old one in llsignin and the
                    // cleared record rows are requested again through loadSignDays.
                    if (signType != signRule.getType()) {
                        signClockBtn = new SignClockBtn(getActivity());
                        signType = signRule.getType();
                        llsignout.removeAllViews();
                        llsignindata.removeAllViews();

                        llsignin.removeAllViews();
                        llsignin.addView(signClockBtn);
                        loadSignDays();
                    }
                    // Runs on every rule, not only when the button is rebuilt, so the button state
                    // and the listener always reflect the newest rule and location validity.
                    signClockBtn.setState(signRule.isCanOutSide(), signRule.isAllow(), signRule.getType(), signRule.getLocation(), isLocationValid)
                            .setOnSignListener(new SignClockBtn.OnSignListener() {
                                @Override
                                public void onSign() {
                                    doSign(currentLocation, rule.isAllow(), rule.isCanOutSide(), false, false);
                                }
                            });
                }
                break;
                case 102:
                case 103: {
                    tvupoval.setBackgroundResource(R.drawable.wb_clock_oval_off);
                    tvendoval.setBackgroundResource(R.drawable.wb_clock_oval);
                    tvuptime.setTextColor(getResources().getColor(R.color.color_clock_off));
                    tvendtime.setTextColor(getResources().getColor(R.color.color_33));
                    //操作打卡
                    if (signRule.getType() == 102) {
                        if (signType != signRule.getType()) {
                            signClockBtn = new SignClockBtn(getActivity());
                            signType = signRule.getType();
                            llsignin.removeAllViews();
                            llsignoutdata.removeAllViews();

                            llsignout.removeAllViews();
                            llsignout.addView(signClockBtn);

                            loadSignDays();
                        }
                        signClockBtn.setState(signRule.isCanOutSide(), signRule.isAllow(), signRule.getType(), signRule.getLocation(), isLocationValid)
                                .setOnSignListener(new SignClockBtn.OnSignListener() {
                                    @Override
                                    public void onSign() {
                                        // For type 102, earlyLeave is true while the rule's off
                                        // time is still ahead, which makes doSign ask for
                                        // confirmation before submitting.
                                        doSign(currentLocation, rule.isAllow(), rule.isCanOutSide(), isAfterNow(offTime), false);
                                    }
                                });
                    } else if (signRule.getType() == 103) {
                        View signUpdateView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_signupdate, null);
                        TextView tvupdate = signUpdateView.findViewById(R.id.tvupdate);
                        TextView tvwarn = signUpdateView.findViewById(R.id.tvwarn);

                        // Equivalent to allow || canOutSide: the update button can be pressed when
                        // in range or when outside clocking is permitted.
                        tvupdate.setEnabled(signRule.isAllow() ? signRule.isAllow() : signRule.isCanOutSide());
                        tvwarn.setVisibility(signRule.isAllow() ? View.GONE : View.VISIBLE);
                        // The warning shows only when out of range. With a valid fix the text says
                        // the user is outside the attendance range; without one it asks the user
                        // to turn location on.
                        tvwarn.setText(isLocationValid ? "当前不在考勤范围内" : "当前无法获取位置，请确认定位已打开");
                        tvupdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSign(currentLocation, rule.isAllow(), rule.isCanOutSide(), false, true);
                            }
                        });
                        llsignupdate.addView(signUpdateView);
                    }
                }
                break;
            }

            //外勤列表位置
            if (signRule.isAllow()) {
                lladdrlist.setVisibility(View.GONE);
            } else {
                lladdrlist.setVisibility(View.VISIBLE);
                locationList.clear();
                locationList.addAll(signRule.getLocations());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载签到数据
     **/
    private void loadSignDays() {
        WorkBenchNet.getSignDays(getActivity(), new INetCallBack<ArrayList<SignDayModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ArrayList<SignDayModel> signDayModels) {
                // The pull spinner stops whether or not the request succeeded. On failure the
                // shown records stay as they were.
                refreshLayout.stopRefresh();
                if (responseData.isSuccess()) {
                    updateSignView(signDayModels, null);
                }
            }
        });
    }

    /**
     * If the user is in range, or outside clocking is not permitted, the sign is submitted with
     * the rule's location string, after a confirmation when earlyLeave or update is set. When both
     * are set, the update title wins. Otherwise the server resolves an address for the coordinates,
     * and the user confirms an outside clock-in with that address.
     */
    private void doSign(final MLocation location, boolean allow, boolean canOutSide, final boolean earlyLeave, final boolean update) {
        // When outside clocking is permitted and the user is outside the range, the else branch
        // asks the server to turn the current coordinates into an address.
        if (allow || !canOutSide) {
            String title = "";
            if (earlyLeave || update) {
                if (update) {
                    title = "确认要更新打卡吗？";
                } else if (earlyLeave) {
                    title = "确认要打早退卡吗？";
                }
            }

            if (earlyLeave || update) {
                new SignClockDialog(getActivity())
                        .setInfo(title, DateTime.formatTime(systemTime), DoingPunchClockFragment.this.location)
                        .setYesButton("确定", new SignClockDialog.onYesOnclickListener() {
                            @Override
                            public void onConfirm() {
                                submitSign(location, DoingPunchClockFragment.this.location, update, false);
                            }
                        }).show();
            } else {
                submitSign(location, DoingPunchClockFragment.this.location, false, false);
            }
        } else {
            WorkBenchNet.getSignAddress(getActivity(), location.getLatitude(), location.getLongitude(), new INetCallBack<SignDayModel>() {
                @Override
                public void onResponse(ResponseData responseData, @Nullable final SignDayModel model) {
                    if (responseData.isSuccess()) {
                        // The outside dialog shows the server time from this response and the
                        // returned address. Confirming submits that address instead of the rule's
                        // location, and keeps the update flag.
                        new SignClockDialog(getActivity())
                                .setInfo("外勤打卡", DateTime.formatTime(responseData.getSystemTime()), model.getLocation())
                                .setNoButton("不打卡", null)
                                .setYesButton("确定", new SignClockDialog.onYesOnclickListener() {
                                    @Override
                                    public void onConfirm() {
                                        submitSign(location, model.getLocation(), update, false);
                                    }
                                }).show();
                    }
                }
            });

        }
    }

    private void loadSignRule(final MLocation mLocation) {
        // Sends the current coordinates, which are empty when no fix was usable. The server
        // returns the rule, including whether the position is allowed.
        WorkBenchNet.checkSignIn(getActivity(), mLocation.getLatitude(), mLocation.getLongitude(), new INetCallBack<SignRuleModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable SignRuleModel signRuleModel) {
                // The main panel shows only on success; any failure switches to the empty view.
                showMainView(responseData.isSuccess());
                if (responseData.isSuccess()) {
                    // Kept for doSign and the type 102 early-leave check, which run later when the
                    // user taps.
                    systemTime = responseData.getSystemTime();
                    location = signRuleModel.getLocation();
                    offTime = signRuleModel.getOffTime();
                    updateSignView(null, signRuleModel);
                } else {
                    tvarea.setText("考勤组：暂无考勤组");
                    // With no attendance arranged, every clock container is cleared. On a lost
                    // token, location stops, so no further fixes trigger requests. Any other
                    // failure shows a network error text.
                    if (responseData.getCode() == ServiceCode.noCheckClock.getCode()) {
                        tv_empty_data.setText("暂未安排考勤");
                        llsignin.removeAllViews();
                        llsignindata.removeAllViews();
                        llsignout.removeAllViews();
                        llsignoutdata.removeAllViews();
                    } else if (responseData.getCode() == ServiceCode.loseToken.getCode()) {
                        stopLocation();
                    } else {
                        tv_empty_data.setText("网络异常");
                    }
                }
            }
        });

    }

    private void showMainView(boolean isShow) {
        // Returns early when the requested panel is already visible, so repeated fixes do not
        // toggle visibility again.
        if (isShow && llmainup.isShown()) return;
        if (!isShow && llempty.isShown()) return;
        tv_empty_data.setVisibility(isShow ? View.GONE : View.VISIBLE);
        llempty.setVisibility(isShow ? View.GONE : View.VISIBLE);
        llmainend.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llmainup.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow)
            lladdrlist.setVisibility(View.GONE);
    }

    private LocationService locationService;

    private void submitSign(final MLocation location, final String address, final boolean isUpdate, final boolean route) {
        WorkBenchNet.clockIn(getActivity(), isUpdate, location.getLatitude(), location.getLongitude(), address, new INetCallBack<SignDayModel>() {

            @Override
            public void onResponse(ResponseData responseData, @Nullable SignDayModel model) {
                // On success the clock buttons are removed, and both records and rule are reloaded
                // only after the user closes the success dialog.
                if (responseData.isSuccess()) {
                    if (llsignin != null) llsignin.removeAllViews();
                    if (llsignout != null) llsignout.removeAllViews();

                    new ClockSuccessDialog(getActivity())
                            .setContent(model.getValue(), DateTime.formatTime(responseData.getSystemTime()))
                            .setOnYesClickListener(new ClockSuccessDialog.onYesOnclickListener() {
                                @Override
                                public void onYes() {

                                    loadSignDays();
                                    // An update re-fetches only the records. A normal clock also
                                    // re-checks the rule with the stored position, so the button
                                    // moves to the next state.
                                    if (!isUpdate) {
                                        loadSignRule(currentLocation);
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location service so fixes stop arriving after the fragment is gone.
        stopLocation();
    }

    /**
     * Can be called repeatedly: once the field is null, further calls do nothing, and a later
     * startLocation builds a fresh service.
     */
    private void stopLocation() {
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationService = null;
        }
    }


    /**
     * Every fix, usable or not, leads to a rule request. Only the non-failure path logs, because
     * logLocation reads fields of a non-null location.
     */
    private MAbstractLocationListener locationListener = new MAbstractLocationListener() {
        @Override
        public void onReceiveLocation(MLocation location) {
            // 167: 服务端定位失败，按无效位置处理且不输出日志
            if (location == null || location.getLocType() == MLocation.TYPE_FAILED) {
                isLocationValid = false;
                currentLocation = new MLocation();
                loadSignRule(currentLocation);
                return;
            }

            int locType = location.getLocType();
            // Network, cached and GPS results count as usable. Any other type is treated like a
            // failure, with an empty position.
            if (locType == MLocation.TYPE_NETWORK ||
                    locType == MLocation.TYPE_CACHED ||
                    locType == MLocation.TYPE_GPS) {

                isLocationValid = true;
                currentLocation = location;
                loadSignRule(location);
            } else {
                isLocationValid = false;
                currentLocation = new MLocation();
                loadSignRule(currentLocation);
            }
            logLocation(location);
        }
    };

    private void startLocation() {
        // The listener is registered before start so the first fix reaches it; the field is
        // overwritten, which is why callers stop any old service first.
        locationService = new LocationService(getActivity());
        locationService.registerListener(locationListener);
        locationService.setDefOption();
        locationService.start();
    }

    void showPunchClock() {
        // Set to true before any fix arrives; the listener replaces it with the result of each
        // fix.
        isLocationValid = true;
        startLocation();
        Log.e("showPermission", "----被用户允许----");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the dispatcher, which routes it to the grant, denial or never-ask
        // callback in this class.
        DoingPunchClockFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onShowRationale(PermissionRequest request) {
        // Proceeds at once, so the system permission prompt appears with no extra explanation
        // screen.
        request.proceed();
        Log.e("onRationale", "----唤出权限时的提示----");
    }

    void onPermissionDenied() {
        Log.e("onDenied", "----被用户拒绝----");

        // Without permission the rule is still fetched with an empty position, so the screen can
        // show the server's response instead of staying blank.
        currentLocation = new MLocation();
        loadSignRule(currentLocation);
    }

    void onNeverAskAgain() {
        Log.e("neverAskAgain", "---被拒绝并勾选不在提醒授权时-----");
        // With the prompt suppressed, the only remaining path is the app settings screen, offered
        // through a dialog.
        showPermissionSettingDialog();
    }


    /**
     * 提示定位权限已被禁止，可去设置里开启
     */
    private void showPermissionSettingDialog() {
        // The dialog cannot be dismissed without a choice. Cancel falls back to loading the rule
        // with an empty position; the other button opens settings.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("权限申请")
                .setMessage(String.format("你已禁止授权%s定位权限,可能会造成功能不可用,如需使用请在设置里开启权限。", getActivity()
                        .getResources().getString(R.string.app_name)))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        currentLocation = new MLocation();
                        loadSignRule(currentLocation);
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goToSetting();
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * 去设置
     */
    private void goToSetting() {
        Intent intent = new Intent();
        // Settings opens in its own task; every activity is then finished, so the app is not
        // resumed with its old permission state.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppUtils.getPackageName(getActivity()), null);
        intent.setData(uri);
        startActivity(intent);
        ActivityStackManager.getInstance().finishAllActivities();
    }

    /**
     * Stuff to do, making debugging easier.
     *
     * @param location 定位信息
     */
    private void logLocation(MLocation location) {
        // Logging happens only in debug builds. A description line is appended only for the six
        // location types checked below; other types get no describe line.
        if (AppBuildConfig.DEBUG) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());

            if (location.getLocType() == MLocation.TYPE_GPS) {// GPS定位结果
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == MLocation.TYPE_NETWORK) {// 网络定位结果
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == MLocation.TYPE_CACHED) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == MLocation.TYPE_FAILED) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == MLocation.TYPE_NO_PROVIDER) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == MLocation.TYPE_NONE) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            Log.i("location", sb.toString());
        }
    }
}
