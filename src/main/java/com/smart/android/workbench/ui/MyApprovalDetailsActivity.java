/*
 * Shows one approval instance and the actions the server allows on it. initView reads the approval
 * id and source from the intent and sets up the flow list, then initData calls loadApproval. A
 * successful response goes to showApproval, which stores the model and rebuilds the header, action
 * buttons, status label, form rows, flow history, copy list and comments. Action buttons and the
 * "..." menu route through handleButtonAction, which opens confirm dialogs, other screens, remind
 * requests or a dial prompt; commenting, revoking and a returned receipt submission reload through
 * loadApproval. approval, applicantId and phone are set only by showApproval, so handlers that
 * read them depend on a load having finished.
 */
package com.smart.android.workbench.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.customertype.ApprovalStatusType;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.leaguer.customertype.FlowType;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.CellModel;
import com.smart.android.leaguer.net.model.CommentModel;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FormModel;
import com.smart.android.leaguer.utils.DialogHelper;
import com.smart.android.leaguer.widget.ActionSheetOnePopupDialog;
import com.smart.android.leaguer.widget.ActionSheetThreePopupDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.workbench.R;
import com.smart.android.workbench.R2;
import com.smart.android.workbench.customertype.ButtonType;
import com.smart.android.workbench.net.WorkBenchNet;
import com.smart.android.workbench.ui.adapter.ApprovaDetailslFlowAdapter;
import com.smart.android.workbench.ui.fromview.CellShowFileView;
import com.smart.android.workbench.ui.fromview.CellShowView;
import com.talverio.android.frame.dialog.MyDialog;
import com.talverio.android.user.GlobalInfo;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.dblibrary.DBManager;
import com.pelvatec.dblibrary.customertype.MessageType;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 审批详情页(我的)
 */
public class MyApprovalDetailsActivity extends BaseActivity {
    /**
     * Filled by the generated ARouter injector from the launching intent.
     */
    long mid;

    @BindView(R2.id.ivlogo)
    ImageView ivlogo;
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvstate)
    TextView tvstate;
    @BindView(R2.id.llcomment)
    RelativeLayout llcomment;
    //流程记录
    @BindView(R2.id.nolistview)
    NoScrollListView nolistview;
    //查看记录
    @BindView(R2.id.tvhistory)
    TextView tvhistory;

    @BindView(R2.id.lladd)
    LinearLayout lladd;
    @BindView(R2.id.llcopy)
    RelativeLayout llcopy;
    @BindView(R2.id.copyrecyclerview)
    LQRRecyclerView copyrecyclerview;
    @BindView(R2.id.commentrecyclerview)
    LQRRecyclerView commentrecyclerview;
    @BindView(R2.id.tvh5url)
    TextView tvh5url;
    @BindView(R2.id.llbottom)
    LinearLayout llbottom;
    //审批实例ID
    private long approvalId;
    //审批类型
    private String source;

    /**
     * Model from the last successful load; null until then, and read by the re-launch and web-link
     * handlers.
     */
    private ApprovalModel approval;
    /**
     * Applicant id from the last load, passed to the history screen; 0 until a load succeeds.
     */
    private long applicantId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_approval_details;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        // The same source string selects the message type here and is sent with every loadApproval
        // request.
        source = getIntent().getStringExtra("source");
        String approvalStr = getIntent().getStringExtra("approvalId");
        messageType = MessageType.fromCode(source);
        // The id arrives as a string extra and is converted with Utility.toLong before every
        // network call and dialog uses it.
        approvalId = Utility.toLong(approvalStr);
        // The list is created once and the adapter is built over it; showApproval later refills
        // this same list instead of replacing it.
        flows = new ArrayList<>();
        flowAdapter = new ApprovaDetailslFlowAdapter(getActivity(), flows);
        nolistview.setAdapter(flowAdapter);
    }

    /**
     * Derived from source in initView and passed to the history screen as the type extra.
     */
    private MessageType messageType;


    @Override
    public void initData() {
        super.initData();
        loadApproval();
    }

    /***
     * 展示更多菜单
     */
    private void showMoreMenu() {
        // Called only from showApproval when the server lists BT_AGAIN, so the toolbar "..." entry
        // appears only then; the sheet's option handler ignores position and runs BT_AGAIN.
        setRightText("...");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetOnePopupDialog actionSheetOnePopupDialog = new ActionSheetOnePopupDialog(getActivity());
                actionSheetOnePopupDialog.setOnQuickOptionClickListener(new ActionSheetOnePopupDialog.OnQuickOptionClick() {
                    @Override
                    public void onOptionClick(View view, int position) {
                       handleButtonAction(ButtonType.BT_AGAIN);
                    }
                });
                actionSheetOnePopupDialog.show();

            }
        });
    }

    /**
     * @param buttonType 按钮类型
     */
    private void handleButtonAction(int buttonType) {
        // Agree, refuse and comment open ApprovalConfirmDialogFragment with the matching FlowType
        // code and person id 0; only the comment dialog gets a callback, and that callback reloads
        // the page.
        if (buttonType == ButtonType.BT_AGREE) {
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_PASS.getCode(), 0, null).show(getSupportFragmentManager(), "ac_102");
        } else if (buttonType == ButtonType.BT_REFUSE) {
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_UNPASS.getCode(), 0, null).show(getSupportFragmentManager(), "ac_103");
        } else if (buttonType == ButtonType.BT_REVOKE) {
            confirmRevoke();
        } else if (buttonType == ButtonType.BT_DELETE) {
        } else if (buttonType == ButtonType.BT_FORWARD) {//传阅
            //审批传阅
            //首先找到根目录
            Organization organization = DBManager.getInstance().getRootOrganization(GlobalInfo.getInstance().getOrganizeId());
            Intent intent1 = new Intent(getActivity(), CheckFormApprovalActivity.class);
            intent1.putExtra("obj", organization);
            intent1.putExtra("longData", approvalId);
            intent1.putExtra("index", FlowType.AT_DELIVER.getCode());
            startActivityForResult(intent1, 4111);
        } else if (buttonType == ButtonType.BT_URGE) {
            ActionSheetThreePopupDialog actionSheetPopupDialog2 = new ActionSheetThreePopupDialog(MyApprovalDetailsActivity.this);
            actionSheetPopupDialog2.setOnQuickOptionClickListener(new ActionSheetThreePopupDialog.OnQuickOptionClick() {
                @Override
                public void onOptionClick(View view, int position) {
                    handleUrgeOption(position);
                }
            });
            actionSheetPopupDialog2.show();
        }else if(buttonType == ButtonType.BT_AGAIN){
            // approval is set here because this action is reachable only from the menu that
            // showApproval installs. An approval without an H5 url opens EditFromActivity with the
            // bool extra true and this id; one with an H5 url gets a toast instead.
            if (TextUtils.isEmpty(approval.getH5url())) {
                Intent i = new Intent(getActivity(), EditFromActivity.class);
                i.putExtra("bool", true);
                i.putExtra("longData", approvalId);
                startActivity(i);
            } else {
                showToast("\u8be5\u5ba1\u6279\u4e3a\u7f51\u9875\u7aef\u5ba1\u6279\uff0c\u8bf7\u5728\u7f51\u9875\u7aef\u518d\u6b21\u53d1\u8d77");
            }
        }else if(buttonType == ButtonType.BT_COMMENT){
            ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.COMMENT.getCode(), 0, new ApprovalConfirmDialogFragment.OnCallListener() {
               @Override
               public void onCall() {
                    loadApproval();
               }
           }).show(getSupportFragmentManager(), "ac_205");
        }else if(buttonType == ButtonType.BT_SUBMIT_RECEIPT){
            // The receipt screen returns under request 4106, and an OK result reloads the page.
            Intent intent2 = new Intent(getActivity(), SubmitReceiptActivity.class);
            intent2.putExtra("id",approvalId);
            startActivityForResult(intent2,4106);
        }
    }

    @OnClick({R2.id.tvhistory,R2.id.tvh5url})
    public void OnClick(View v) {
        // History is opened for the applicant of the last load, with the message type derived from
        // source.
        if(v.getId() == R.id.tvhistory){
            Intent i = new Intent(getActivity(),MyHistoryApprovalActivity.class);
            i.putExtra("id",applicantId);
            i.putExtra("type", messageType);
            startActivity(i);
        }else if(v.getId() == R.id.tvh5url){
            // tvh5url is visible only when the loaded approval has an H5 url, so approval is set
            // here. The second argument is formatted with Locale.US so %d writes the organize id
            // in ASCII digits.
            WebActivity.start(getActivity(), approval.getH5url(), String.format(Locale.US, "accesstoken=%s;source=%d", GlobalInfo.getInstance().getAccessToken(),GlobalInfo.getInstance().getOrganizeId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results fall through untouched.
        if (-1 == resultCode) {
            if (requestCode == 4111) {
                if (data == null)
                    return;
                Bundle bundle = data.getExtras();
                // The picker returns the chosen Member as a Serializable under "obj"; a missing
                // member or an unloaded approval stops here, otherwise the forward dialog opens
                // with that member's person id.
                Member member = (Member) bundle.getSerializable("obj");
                if (member == null)
                    return;
                if (approval == null)
                    return;
                ApprovalConfirmDialogFragment.newInstance(approvalId, FlowType.AT_DELIVER.getCode(), member.getPersonId(), null).show(getSupportFragmentManager(), "ac_105");
            } else if (requestCode == 4106) {
                    loadApproval();
            }
        }
    }

    private void handleUrgeOption(int index) {
        // Sheet positions 0 and 1 send remind types 101 and 102; position 2 dials, and any other
        // position does nothing.
        if (index == 0) {//应用内催办
            sendRemind(101);
        } else if (index == 1) {//短信催办
            sendRemind(102);
        }else if(index == 2){//催办
            callPhone();
        }
    }

    /**
     * Set by showApproval from the flows of an approving approval; callPhone shows a toast while
     * it is null or empty.
     */
    private String phone;

    /**
     * 拨打电话
     */
    private void callPhone() {
        // The dial intent opens only after the user confirms; an exception from starting it is
        // caught and nothing is shown.
        if(!TextUtils.isEmpty(phone)){
            DialogHelper.show(getActivity(), "\u7535\u8bdd:" + phone, "\u53bb\u62e8\u6253", "\u53d6\u6d88", new DialogHelper.DialogCallBack() {
                @Override
                public void onConfirm() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }else {
            showToast("\u65e0\u6709\u6548\u7535\u8bdd");
        }
    }

    /**
     * 发起催办请求(应用内、短信)
     */
    private void sendRemind(int remindType) {
        WorkBenchNet.remindApproval(getActivity(), approvalId, remindType, new INetCallBack() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable Object data) {
                // Success is silent; only a failure shows the server message in a one-button
                // dialog.
                if (!responseData.isSuccess()) {
                    new MyDialog(MyApprovalDetailsActivity.this).setNoButtonHidden(true).setMessageText(responseData.getMessage()).show();
                }
            }
        });
    }

    /**
     * 确认撤销
     */
    private void confirmRevoke() {
        new MyDialog(this).setMessageText("\u786e\u8ba4\u64a4\u9500\uff1f").setYesButton("\u786e\u8ba4", new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Runs only after the user confirms; success reloads the page, failure shows the
                // server message.
                WorkBenchNet.revokeApproval(getActivity(), approvalId, new INetCallBack() {
                    @Override
                    public void onResponse(ResponseData responseData, @Nullable Object data) {
                        if (responseData.isSuccess()) {
                            loadApproval();
                        } else {
                            new MyDialog(MyApprovalDetailsActivity.this).setNoButtonHidden(true).setMessageText(responseData.getMessage()).show();
                        }
                    }
                });
            }
        }).show();

    }

    private void showApproval(ApprovalModel approval) {
        // Null data leaves the screen as it was. The button bar is emptied before rebuilding so a
        // reload after an action does not stack duplicate buttons.
        if (approval == null)
            return;
        this.approval = approval;
        // Without an avatar URL, a 45dp avatar is generated from the applicant name.
        setTitleText(approval.getApplyerName() + "\u7684" + approval.getTitle());
        if (!TextUtils.isEmpty(approval.getApplyerAvatar())) {
            ImageLoader.loadImage(getActivity(), Utility.getFullUrl(approval.getApplyerAvatar()), ivlogo);
        } else {
            ivlogo.setImageBitmap(RongGenerate.createAvatar(approval.getApplyerName(), DisplayUtil.dp2px(45)));
        }
        tvname.setText(approval.getApplyerName());
        applicantId = approval.getApplyerId();
        tvh5url.setVisibility(!TextUtils.isEmpty(approval.getH5url())?View.VISIBLE:View.GONE);
        ArrayList<Integer> buttonTypes = approval.getButtonTypes();
        llbottom.removeAllViews();
        // The bar is hidden when there are no types or the only one is BT_DELETE. Otherwise
        // BT_AGAIN moves to the toolbar menu, BT_DELETE and null entries are skipped, and each
        // other type becomes a button, the first one added getting the highlight colors. Example:
        // [BT_AGREE, BT_REFUSE, BT_AGAIN] gives two buttons with agree highlighted, plus the "..."
        // menu.
        if (buttonTypes == null || buttonTypes.isEmpty()) {
            llbottom.setVisibility(View.GONE);
        } else if (buttonTypes.size() == 1 && buttonTypes.get(0) == ButtonType.BT_DELETE) {
            llbottom.setVisibility(View.GONE);
        } else {
            boolean isFirstButton = true;
            for (int i = 0; i < buttonTypes.size(); i++) {
                Integer buttonType = buttonTypes.get(i);
                if (buttonType == null)
                    continue;
                if (buttonType == ButtonType.BT_AGAIN) {
                    showMoreMenu();
                    continue;
                } else if (buttonType == ButtonType.BT_DELETE) {
                    continue;
                }
                // The bar is shown only once a real button is about to be added.
                llbottom.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_item_btn, null);
                Button button = (Button) view.findViewById(R.id.btnname);
                // Width 0 with weight 1 splits the bar evenly among the added buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                view.setLayoutParams(params);
                button.setBackgroundResource(isFirstButton?R.color.buttonBackgroundColor:R.color.white);
                button.setTextColor(isFirstButton?getResources().getColor(R.color.buttonTextColor):getResources().getColor(R.color.color_33));
                button.setText(ButtonType.getButtonText(buttonType));
                // The type travels in the tag so the shared listener knows which action to run.
                button.setTag(buttonType);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int buttonType = (int) v.getTag();
                        handleButtonAction(buttonType);
                    }
                });
                llbottom.addView(view);
                isFirstButton = false;
            }
        }
        //审批状态
        switch (approval.getStatus()) {
            case 102:
                tvstate.setText("\u5ba1\u6279\u4e2d");
                tvstate.setTextColor(getResources().getColor(R.color.color_orange));
                break;
            case 103:
                tvstate.setText("\u5df2\u901a\u8fc7");
                tvstate.setTextColor(getResources().getColor(R.color.color_green));
                break;
            case 104:
                tvstate.setText("\u5df2\u62d2\u7edd");
                tvstate.setTextColor(getResources().getColor(R.color.color_red));
                break;
            case 105:
                tvstate.setText("\u5df2\u64a4\u9500");
                tvstate.setTextColor(getResources().getColor(R.color.color_99));
                break;
            case 106:
                tvstate.setText("\u56de\u6267\u4e2d");
                tvstate.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
            case 107:
                tvstate.setText("\u5df2\u56de\u6267");
                tvstate.setTextColor(getResources().getColor(R.color.color_green));
                break;
            default:

                break;
        }
        //表单视图
        FormModel form = approval.getForm();
        if (form != null) {
            ArrayList<CellModel> cells = form.getCells();
            if (cells != null && !cells.isEmpty()) {
                // Cells are grouped by row number in a LinkedHashMap keyed by the row as a string,
                // so rows keep the order of their first cell. Example: cells with rows 1, 1, 2
                // give key "1" with two cells, then key "2" with one.
                LinkedHashMap<String, ArrayList<CellModel>> map = new LinkedHashMap<>();
                for (CellModel cell : cells) {
                    int index = cell.getRow();
                    if (!map.containsKey("" + index)) {
                        ArrayList<CellModel> cellModels = new ArrayList<>();
                        cellModels.add(cell);
                        map.put("" + index, cellModels);
                    } else {
                        ArrayList<CellModel> cellModels = map.get("" + index);
                        cellModels.add(cell);
                        map.put("" + index, cellModels);
                    }
                }
                lladd.removeAllViews();
                Set<String> strings = map.keySet();
                for (String str : strings) {
                    ArrayList<CellModel> cellModels = map.get(str);
                    addCellView(cellModels);
                }
            }
        }
        //流程记录
        ArrayList<FlowModel> tempFlows = new ArrayList<>();
        // The history starts with a launch entry built from the applicant's name, avatar and apply
        // time.
        FlowModel flowModel = new FlowModel();
        flowModel.setName(approval.getApplyerName());
        flowModel.setAvatar(approval.getApplyerAvatar());
        flowModel.setStatus(FlowType.FLOW_LAUNCH.getCode());
        flowModel.setFlowTime(approval.getApplyTime());
        tempFlows.add(flowModel);
        for (FlowModel flow : approval.getFlows()) {
            // For rejected or revoked approvals only passed steps are kept, plus refusing steps
            // when rejected; any other status keeps every flow. Example: flows [pass, unpass,
            // pending] on a rejected approval keep pass and unpass.
            if (approval.getStatus() == ApprovalStatusType.REJECT.getCode() || approval.getStatus() == ApprovalStatusType.REVOKE.getCode()) {//在基础上添加
                if (flow.getStatus() == FlowType.AT_PASS.getCode()) {
                    tempFlows.add(flow);
                }
                if (approval.getStatus() == ApprovalStatusType.REJECT.getCode()) {
                    if (flow.getStatus() == FlowType.AT_UNPASS.getCode()) {
                        tempFlows.add(flow);
                    }
                }
            } else {
                tempFlows.add(flow);
            }
            // While approving, phone is overwritten on each flow, so it ends as the last flow's
            // phone.
            if(approval.getStatus() == ApprovalStatusType.APPROVING.getCode()){
                phone = flow.getPhone();
            }
        }
        // A revoked approval ends the history with a revoke entry at the revoke time.
        if (approval.getStatus() == ApprovalStatusType.REVOKE.getCode()) {
            FlowModel revoke = new FlowModel();
            revoke.setName(approval.getApplyerName());
            revoke.setAvatar(approval.getApplyerAvatar());
            revoke.setStatus(FlowType.FLOW_REVOKE.getCode());
            revoke.setFlowTime(approval.getRevokeTime());
            tempFlows.add(revoke);
        }
        // The list is refilled in place, then the adapter built over it in initView is told to
        // redraw.
        flows.clear();
        flows.addAll(tempFlows);
        flowAdapter.notifyDataSetChanged();
        ArrayList<FlowModel> copys = approval.getCopys();
        // The copy list gets a new adapter on each load, with nested scrolling turned off for this
        // list inside the page.
        if (copys != null && !copys.isEmpty()) {
            llcopy.setVisibility(View.VISIBLE);
            copyrecyclerview.setHasFixedSize(true);
            copyrecyclerview.setNestedScrollingEnabled(false);
            LQRAdapterForRecyclerView adapter = new LQRAdapterForRecyclerView<FlowModel>(
                    getActivity(), copys, R.layout.listitem_show_copymember) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FlowModel item, int position) {
                    TextView tvname = (TextView) helper.getView(R.id.tvname);
                    String name = item.getName();
                    // Names longer than three characters are cut to three plus "...", e.g.
                    // "Alexandra" shows "Ale..."; shorter names show whole, and a null name
                    // becomes "null" through the "" + concatenation.
                    tvname.setText("" + (!TextUtils.isEmpty(name) && name.length() > 3 ? (name.substring(0, 3) + "...") : name));
                    ImageView ivlogo = (ImageView) helper.getView(R.id.ivlogo);
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadImage(getActivity(), Utility.getFullUrl(item.getAvatar()), ivlogo);
                    } else {

                        // Same fallback as the header avatar, drawn at 30dp.
                        ivlogo.setImageBitmap(RongGenerate.createAvatar(item.getName(), DisplayUtil.dp2px(30), 10));
                    }
                }
            };
            copyrecyclerview.setAdapter(adapter);
        } else {
            llcopy.setVisibility(View.GONE);
        }
        ArrayList<CommentModel> comments = approval.getComments();
        // Comments get the same list setup; each row shows the commenter's avatar or a generated
        // one, the time through DateTime.formatDateTime, and the text.
        if (comments != null && !comments.isEmpty()) {
            llcomment.setVisibility(View.VISIBLE);
            commentrecyclerview.setHasFixedSize(true);
            commentrecyclerview.setNestedScrollingEnabled(false);
            LQRAdapterForRecyclerView adapter1 = new LQRAdapterForRecyclerView<CommentModel>(
                    getActivity(), comments, R.layout.listitem_show_comment) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, CommentModel item, int position) {
                    helper.setText(R.id.tvname, item.getPersonName());
                    ImageView ivlogo = (ImageView) helper.getView(R.id.ivlogo);
                    if (!TextUtils.isEmpty(item.getPersonAvatar())) {
                        ImageLoader.loadImage(getActivity(), Utility.getFullUrl(item.getPersonAvatar()), ivlogo);
                    } else {
                        ivlogo.setImageBitmap(RongGenerate.createAvatar(item.getPersonName(), DisplayUtil.dp2px(30), 10));
                    }
                    helper.setText(R.id.tvdate, DateTime.formatDateTime(item.getTime()));
                    helper.setText(R.id.tvcomment, item.getContent());
                }
            };
            commentrecyclerview.setAdapter(adapter1);
        } else {
            llcomment.setVisibility(View.GONE);
        }
    }

    /**
     * Backs the flow-history adapter; created in initView and refilled by showApproval.
     */
    private ArrayList<FlowModel> flows;
    private ApprovaDetailslFlowAdapter flowAdapter;

    /**
     * 按行添加表单单元格视图，整行单元格(span 为 24)不添加
     */
    private void addCellView(ArrayList<CellModel> cells) {
        // Besides the span-24 check, a row with a single cell adds nothing. For two or more cells,
        // the second cell's type picks the view: the attachment type gets CellShowFileView,
        // anything else CellShowView.
        if (cells != null && !cells.isEmpty()) {
            CellModel cell = cells.get(0);
            if (cell != null && cell.getSpan() == 24) {
                return;
            }
            if (cells.size() > 1) {
                if (cells.get(1).getType() == CellType.CT_FUJIAN.getCode()) {//附件
                    CellShowFileView fileView = new CellShowFileView(getActivity());
                    fileView.setCells(cells);
                    lladd.addView(fileView);
                } else {
                    CellShowView showView = new CellShowView(getActivity());
                    showView.bindCells(cells);
                    lladd.addView(showView);
                }
            }

        }
    }

    /**
     * 加载审批数据
     */
    private void loadApproval() {
        // An unsuccessful response leaves the screen unchanged; this is also the reload path after
        // commenting, revoking and a returned receipt submission.
        WorkBenchNet.getApprovalInfo(getActivity(), approvalId, source, new INetCallBack<ApprovalModel>() {
            @Override
            public void onResponse(ResponseData responseData, @Nullable ApprovalModel data) {
                if (responseData.isSuccess()) {
                    showApproval(data);
                }
            }
        });
    }
}
