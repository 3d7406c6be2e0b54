/*
 * Renders each step of an approval flow as a list row showing the participant's avatar, name, a
 * colored status label, time, comment, receipt text and receipt attachments. The adapter keeps the
 * caller's list by reference, so getCount and getView read whatever that list holds when the list
 * view asks. getView inflates a row once, caches its child views in a ViewHolder stored as the
 * row's tag, and on reuse rebinds every field from the FlowModel at that position. Because rows
 * are recycled, each optional part is overwritten, reset or hidden when its data is absent.
 */
package com.smart.android.workbench.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.CellShowFileView;

import java.util.ArrayList;

public class ApprovaDetailslFlowAdapter extends BaseAdapter {
    private Context context;
    /**
     * Assigned, not copied, so items the caller adds or removes show up here once the list view
     * refreshes.
     */
    private ArrayList<FlowModel> flowModels;

    @Override
    public Object getItem(int position) {
        return getFlowModel(position);
    }


    public ApprovaDetailslFlowAdapter(Context context, ArrayList<FlowModel> flowModels) {
        this.context = context;
        this.flowModels = flowModels;
    }

    @Override
    public int getCount() {
        return flowModels.size();
    }

    public FlowModel getFlowModel(int position) {
        return flowModels.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return flowModels.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // child views are looked up once; the holder is stored as the view's tag so later binds
        // skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listitem_approvalinfo_flow, parent, false);
            viewHolder.logo = (ImageView) view.findViewById(R.id.ivlogo);
            viewHolder.name = (TextView) view.findViewById(R.id.tvname);
            viewHolder.status = (TextView) view.findViewById(R.id.tvstatus);
            viewHolder.date = (TextView) view.findViewById(R.id.tvdate);
            viewHolder.comment = (TextView) view.findViewById(R.id.tvcomment);
            viewHolder.receipt = (TextView) view.findViewById(R.id.tvreceipt);
            viewHolder.receiptLayout = (LinearLayout) view.findViewById(R.id.llreceipt);
            view.setTag(viewHolder);
        } else {
            // A recycled row still shows the previous item's content, which is why each field
            // below is set or reset on every bind.
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        FlowModel flowModel = getFlowModel(position);
        // A null element is not bound; the row is returned as it is.
        if (flowModel != null) {
            // With a non-empty avatar path the image is loaded from the resolved URL; otherwise a
            // 30dp bitmap with text size 10 is drawn from the name, so the row always gets a
            // picture.
            if (!TextUtils.isEmpty(flowModel.getAvatar())) {
                ImageLoader.loadImage(context, Utility.resolveImageUrl(flowModel.getAvatar()), viewHolder.logo);
            } else {
                viewHolder.logo.setImageBitmap(RongGenerate.generateAvatarWithTextSize(flowModel.getName(), DisplayUtil.dpToPx(30), 10));
            }
            // Deleted participants keep their name with a fixed marker appended, while others show
            // the bare name.
            viewHolder.name.setText(flowModel.getName() + (flowModel.isDeleted() ? "(已删除)" : ""));
            // Maps the numeric step status to a label and color; a code with no case, such as 104,
            // gets empty text in the neutral color so a recycled row does not keep an older label.
            // These codes are read differently from the ones in MyApprovalAdapter, where 102 means
            // in progress rather than passed.
            switch (flowModel.getStatus()) {
                case 99:
                    //发起申请
                    viewHolder.status.setText("发起申请");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_66));
                    break;
                case 100:
                    //"待审批"
                    viewHolder.status.setText("待审批");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_66));
                    break;
                case 101:
                    //审批中
                    viewHolder.status.setText("审批中");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_orange));
                    break;
                case 102:
                    //审批"通过"
                    viewHolder.status.setText("已通过");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_green));
                    break;
                case 103:
                    //审批"拒绝"
                    viewHolder.status.setText("已拒绝");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_red));
                    break;
                case 105:
                    //转交
                    viewHolder.status.setText("已转交");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_orange));
                    break;
                case 106:
                    //回执中
                    viewHolder.status.setText("回执中");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_yellow));
                    break;
                case 107:
                    // "已回执"
                    viewHolder.status.setText("已回执");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_green));
                    break;

                case 204:
                    viewHolder.status.setText("已撤销");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_99));
                    break;
                default:
                    viewHolder.status.setText("");
                    viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_66));
                    break;
            }


            // A step that is pending (100) or in progress (101) has no time to show, so the date
            // is hidden; every other status, unknown ones included, shows the formatted flow time.
            if (flowModel.getStatus() == 100 || flowModel.getStatus() == 101) {
                viewHolder.date.setVisibility(View.GONE);
            } else {
                viewHolder.date.setVisibility(View.VISIBLE);
                viewHolder.date.setText(DateTime.formatDateTime(flowModel.getFlowTime()));
            }

            // The comment view is toggled rather than only cleared, so a step without a comment
            // takes no space for it.
            if (!TextUtils.isEmpty(flowModel.getComment())) {
                viewHolder.comment.setText(flowModel.getComment());
                viewHolder.comment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.comment.setVisibility(View.GONE);
            }

            // Receipt text is set to an empty string instead of being hidden, so the view stays
            // visible but shows nothing.
            if (!TextUtils.isEmpty(flowModel.getReceiptContent())) {
                viewHolder.receipt.setText(flowModel.getReceiptContent());
            } else {
                viewHolder.receipt.setText("");
            }

            ArrayList<FuJianModel> receiptAttaches = flowModel.getReceiptAttach();
            // Removes attachment views added by an earlier bind of this recycled row; without
            // this, file views would pile up on every rebind.
            viewHolder.receiptLayout.removeAllViews();
            if (receiptAttaches != null && !receiptAttaches.isEmpty()) {
                // A new file view holding the whole attachment list is created on each bind that
                // has attachments.
                CellShowFileView cellShowFileView = new CellShowFileView(context);
                cellShowFileView.setFiles(receiptAttaches);
                viewHolder.receiptLayout.addView(cellShowFileView);
            }
        }

        return view;

    }

    /**
     * Caches the child views of one inflated row; it lives in the row's tag and is reused with the
     * row.
     */
    private static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView status;
        TextView date;
        TextView comment;
        TextView receipt;
        LinearLayout receiptLayout;

    }

}
