/*
 * Shows one member's profile, fetched from the network with the id passed under "id": name, phone,
 * avatar, and one tab per organization the member belongs to. The chosen tab supplies the work
 * number and email shown below. initData reads the id, sets up the organization adapter, then
 * requests the profile; a successful response fills the views and marks the first organization as
 * chosen. A toolbar button offers to dial the stored phone, and btnsend asks the server to add a
 * conversation with this member.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.LeaguerHelper;
import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.MemberInfoModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.talverio.android.frame.dialog.MyDialog;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.model.CommonOrgModel;

import java.util.ArrayList;

public class MemberDetailsActivity extends BaseActivity {
    /**
     * Read from the "id" extra; both fetchMemberInfo and addConversation use it.
     */
    private long memberId;
    /**
     * Null until a profile arrives, so tapping the phone button before that shows the no-phone
     * toast.
     */
    private String phone;

    @BindView(R.id.btnsend)
    Button btnsend;

    @BindView(R.id.tvname)
    TextView tvname;

    @BindView(R.id.tvmobile)
    TextView tvmobile;

    @BindView(R.id.ivlogo)
    ImageView ivlogo;

    @BindView(R.id.rvorg)
    LQRRecyclerView rvorg;

    @BindView(R.id.tvworknum)
    TextView tvworknum;

    @BindView(R.id.tvemail)
    TextView tvemail;

    /**
     * Shared with orgAdapter and refilled in place; each entry's chosen flag drives its highlight
     * and whether it can be tapped.
     */
    private ArrayList<CommonOrgModel> orgs = new ArrayList<>();
    private LQRAdapterForRecyclerView<CommonOrgModel> orgAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_details;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();

        setRightImage(R.drawable.ic_tag_phone_call);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    new MyDialog(MemberDetailsActivity.this).setMessageText("电话:" + phone).setYesButton("去拨打", new MyDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call; a failure to start it is ignored.
                                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }).show();
                } else {
                    showToast("无有效电话");
                }
            }
        });

        // Visibility is decided once, from LeaguerHelper.enabled at the time this runs.
        btnsend.setVisibility(LeaguerHelper.enabled?View.VISIBLE:View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Bundle.getLong gives 0 when "id" is absent.
        memberId = getIntent().getExtras().getLong("id");
        // The adapter must exist before the request, because showMemberInfo notifies it.
        initOrgAdapter();
        loadMemberInfo();
    }

    private void showMemberInfo(MemberInfoModel m) {
        // A null model leaves the screen as it was.
        if (m == null) return;

        setTitleText(m.getName());
        if (!TextUtils.isEmpty(m.getAvatar())) {
            ImageLoader.loadImage(getActivity(), Utility.toImageUrl(m.getAvatar()), ivlogo);
        } else {
            // With no avatar, a larger 55dp image is generated from the name.
            ivlogo.setImageBitmap(RongGenerate.generateAvatar(m.getName(), DisplayUtil.dpToPx(55), 20));
        }

        tvname.setText(m.getName());
        tvmobile.setText(m.getPhone());

        phone = m.getPhone();

        //组织信息
        ArrayList<CommonOrgModel> orgs = m.getRelations();
        if (orgs != null && !orgs.isEmpty()) {
            this.orgs.clear();
            this.orgs.addAll(orgs);
            orgAdapter.notifyDataSetChanged();

            //显示第一个组织信息
            if (this.orgs != null && !this.orgs.isEmpty()) {
                // The first organization becomes the chosen one, and its number and email fill the
                // fields.
                this.orgs.get(0).setChoosed(true);
                showOrgInfo(orgs.get(0));
            }
        }
    }

    @OnClick(R.id.btnsend)
    void onclick(View view){
        startConversation();
    }

    private void loadMemberInfo() {
        LeaguerNet.fetchMemberInfo(getActivity(), this.memberId, new INetCallBack<MemberInfoModel>() {
            @Override
            public void onResponse(ResponseData r, @Nullable MemberInfoModel memberInfoModel) {
                // A failed response is ignored and the screen keeps its empty state.
                if (r.isSuccess()) {
                    showMemberInfo(memberInfoModel);
                }
            }
        });
    }

    private void initOrgAdapter() {
        if (orgAdapter == null) {
            orgAdapter = new LQRAdapterForRecyclerView<CommonOrgModel>(getActivity(), orgs, R.layout.listitem_memberdetail_org) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, CommonOrgModel item, int position) {

                    View dotLine = helper.getView(R.id.line);
                    // The underline shows the app's primary color for the chosen organization and
                    // is transparent for the others.
                    dotLine.setBackgroundColor(getActivity().getResources().getColor(item.isChoosed() ? R.color.appColorPrimary : R.color.transparent));


                    TextView tvname = helper.getView(R.id.tvname);
                    // The chosen tab is disabled, so tapping it again does nothing.
                    tvname.setEnabled(!item.isChoosed());
                    tvname.setText(item.getOrganizeName());
                    // The row's model travels on the view's tag, so the listener acts on whatever
                    // item the recycled view currently shows.
                    tvname.setTag(item);
                    tvname.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            CommonOrgModel m = (CommonOrgModel) v.getTag();
                            // Clears every flag before setting the tapped one, so only one tab is
                            // marked by a tap.
                            for (CommonOrgModel model : orgs) {
                                model.setChoosed(false);
                            }
                            m.setChoosed(true);
                            orgAdapter.notifyDataSetChanged();

                            showOrgInfo(m);
                        }
                    });
                }
            };
            rvorg.setAdapter(orgAdapter);
        }
    }

    private void showOrgInfo(CommonOrgModel model) {
        // A dash stands in for an empty number or email.
        tvworknum.setText(!TextUtils.isEmpty(model.getNumber()) ? model.getNumber() : "-");
        tvemail.setText(!TextUtils.isEmpty(model.getEmail()) ? model.getEmail() : "-");
    }

    private void startConversation() {
        // The member id is sent as a string; success needs no further action here, and failure
        // shows the server's message.
        LeaguerNet.addConversation(getActivity(), "" + memberId, new INetCallBack<Conversation>() {
            @Override
            public void onResponse(ResponseData r, @Nullable Conversation model) {
                if (!r.isSuccess()) {
                    showToast(r.getMessage());
                }
            }
        });
    }
}
