/*
 * Shows a contact list made of a header, holding a search box and the sub-organizations of the
 * current organization's root, followed by recently contacted members; both lists are read from
 * the local database. It also has an organization switcher fed by a network call. initView builds
 * the header and registers for EventBus, and initData then fills both lists and fetches approval
 * counts. The same refresh methods run again when a ContactsEvent or ChangeOrgEvent arrives.
 * GlobalInfo's organization id is shared state: loadApprovals may reset it, the switch popup sets
 * it, and loadOrganizations and the title read it.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.ui.contacts.adapter.ContactHeaderAdapter;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Logger;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollListView;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.eventbus.ChangeOrgEvent;
import com.pelvatec.dblibrary.eventbus.ContactsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 联系人
 */
public class ContactsFragment extends BaseFragment {

    @BindView(R.id.rvContacts)
    LQRRecyclerView mRvContacts;

    /**
     * Kept as a field so a ChangeOrgEvent or a tap on the popup's own background can dismiss it; a
     * new popup replaces it each time the switcher opens.
     */
    private CustomPopWindow popWindow;
    /**
     * Created on the first updateBadge call, bound to the title bar, and reused afterwards.
     */
    private QBadgeView badgeView;

    /**
     * Inflated in initView and attached as the recycler view's header by initAdapters, so initView
     * has to run first.
     */
    private View headerView;
    private NoScrollListView headerListView;
    private TextView contentText;
    private TextView recentContactText;

    /**
     * Created once in initAdapters and handed to orgHeaderAdapter; loadOrganizations refills this
     * same instance so the adapter sees the change.
     */
    private ArrayList<Organization> orgList;
    /**
     * The member adapter holds this same instance, so loadMembers clears and refills it rather
     * than replacing it.
     */
    private List<Member> memberList = new ArrayList<Member>();
    private LQRHeaderAndFooterAdapter contactAdapter;
    /**
     * Latest result of the approval fetch and also the backing list of the switch popup's adapter;
     * the choosed flag on its entries marks the current organization.
     */
    private ArrayList<ApprovalModel> approvalList = new ArrayList<ApprovalModel>();
    private ContactHeaderAdapter orgHeaderAdapter;

    /**
     * Member changes reload the recent-member list and relation changes reload the
     * sub-organization header; any other edit type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsEvent event) {
        Logger.log("" + event.getEditType());
        if (event.getEditType() == ContactsEvent.EditType.ed_increment_member) {
            refreshMembers();
        } else if (event.getEditType() == ContactsEvent.EditType.ed_increment_relation) {
            refreshOrganizations();
        }
    }

    /**
     * getOrgName() is shown by setSearchTitle. The event posted from the switch
     * popup is built from the organization name. Sub-organizations are then reloaded for whatever
     * id GlobalInfo now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrgEventBack(ChangeOrgEvent event) {
        Logger.log("contacts:" + event.getOrgName());
        if (popWindow != null) {
            popWindow.dismiss();
        }
        setSearchTitle(event.getOrgName());
        refreshOrganizations();
    }

    /**
     * The flag is stored under "bool" and read back in initView to decide whether a back button is
     * shown.
     */
    public static ContactsFragment newInstance(boolean isActivity) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool", isActivity);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Paired with the unregister in onDestroy; both subscriber methods run on the main thread.
        EventBus.getDefault().register(this);

        // getArguments() is null for a fragment created without arguments, and this line would
        // then throw, so the fragment has to be built through newInstance.
        boolean isAct = getArguments().getBoolean("bool");
        initTitleBar(contentView);
        if (isAct) {
            setBackVisible(true);
            setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Tapping the title fetches approval counts again with isChange true, so the switch popup
        // opens only after fresh counts arrive and only when there are at least two organizations.
        setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApprovals(true);
            }
        });

        headerView = View.inflate(getActivity(), R.layout.header_contacts, null);
        recentContactText = (TextView) headerView.findViewById(R.id.tvRecentContact);
        contentText = (TextView) headerView.findViewById(R.id.tvcontent);
        headerListView = (NoScrollListView) headerView.findViewById(R.id.mainHeaderListview);
        headerView.findViewById(R.id.llsearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMemberDialogFragment.newInstance().show(getFragmentManager(), "search_memeber");
            }
        });

        // The title and search hint start from the local database record of the organization whose
        // id GlobalInfo holds; if there is no such record, both are left untouched.
        Organization currentOrg = DBManager.getInstance().getOrganizationById(GlobalInfo.getInstance().getOrganizeId() + "");
        if (currentOrg != null) {
            setTitleText(currentOrg.getName());
            contentText.setText("搜索：" + currentOrg.getName());
        }
    }

    @Override
    protected void initData(View contentView) {
        super.initData(contentView);

        // Each refresh call first runs initAdapters, which needs headerListView and headerView
        // from initView. loadApprovals(false) only updates the title icon and badge and never
        // opens the popup.
        refreshMembers();
        refreshOrganizations();
        loadApprovals(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view fetches the counts again so the badge stays current; hiding the
        // fragment does nothing.
        if (!hidden) {
            loadApprovals(false);
        }
    }

    /**
     * The pending count is negated before it reaches the badge, so 6 pending items sets -6 and
     * none sets 0.
     */
    private void updateBadge(int pendingCount) {
        if (badgeView == null) {
            badgeView = new QBadgeView(getActivity());
            badgeView.bindTarget(getTitleBar())
                    .setBadgeTextSize(2.0F, true).setGravityOffset(6.0F, 6.0F, true)
                    .setBadgeNumber(-pendingCount);
        } else {
            badgeView.setBadgeNumber(-pendingCount);
        }
    }

    private void showOrgSwitchPopup() {
        // The popup needs at least two organizations to choose between.
        if (approvalList == null || approvalList.isEmpty() || approvalList.size() == 1) {
            return;
        }
        // Marks entries again against the current global id, which may have changed since the last
        // fetch.
        long choosedId = GlobalInfo.getInstance().getOrganizeId();
        for (ApprovalModel aModel : approvalList) {
            if (choosedId == aModel.getOrganizeId()) {
                aModel.setChoosed(true);
            } else {
                aModel.setChoosed(false);
            }
        }

        // An id of 0 means no organization has been chosen, so the first entry is shown as
        // selected; GlobalInfo itself is not updated here.
        if (choosedId == 0l) {
            approvalList.get(0).setChoosed(true);
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_switchorg, null);
        // Outside touches are set not to dismiss the popup, so a tap on its own background closes
        // it instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        LQRRecyclerView recyclerView = (LQRRecyclerView) contentView.findViewById(R.id.listview);
        LQRAdapterForRecyclerView<ApprovalModel> orgAdapter = new LQRAdapterForRecyclerView<ApprovalModel>(getActivity(), approvalList, R.layout.listitem_switch_org) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, ApprovalModel item, int position) {
                helper.setText(R.id.tvname, item.getOrganizeName())
                        .setTextColorRes(R.id.tvname, item.isChoosed() ? R.color.color_green : R.color.color_33);
                // The marker shows when the organization has any pending approvals or unread
                // copies.
                helper.setViewVisibility(R.id.tvcheck, item.getAmount() + item.getCopyNoReadAmount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        recyclerView.setAdapter(orgAdapter);
        orgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                ApprovalModel model = approvalList.get(position);
                if (model != null) {
                    // The posted event reaches changeOrgEventBack in this fragment as well as any
                    // other subscriber. The popup is dismissed below even when the model is null.
                    GlobalInfo.getInstance().setOrganizeId(model.getOrganizeId());
                    EventBus.getDefault().post(new ChangeOrgEvent(model.getOrganizeName()));
                }

                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
        // Full width and as tall as the screen minus 44dp, opened directly below the title bar.
        popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(contentView)
                .enableOutsideTouchableDissmiss(false)
                .setAnimationStyle(R.style.alpha_in_out_animation)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - DisplayUtil.dp2px(44))
                .create()
                .showAsDropDown(getTitleBar());
    }

    private void loadApprovals(final boolean isChange) {
        // Nothing changes when the request fails; a null or empty list hides the switch icon and
        // clears the badge.
        LeaguerNet.fetchApprovalAmount(getActivity(), new INetCallBack<List<ApprovalModel>>() {
            @Override
            public void onResponse(ResponseData result, @Nullable List<ApprovalModel> data) {
                if ((result.isSuccess())) {
                    if (data != null && !data.isEmpty()) {
                        // Refilling the list keeps the same instance that an open popup's adapter
                        // may still hold.
                        approvalList.clear();
                        approvalList.addAll(data);
                        long choosedId = GlobalInfo.getInstance().getOrganizeId();
                        boolean hasChecked = false;
                        int totalPending = 0;
                        // One pass marks the entry that matches the global id and sums every
                        // organization's pending approvals and unread copies; counts of 3+1 and
                        // 0+2 give a total of 6.
                        for (ApprovalModel model : approvalList) {
                            if (model.getOrganizeId() == choosedId) {
                                model.setChoosed(true);
                                hasChecked = true;
                            }
                            totalPending += model.getAmount() + model.getCopyNoReadAmount();
                        }
                        // When the stored id matches none of the returned organizations, the first
                        // one becomes both the marked entry and the global organization id; the
                        // title and header lists are not reloaded here.
                        if (!hasChecked) {
                            approvalList.get(0).setChoosed(true);
                            GlobalInfo.getInstance().setOrganizeId(approvalList.get(0).getOrganizeId());
                        }
                        // Only with more than one organization is there something to switch to, so
                        // only then do the switch icon and badge appear and, after a title tap,
                        // the popup open.
                        if (approvalList.size() > 1) {
                            setTitleIcon(R.drawable.ic_tag_changeorg);
                            updateBadge(totalPending);
                            if (isChange) {
                                showOrgSwitchPopup();
                            }
                        } else {
                            setTitleIcon(0);
                            updateBadge(0);
                        }

                    } else {
                        setTitleIcon(0);
                        updateBadge(0);
                    }
                }
            }
        });

    }

    /**
     * A null or empty name is ignored, so the current title and hint stay.
     */
    private void setSearchTitle(String orgName) {
        if (!TextUtils.isEmpty(orgName)) {
            setTitleText(orgName);
            contentText.setText("搜索：" + orgName);
        }
    }

    /**
     * Both public refresh methods call initAdapters first, so the event handlers can call either
     * one without any earlier setup.
     */
    public void refreshMembers() {
        initAdapters();
        loadMembers();
    }

    public void refreshOrganizations() {
        initAdapters();
        loadOrganizations();
    }

    /**
     * Builds each adapter only once; later calls find both non-null and skip setup.
     */
    private void initAdapters() {
        if (orgHeaderAdapter == null) {
            orgList = new ArrayList<Organization>();
            orgHeaderAdapter = new ContactHeaderAdapter(getActivity(), orgList, true);
            headerListView.setAdapter(orgHeaderAdapter);
            headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header rows come back from the list view's adapter, which holds the
                    // Organization entries of orgList; the tapped organization is passed to
                    // FormApprovalActivity as "obj", with "bool" set to true.
                    Organization item = (Organization) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), FormApprovalActivity.class);
                    intent.putExtra("bool", true);
                    intent.putExtra("obj", item);
                    startActivity(intent);
                }
            });
        }
        if (contactAdapter == null) {
            // The adapter is wrapped in a header-and-footer adapter so headerView can sit above
            // the member rows; the click listener is set on the inner adapter.
            LQRAdapterForRecyclerView<Member> contactAapter = new LQRAdapterForRecyclerView<Member>(getActivity(), memberList, R.layout.listitem_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    helper.setViewVisibility(R.id.ivchoose, View.GONE);
                    helper.setText(R.id.tvname, item.getName());
                    helper.setText(R.id.tvstatusContent, item.getStatusContent());
                    ImageView ivLogo = helper.getView(R.id.ivlogo);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadImage(getContext(), Utility.getFullUrl(item.getAvatar()), ivLogo, 0);
                    } else {
                        // Members without an avatar path get a picture generated from their name
                        // instead of a loaded image.
                        ivLogo.setImageBitmap(RongGenerate.generateAvatar(item.getName(), 4));
                    }
                }
            };
            contactAdapter = contactAapter.getHeaderAndFooterAdapter();
            mRvContacts.setAdapter(contactAdapter);
            if (headerView != null) {
                contactAapter.addHeaderView(headerView);
            }
            ((LQRAdapterForRecyclerView) contactAdapter.getInnerAdapter()).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                    Intent intent = new Intent(getActivity(), MemberDetailsActivity.class);
                    Member member = memberList.get(position - 1);//position是带headerview的所以要减1
                    intent.putExtra("id", member.getPersonId());
                    startActivity(intent);
                }
            });
        }
    }

    private void loadMembers() {
        // Recent members come only from the local database; the recent-contacts label shows only
        // when at least one exists.
        memberList.clear();
        List<Member> members = DBManager.getInstance().getRecentMembers();
        memberList.addAll(members);
        contactAdapter.notifyDataSetChanged();
        recentContactText.setVisibility(memberList != null && !memberList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadOrganizations() {
        long orgId = GlobalInfo.getInstance().getOrganizeId();
        Organization currentOrg = DBManager.getInstance().getOrganizationById(orgId + "");
        // Without a local record of the current organization, the header list keeps its previous
        // entries.
        if (currentOrg == null) {
            return;
        }
        // Lists the children of the current organization's root, not of the organization itself,
        // so organizations that share a root show the same header entries.
        List<Organization> orgs = DBManager.getInstance().getSubOrganizations(currentOrg.getRootId());
        orgList.clear();
        orgList.addAll(orgs);
        orgHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
