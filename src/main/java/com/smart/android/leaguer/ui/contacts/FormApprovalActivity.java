/*
 * Drives an organization and member picker. initData reads the launch extras and builds four
 * adapters over lists the activity owns. It then fills the sub-organization list and the member
 * list from DBManager for the starting organization. Tapping a sub-organization or a breadcrumb
 * reloads both lists in place for that organization and then appends to or cuts back the
 * breadcrumb trail. Member taps go through onMemberClick, which in multi-select mode keeps
 * selectedMembers, mirrors it into selectedList for the bottom strip, and shows or hides the
 * bottom bar. initAdapters needs orgListView, which initView takes from the inflated header
 * layout.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.leaguer.ui.contacts.adapter.ContactHeaderAdapter;
import com.smart.android.leaguer.ui.contacts.adapter.DeptListTopAdapter;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollListView;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the sub-organizations and members of one organization, with a horizontal breadcrumb trail
 * above. With browseOnly on, tapping a member opens its details. Otherwise multiSelect toggles
 * members into a set that btnshare returns, and without it one tap returns that member at once.
 */
public class FormApprovalActivity extends BaseActivity {

    /**
     * Member list; the sub-organization list rides on top of it as a header, and its bottom
     * padding follows the bottom bar.
     */
    @BindView(R.id.rvcyclerview)
    LQRRecyclerView rvcyclerview;
    /**
     * Breadcrumb trail, laid out horizontally by initAdapters.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Starting organization, read from the "obj" extra; it also seeds the first breadcrumb.
     */
    private Organization organization;

    /**
     * Bar holding the chosen-member avatars and btnshare, visible only while at least one member
     * is selected.
     */
    @BindView(R.id.llbottom)
    LinearLayout llbottom;

    @BindView(R.id.btnshare)
    Button btnshare;

    @BindView(R.id.rvchoose)
    LQRRecyclerView rvchoose;
    private boolean browseOnly;
    private boolean multiSelect;
    /**
     * Keyed by String.valueOf(personId), so a second tap on the same person finds and removes the
     * entry. Loading another organization never clears it, so a selection can span several
     * organizations.
     */
    private HashMap<String, Member> selectedMembers = new HashMap<>();
    private View headerView;
    private DeptListTopAdapter deptAdapter;
    /**
     * Breadcrumb entries in order; index 0 is the fixed root entry, and each sub-organization tap
     * adds one.
     */
    private ArrayList<LabelModel> labels;
    private NoScrollListView orgListView;
    /**
     * Shared with headerAdapter; loadOrganizations refills this same list object instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<Organization> organizations;
    private ContactHeaderAdapter headerAdapter;
    //通过组织查找成员
    private List<Member> members = new ArrayList<>();
    /**
     * Adapter position p shows members.get(p - 1), because position 0 is the header view.
     */
    private LQRAdapterForRecyclerView<Member> memberAdapter;
    /**
     * Copy of selectedMembers' values for chosenAdapter, which needs a List; it is rebuilt on
     * every toggle, so its order follows HashMap iteration, not tap order.
     */
    private ArrayList<Member> selectedList = new ArrayList<>();
    private LQRAdapterForRecyclerView<Member> chosenAdapter;

    /**
     * Expects an Organization under "obj". "bool" and "source" are optional and leave browseOnly
     * and multiSelect false when absent.
     */
    protected void readArguments() {
        // Precondition: the intent must carry extras with an Organization under "obj", because
        // initData reads its id right after this.
        organization = (Organization) getIntent().getExtras().getSerializable("obj");
        if (getIntent().getExtras().containsKey("bool")) {
            browseOnly = getIntent().getExtras().getBoolean("bool");
        }
        if (getIntent().getExtras().containsKey("source")) {
            multiSelect = getIntent().getExtras().getBoolean("source");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form_approval;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        headerView = View.inflate(getActivity(), R.layout.header_formapproval, null);
        orgListView = (NoScrollListView) headerView.findViewById(R.id.orgListview);
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments come first: initAdapters reads organization and browseOnly, and the loads
        // below need the lists and adapters created there.
        readArguments();
        setTitleText(browseOnly ? "成员" : "选择成员");

        initAdapters();

        // Members appear for the starting organization only if its type passes the check in
        // loadMembers.
        loadOrganizations(organization.getOrganizeId());
        loadMembers(organization.getOrganizeId(), organization.getType());
    }


    @OnClick(R.id.btnshare)
    public void onmclick(View view) {
        // Collects every selected member into one list; onMemberClick disables this button
        // whenever the selection becomes empty.
        ArrayList<Member> arr = new ArrayList<>();
        for (String key : selectedMembers.keySet()) {
            arr.add(selectedMembers.get(key));
        }

        Intent intent = new Intent();
        // The whole selection goes back under the same "obj" key that single-select uses for one
        // Member.
        intent.putExtra("obj", arr);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onMemberClick(Member m) {
        if (browseOnly) {
            // The person id goes under "id", which MemberDetailsActivity reads with getLong.
            Intent intent = new Intent(getActivity(), MemberDetailsActivity.class);
            intent.putExtra("id", m.getPersonId());
            startActivity(intent);
        } else {
            if (multiSelect) {
                if (selectedMembers == null) selectedMembers = new HashMap<>();

                // Toggle: tapping person 7 adds key "7" with that member; tapping it again removes
                // the key.
                if (selectedMembers.containsKey(String.valueOf(m.getPersonId()))) {
                    selectedMembers.remove(String.valueOf(m.getPersonId()));
                } else {
                    selectedMembers.put(String.valueOf(m.getPersonId()), m);
                }

                // Rebuilds the strip's list from the map after each toggle, so both always hold
                // the same members.
                selectedList.clear();
                for (String key : selectedMembers.keySet()) {
                    selectedList.add(selectedMembers.get(key));
                }

                // Both adapters are refreshed: the member rows redraw their check icons and the
                // strip redraws its avatars.
                memberAdapter.notifyDataSetChanged();
                chosenAdapter.notifyDataSetChanged();

                // With one or more selected, the button is enabled, the bar shows and the list
                // gets 50dp of bottom padding, keeping its last rows clear of the bar; with zero
                // selected, all three revert.
                btnshare.setEnabled(selectedMembers.size() > 0);
                llbottom.setVisibility(selectedMembers.size() > 0 ? View.VISIBLE : View.GONE);
                rvcyclerview.setPadding(0, 0, 0, selectedMembers.size() > 0 ? DisplayUtil.dpToPx(50) : 0);
            } else {
                // Single-select ends the screen on the first tap, returning that one member.
                Intent intent = new Intent();
                intent.putExtra("obj", m);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Each block runs only while its adapter is null, so a second call neither recreates adapters
     * nor resets their lists.
     */
    private void initAdapters() {

        // 初始化adapter
        if (memberAdapter == null) {
            memberAdapter = new LQRAdapterForRecyclerView<Member>(getActivity(), members, R.layout.listitem_contact) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    helper.setText(R.id.tvname, item.getName());
                    helper.setText(R.id.tvstatusContent, item.getStatusContent());

                    ImageView ivlogo = helper.getView(R.id.ivlogo);

                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadImage(getActivity(), Utility.toImageUrl(item.getAvatar()), ivlogo);
                    } else {
                        // With no avatar, a 35dp image is generated from the member's name
                        // instead.
                        ivlogo.setImageBitmap(RongGenerate.generateAvatar(item.getName(), DisplayUtil.dpToPx(35), 12));
                    }

                    helper.setViewVisibility(R.id.tvadmin, item.isMSupervisor() ? View.VISIBLE : View.GONE);

                    ImageView ivchoose = helper.getView(R.id.ivchoose);

                    // The check icon is hidden when browsing. In single-select it always shows the
                    // off state, because a tap returns right away.
                    if (browseOnly) {
                        ivchoose.setVisibility(View.GONE);
                    } else {
                        ivchoose.setVisibility(View.VISIBLE);

                        if (multiSelect) {
                            ivchoose.setImageResource(selectedMembers.containsKey(String.valueOf(item.getPersonId())) ? com.smart.android.leaguer.R.drawable.ic_cb_oval_on : com.smart.android.leaguer.R.drawable.ic_cb_oval_white_off);
                        } else {
                            ivchoose.setImageResource(com.smart.android.leaguer.R.drawable.ic_cb_oval_white_off);
                        }
                    }
                }
            };
            // The RecyclerView gets the header-and-footer wrapper, so the header added next
            // scrolls with the members and shifts their positions by one.
            rvcyclerview.setAdapter(memberAdapter.getHeaderAndFooterAdapter());
            if (headerView != null)
                memberAdapter.addHeaderView(headerView);
            memberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                    // Subtracts the header row: the first member row is position 1, which maps to
                    // members.get(0).
                    onMemberClick(members.get(position - 1));
                }
            });
        }

        // 初始化头部组织结构adapter
        if (headerAdapter == null) {
            // organizations is created only here, so loadOrganizations must not run before
            // initAdapters.
            organizations = new ArrayList<>();
            headerAdapter = new ContactHeaderAdapter(getActivity(), organizations, browseOnly);
            orgListView.setAdapter(headerAdapter);
            orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Organization item = (Organization) parent.getItemAtPosition(position);
                    // Tapping a sub-organization moves into it: both lists reload for its id and
                    // type, and it is pushed onto the breadcrumb trail.
                    loadOrganizations(item.getOrganizeId());
                    loadMembers(item.getOrganizeId(), item.getType());

                    LabelModel m = new LabelModel(item.getName(), item.getParentId(), item.getOrganizeId(), item.getType());

                    // labels is created in the block below; this is safe because it is only
                    // touched on a tap, after initAdapters has finished.
                    labels.add(m);
                    deptAdapter.notifyDataSetChanged();
                }
            });
        }

        // 初始化部门组织选择项adapter
        if (deptAdapter == null) {
            labels = new ArrayList<>();
            // Root breadcrumb for the starting organization, always at index 0.
            LabelModel m = new LabelModel("组织架构", organization.getParentId(), organization.getOrganizeId(), organization.getType());
            labels.add(m);

            deptAdapter = new DeptListTopAdapter(getActivity(), labels);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recyclerview.setLayoutManager(mLayoutManager);
            recyclerview.setAdapter(deptAdapter);

            deptAdapter.setOnItemClickListener(new DeptListTopAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping a breadcrumb reloads that organization's lists and cuts the trail
                    // back to it. For example, a trail of root, A, B, C with A tapped (position 1)
                    // leaves root, A. Tapping the last entry reloads but keeps the trail.
                    final LabelModel m = labels.get(position);
                    loadOrganizations(m.getValue());
                    loadMembers(m.getValue(), m.getType());

                    // 移除当前项之后的项
                    ArrayList<LabelModel> list = new ArrayList<>();
                    for (int i = 0; i < labels.size(); i++) {
                        if (i <= position) {
                            list.add(labels.get(i));
                        }
                    }

                    // Copies, clears, then adds back, so labels stays the same object deptAdapter
                    // holds.
                    labels.clear();
                    labels.addAll(list);
                    deptAdapter.notifyDataSetChanged();
                }
            });
        }

        //选中的人
        if (chosenAdapter == null) {
            // Bottom strip of selected members, bound to selectedList and showing only avatars.
            chosenAdapter = new LQRAdapterForRecyclerView<Member>(getActivity(), selectedList, R.layout.lea_listitem_oval_image) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    ImageView ivlogo = helper.getView(R.id.ivlogo);

                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadImage(getActivity(), Utility.toImageUrl(item.getAvatar()), ivlogo);
                    } else {
                        ivlogo.setImageBitmap(RongGenerate.generateAvatar(item.getName(), DisplayUtil.dpToPx(35), 12));
                    }
                }
            };

            rvchoose.setAdapter(chosenAdapter);
        }
    }

    /**
     * Replaces the header list's contents with the direct sub-organizations of organizeId and
     * redraws it.
     */
    private void loadOrganizations(long organizeId) {
        organizations.clear();
        organizations.addAll(DBManager.getInstance().getSubOrganizations(organizeId));
        headerAdapter.notifyDataSetChanged();
    }

    private void loadMembers(final long organizeId, int type) {
        // The list is cleared before the type check, so leaving an organization whose type is not
        // 100 still removes the previous members from view.
        members.clear();
        // 仅类型为100的组织加载成员
        if (type == 100) {
            members.addAll(DBManager.getInstance().getOrgMembers(organizeId));
        }
        // Notifies even when nothing was added, so the emptied list redraws.
        memberAdapter.notifyDataSetChanged();
    }

}
