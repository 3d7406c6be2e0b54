/*
 * Shows the members who can fill one flow step and reports the tapped member to a listener. Call
 * bindFlow, and optionally setOnChooseListener, before the dialog is shown, because onCreate reads
 * the stored title, current person id and member list to build the views. The adapter draws each
 * member with an avatar and a check mark on the member whose person id matches the flow's current
 * person. Tapping a row sends the flow id and that member to the listener, then dismisses the
 * dialog.
 */
package com.smart.android.workbench.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.SimleMemberModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;

import java.util.ArrayList;

public class ChooseMemberDialog extends Dialog {

    private Context context;
    private LQRRecyclerView recyclerView;
    private TextView titleView;
    private String title;
    private long personId;
    private long flowId;
    /**
     * The adapter is given this same list instance, so bindFlow refills it in place instead of
     * replacing it.
     */
    private ArrayList<SimleMemberModel> members = new ArrayList<>();

    private LQRAdapterForRecyclerView<SimleMemberModel> adapter;
    OnChooseListener listener;

    public ChooseMemberDialog(Context context) {
        super(context, R.style.mDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_dialog_choosemember);
        setCanceledOnTouchOutside(false);
        initViews();
        updateView();
    }

    private void initViews() {
        recyclerView = (LQRRecyclerView) findViewById(R.id.listview);
        titleView = (TextView) findViewById(R.id.tvtitle);
        // The close icon and the bottom button both only dismiss; neither one notifies the
        // listener.
        findViewById(R.id.ivclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The adapter is built only once, so later calls keep the same adapter bound to the
        // recycler view.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<SimleMemberModel>(context, members, R.layout.wb_listitem_appoint_choose) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, SimleMemberModel item, int position) {
                    helper.setText(R.id.tvname, item.getName());
                    ImageView logoImageView = (ImageView) helper.getView(R.id.ivlogo);
                    // A remote avatar is loaded when one is set; otherwise a bitmap is generated
                    // from the member name at 45dp.
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadAvatar(ChooseMemberDialog.this.context, Utility.formatImageUrl(item.getAvatar()), logoImageView);
                    } else {
                        logoImageView.setImageBitmap(RongGenerate.generateAvatarBitmap(item.getName(), DisplayUtil.dpToPx(45)));
                    }
                    ImageView chboximg = (ImageView) helper.getView(R.id.ivgou);
                    chboximg.setImageResource(item.isChoosed() ? R.drawable.ic_cb_oval_on : R.drawable.ic_cb_oval_white_off);
                    LinearLayout llmain = (LinearLayout) helper.getView(R.id.llmain);
                    // The row position is stored as the view's tag, so the click handler can look
                    // up the member in the live list.
                    llmain.setTag(position);
                    llmain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int pos = (int) view.getTag();
                            SimleMemberModel member = members.get(pos);
                            if (listener != null) {
                                listener.onChoose(flowId, member);
                            }
                            dismiss();
                        }
                    });

                }
            };
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Must run after initViews because it needs titleView and the adapter; an empty title keeps
     * the layout's default text.
     */
    private void updateView() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Only members whose person id equals the flow's current person id are marked; with no
        // current person id, the field keeps 0 or its earlier value.
        for (SimleMemberModel member : members) {
            member.setChoosed(member.getPersonId() == personId);
        }
        adapter.notifyDataSetChanged();
    }

    public ChooseMemberDialog bindFlow(FlowModel model) {
        title = "请选择" + model.getAppointName();
        // A null person id leaves personId unchanged, so a reused dialog keeps the previous check
        // mark.
        if (model.getPersonId() != null)
            personId = model.getPersonId();
        flowId = model.getFlowId();

        members.clear();
        members.addAll(model.getPersons());
        return this;
    }

    public ChooseMemberDialog setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnChooseListener {
        void onChoose(long flowId, SimleMemberModel member);
    }
}
