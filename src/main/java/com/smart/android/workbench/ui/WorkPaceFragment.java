/*
 * Shows the workbench screen for the current organization: five fixed entry tiles, a list of
 * approval modules fetched from the server, a four-column report grid, and badges for pending
 * approvals and unread copies. initView registers with EventBus and wires the title bar and the
 * collapse box; initData builds both lists and starts the module fetch. loadOrganizations fetches
 * per-organization counts, settles which organization is current in GlobalInfo, and updates the
 * badges and the switch icon; with showPop true it then opens the switch popup. Choosing an
 * organization there posts a ChangeOrgEvent, which this same fragment handles by dismissing the
 * popup and reloading.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.WorkBenchInitHelper;
import com.smart.android.workbench.customertype.ApprovalType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.talverio.android.frame.storage.AppData;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.pelvatec.dblibrary.customertype.ServiceCode;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.eventbus.ChangeOrgEvent;
import com.pelvatec.dblibrary.eventbus.ServicerEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class WorkPaceFragment extends BaseFragment {

    @BindView(R2.id.ivzero)
    ImageView ivzero;
    @BindView(R2.id.ivone)
    ImageView ivone;
    @BindView(R2.id.ivtwo)
    ImageView ivtwo;
    @BindView(R2.id.ivthree)
    ImageView ivthree;
    @BindView(R2.id.ivfour)
    ImageView ivfour;
    @BindView(R2.id.llhorn)
    LinearLayout llhorn;
    @BindView(R2.id.llwork)
    RelativeLayout llwork;
    @BindView(R2.id.rvWork)
    LQRRecyclerView rvWork;
    @BindView(R2.id.tvmyapproval)
    TextView tvmyapproval;
    @BindView(R2.id.tvmycopy)
    TextView tvmycopy;
    @BindView(R2.id.recyclerviewReport)
    RecyclerView mRecyclerViewReport;
    @BindView(R2.id.cb_open)
    CheckBox cb_open;
    @BindView(R2.id.llleavetwo)
    LinearLayout llleavetwo;
    /**
     * Created once by initApprovalList; it must exist before the loadApprovals callback calls
     * notifyDataSetChanged on it.
     */
    private LQRAdapterForRecyclerView<ApprovalModel> workAdapter;
    /**
     * Backing list shared with workAdapter by reference; the code only clears and refills it in
     * place, so the adapter sees every update.
     */
    private ArrayList<ApprovalModel> approvals = new ArrayList<>();

    /**
     * Per-organization counts from fetchApprovalAmount, refilled in place; it is also the popup
     * adapter's data, and the popup click handler indexes it by position.
     */
    private ArrayList<ApprovalModel> organizations = new ArrayList<>();

    /**
     * Holds the last popup built, so item clicks, background taps and ChangeOrgEvent can dismiss
     * it; each new popup replaces it.
     */
    private CustomPopWindow popWindow;

    /**
     * All three badges are created on the first updateBadges call, and later calls only change
     * their numbers.
     */
    QBadgeView approvalBadge;
    QBadgeView copyBadge;
    QBadgeView hornBadge;


    /**
     * Stores withBack under "bool", which initView reads through getArguments(); a fragment built
     * without this method has null arguments there.
     */
    public static WorkPaceFragment newInstance(boolean withBack) {
        WorkPaceFragment fra = new WorkPaceFragment();
        Bundle b = new Bundle();
        b.putBoolean("bool", withBack);
        fra.setArguments(b);
        return fra;
    }


    /**
     * Runs on the main thread because it touches the title, the popup and the lists. An empty org
     * name keeps the current title, but the data is reloaded either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wchangeOrgEventBack(ChangeOrgEvent e) {
        Log.e("Workfragment", e.getOrgName());
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (!TextUtils.isEmpty(e.getOrgName())) {
            setTitleText(e.getOrgName());
        }
        // Reloads modules and counts with showPop false, so the popup is not reopened, then asks
        // other listeners to refresh their check data.
        refreshData();
        EventBus.getDefault().post(new ServicerEvent(ServiceCode.myCheckData.getCode()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wb_fragment_workpace;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Stays registered until onDestroy, so ChangeOrgEvent is handled even while the fragment
        // is stopped.
        EventBus.getDefault().register(this);
        boolean withBack = getArguments().getBoolean("bool");
        initTitleBar(view);
        if (withBack) {
            setBackVisible(true);
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // Tapping the right title view fetches fresh counts first; the popup opens only from that
        // callback, and only when there are at least two organizations.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrganizations(true);
            }
        });

        // The title starts from the locally stored organization for the current id; if none is
        // found, the title stays unchanged until a ChangeOrgEvent arrives.
        Organization o = DBManager.getInstance().getOrganizationById("" + GlobalInfo.getInstance().getOrganizeId());

        if (o != null) {
            setTitleText(o.getName());
        }
        // Creates and binds the three badges with zero counts, so later calls only update their
        // numbers.
        updateBadges(0, 0, 0);

        // When collapsed, llleavetwo is hidden and the box reads "展开".
        boolean isCollapsed = AppData.INSTANCE.isWorkClose();
        cb_open.setText(isCollapsed ? "展开" : "收起");
        llleavetwo.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        // Set before the listener is attached, so restoring the saved state does not write it back
        // to AppData.
        cb_open.setChecked(isCollapsed);
        cb_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llleavetwo.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                cb_open.setText(isChecked ? "展开" : "收起");
                AppData.INSTANCE.setWorkClose(isChecked);
            }
        });

    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        // The adapter must be built before loadApprovals, whose callback notifies it.
        initApprovalList();
        loadApprovals();

        // Each tile loads its image from logoBaseUrl plus its type, passing a bundled drawable for
        // that type alongside it.
        loadEntryIcon(201, ivone);
        loadEntryIcon(202, ivtwo);
        loadEntryIcon(203, ivthree);
        loadEntryIcon(204, ivfour);
        loadEntryIcon(209, ivzero);
        initReportList();
    }

    private void initReportList() {
        // One entry per WorkReport.reportTypes value, in that order; each key is logoBaseUrl plus
        // the type, so type 205 gives logoBaseUrl + "205".
        List<WorkReport> data = new ArrayList<>(WorkReport.reportTypes.length);
        for (int i = 0; i < WorkReport.reportTypes.length; i++) {
            int type = WorkReport.reportTypes[i];
            data.add(new WorkReport(WorkBenchInitHelper.logoBaseUrl + type, type));
        }

        // Four columns, so the four report types fill one row.
        mRecyclerViewReport.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        WorkReportItemAdapter adapter = new WorkReportItemAdapter(data);
        mRecyclerViewReport.setAdapter(adapter);
        adapter.setOnItemClickListener(new WorkReportItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WorkReport data) {
                if (getActivity() == null) return;
                Intent intent = new Intent();
                // Type 208 opens the list of records sent to the user instead of a form; every
                // other type opens the edit form with its ApprovalType.
                if (data.getType() == 208) {
                    intent.setClass(getActivity(), OtherApprovalListActivity.class);
                    intent.putExtra("type", MessageType.RECORD_TO_ME);
                } else {
                    intent.setClass(getActivity(), EditFromActivity.class);
                    intent.putExtra("obj", data.getApprovalType());
                }
                startActivity(intent);
            }
        });
    }

    private void showOrgSwitchPopup() {
        // With fewer than two organizations there is nothing to switch to, so no popup is shown.
        if (organizations == null || organizations.isEmpty() || organizations.size() == 1) {
            return;
        }
        long id = GlobalInfo.getInstance().getOrganizeId();
        // Marks only the entry that matches the current id; if none matches, none is marked here.
        for (ApprovalModel organization : organizations) {
            if (id == organization.getOrganizeId()) {
                organization.setChoosed(true);
            } else {
                organization.setChoosed(false);
            }
        }

        // An id of 0 falls back to highlighting the first organization.
        if (id == 0) {
            organizations.get(0).setChoosed(true);
        }

        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_switchorg, null);
        LQRRecyclerView rvOrg = (LQRRecyclerView) contentView.findViewById(R.id.listview);
        LQRAdapterForRecyclerView<ApprovalModel> adapter = new LQRAdapterForRecyclerView<ApprovalModel>(getActivity(), this.organizations, R.layout.listitem_switch_org) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, ApprovalModel item, int position) {
                helper.setText(R.id.tvname, item.getOrganizeName()).setTextColorRes(R.id.tvname, item.isChoosed() ? R.color.appColorPrimary : R.color.color_33);
                // The marker shows when getAmount() + getCopyNoReadAmount() > 0; counts of 0 and
                // 3, for example, show it.
                helper.setViewVisibility(R.id.tvcheck, item.getAmount() + item.getCopyNoReadAmount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        rvOrg.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                // Reads by position from the shared list, which must still match what the adapter
                // is showing.
                ApprovalModel item = organizations.get(position);

                if (item != null) {
                    // The id is stored before the event is posted, because the reload the handler
                    // triggers reads GlobalInfo's id.
                    GlobalInfo.getInstance().setOrganizeId(item.getOrganizeId());
                    EventBus.getDefault().post(new ChangeOrgEvent(item.getOrganizeName()));
                }

                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });

        // Outside-touch dismissal is turned off in the builder, so tapping the popup's own
        // background is what closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        //创建并显示popWindow
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableOutsideTouchableDissmiss(false)
                .setAnimationStyle(R.style.alpha_in_out_animation)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - DisplayUtil.dip2px(44))
                .create()
                .showAsDropDown(getRightView());
    }

    /**
     * Reloads modules and counts but never opens the popup.
     */
    private void refreshData() {
        loadApprovals();
        loadOrganizations(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes counts and badges each time the fragment resumes, without opening the popup.
        loadOrganizations(false);
    }

    /**
     * amount1 feeds the approval badge, amount2 the copy badge, and amount3 the title-bar badge.
     */
    private void updateBadges(int amount1, int amount2, int amount3) {
        if (approvalBadge == null) {
            approvalBadge = new QBadgeView(getActivity());
            approvalBadge.bindTarget(tvmyapproval).setBadgeTextSize(11f, true).setGravityOffset(0f, -2f, true).setBadgeNumber(amount1);
        } else {
            approvalBadge.setBadgeNumber(amount1);
        }

        if (copyBadge == null) {
            copyBadge = new QBadgeView(getActivity());
            copyBadge.bindTarget(tvmycopy).setBadgeTextSize(11f, true).setGravityOffset(0f, -2f, true).setBadgeNumber(amount2);
        } else {
            copyBadge.setBadgeNumber(amount2);
        }

        if (hornBadge == null) {
            hornBadge = new QBadgeView(getActivity());
            // The total is negated; QBadgeView draws a negative number as a bare dot and hides the
            // badge at zero, so this badge only signals that something is pending.
            hornBadge.bindTarget(getRightView()).setBadgeTextSize(2f, true).setGravityOffset(6f, 6f, true).setBadgeNumber(-amount3);
        } else {
            hornBadge.setBadgeNumber(-amount3);
        }
    }

    private void loadEntryIcon(int type, ImageView iv) {
        // A type not listed below keeps these defaults: the ic_tag_jb drawable and the bare
        // logoBaseUrl.
        int resId = R.drawable.ic_tag_jb;
        String url = WorkBenchInitHelper.logoBaseUrl;
        switch (type) {
            case 201:
                resId = R.drawable.ic_tag_qj;
                url = url + type;
                break;
            case 202:
                resId = R.drawable.ic_tag_wc;
                url = url + type;
                break;
            case 203:
                resId = R.drawable.ic_tag_cc;
                url = url + type;
                break;
            case 204:
                resId = R.drawable.ic_tag_jb;
                url = url + type;
                break;
            case 209:
                resId = R.drawable.ic_tag_clock;
                url = url + type;
                break;
        }
        ImageLoader.load(getActivity(), url, iv, resId);
    }

    private void loadApprovals() {
        WorkBenchNet.getApprovalModules(getActivity(), new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> data) {
                // On failure or an empty list nothing changes, so llwork keeps its previous
                // visibility and items.
                if (responseData.isSuccess() && data != null && !data.isEmpty()) {
                    llwork.setVisibility(View.VISIBLE);
                    approvals.clear();
                    approvals.addAll(data);
                    workAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadOrganizations(final boolean showPop) {
        LeaguerNet.fetchApprovalAmount(getActivity(), new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable List<ApprovalModel> data) {
                // A failed request leaves the counts, the badges and the stored id untouched.
                if (!responseData.isSuccess()) return;
                // An empty list clears the switch icon and every badge but leaves organizations
                // holding its old contents.
                if (data == null || data.isEmpty()) {
                    setRightIcon(0);
                    updateBadges(0, 0, 0);
                    return;
                }
                organizations.clear();
                organizations.addAll(data);

                long organizeId = GlobalInfo.getInstance().getOrganizeId();
                boolean hasChoosed = false;
                int amount1 = 0;
                int amount2 = 0;
                int totalAmount = 0;
                for (ApprovalModel organization : organizations) {
                    if (organization.getOrganizeId() == organizeId) {
                        organization.setChoosed(true);
                        hasChoosed = true;
                        amount1 = organization.getAmount();
                        amount2 = organization.getCopyNoReadAmount();

                        // 代办数值变化 发消息刷新更多
                        int lastApprovalAmount = GlobalInfo.getInstance().getApprovalAmount();
                        // The pending total for the current organization is stored, and a
                        // ServicerEvent goes out only when it differs from the last one: stored 3,
                        // now 2 approvals plus 2 copies makes 4, so one event is posted.
                        GlobalInfo.getInstance().setApprovalAmount(organization.getAmount() + organization.getCopyNoReadAmount());
                        if (organization.getAmount() + organization.getCopyNoReadAmount() != lastApprovalAmount) {
                            EventBus.getDefault().post(new ServicerEvent(ServiceCode.unApprovalNum.getCode()));
                        }
                    }
                    // Sums every organization, the current one included: counts of (2,1) and (0,4)
                    // give a total of 7.
                    totalAmount += organization.getAmount() + organization.getCopyNoReadAmount();
                }
                // If the current id is not in the list, the first organization becomes current;
                // amount1 and amount2 stay 0 for this pass.
                if (!hasChoosed) {
                    ApprovalModel organization = organizations.get(0);
                    organization.setChoosed(true);
                    GlobalInfo.getInstance().setOrganizeId(organization.getOrganizeId());
                }

                // The switch icon and the title badge appear only with two or more organizations;
                // with one, the title badge gets 0.
                if (organizations.size() > 1) {
                    setRightIcon(R.drawable.ic_tag_changeorg);
                    updateBadges(amount1, amount2, totalAmount);
                    if (showPop) {
                        showOrgSwitchPopup();
                    }
                } else {
                    setRightIcon(0);
                    updateBadges(amount1, amount2, 0);
                }
            }
        });
    }

    /**
     * Guarded so a repeated initData reuses the adapter; nested scrolling is turned off so the
     * list does not scroll on its own inside its parent.
     */
    private void initApprovalList() {
        if (workAdapter == null) {
            rvWork.setNestedScrollingEnabled(false);

            workAdapter = new LQRAdapterForRecyclerView<ApprovalModel>(getActivity(), approvals, R.layout.wb_listitem_collection) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApprovalModel item, int position) {
                    helper.setText(R.id.tvname, item.getTitle());
                    ImageView iv = (ImageView) helper.getView(R.id.ivlogo);

                    // Loads the module's own logo URL, passing ic_tag_qj as the bundled drawable.
                    ImageLoader.load(getActivity(), item.getLogo(), iv, R.drawable.ic_tag_qj);
                }
            };
            rvWork.setAdapter(workAdapter);
            workAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    Intent intent = new Intent(getActivity(), EditFromActivity.class);
                    // Passes the module's approval id under "id", whereas the fixed tiles and the
                    // report grid pass an ApprovalType under "obj".
                    intent.putExtra("id", approvals.get(position).getApprovalId());
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick({R2.id.llone, R2.id.tvmylaunch, R2.id.lltwo, R2.id.llfour, R2.id.llthree, R2.id.llmycopy, R2.id.llmyapproval, R2.id.llzero})
    public void onclick(View v) {
        // My approvals opens MyApprovalListActivity with FLOW; launched and copied lists both use
        // OtherApprovalListActivity with different message types.
        if (v.getId() == R.id.llmyapproval) {
            Intent intent = new Intent(getActivity(), MyApprovalListActivity.class);
            intent.putExtra("type", MessageType.FLOW);
            startActivity(intent);
        } else if (v.getId() == R.id.tvmylaunch) {
            Intent intent = new Intent(getActivity(), OtherApprovalListActivity.class);
            intent.putExtra("type", MessageType.APPROVAL);
            startActivity(intent);
        } else if (v.getId() == R.id.llmycopy) {
            Intent intent = new Intent(getActivity(), OtherApprovalListActivity.class);
            intent.putExtra("type", MessageType.COPYTOMINE);
            startActivity(intent);
        } else if (v.getId() == R.id.llone) {
            // The four fixed tiles each open the edit form preset to one ApprovalType.
            Intent intent = new Intent(getActivity(), EditFromActivity.class);
            intent.putExtra("obj", ApprovalType.AT_LEAVE);
            startActivity(intent);
        } else if (v.getId() == R.id.lltwo) {
            Intent intent = new Intent(getActivity(), EditFromActivity.class);
            intent.putExtra("obj", ApprovalType.AT_OUT);
            startActivity(intent);
        } else if (v.getId() == R.id.llthree) {
            Intent intent = new Intent(getActivity(), EditFromActivity.class);
            intent.putExtra("obj", ApprovalType.AT_TRIP);
            startActivity(intent);
        } else if (v.getId() == R.id.llfour) {
            Intent intent = new Intent(getActivity(), EditFromActivity.class);
            intent.putExtra("obj", ApprovalType.AT_WORK);
            startActivity(intent);
        } else if (v.getId() == R.id.llzero) {
            // The zero tile opens the punch-clock screen and passes no extras.
            Intent punch = new Intent(getActivity(), PunchClockActivity.class);
            startActivity(punch);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


}
