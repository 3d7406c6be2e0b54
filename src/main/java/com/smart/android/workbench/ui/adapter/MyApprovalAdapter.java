/*
 * Lists approval records, showing for each one an icon, a title, one line per summary entry, the
 * apply date, a status label and an unread marker. The MessageType passed to the constructor
 * decides which parts appear: the three record types hide the status label, and only copy-to-me
 * and record-to-me lists can show the unread marker. getView inflates a row once, caches its child
 * views in a ViewHolder kept as the row's tag, then rebinds from the ApprovalModel at that
 * position. The list is held by reference, so the count always follows the caller's list.
 */
package com.smart.android.workbench.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.leaguer.net.model.SummaryModel;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.workbench.R;
import com.pelvatec.dblibrary.customertype.MessageType;

import java.util.ArrayList;

public class MyApprovalAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ApprovalModel> approvals;
    /**
     * Set once at construction and only compared with ==, so a null value simply matches none of
     * the types.
     */
    private MessageType messageType;

    @Override
    public Object getItem(int position) {
        return getApproval(position);
    }


    public MyApprovalAdapter(Context context, ArrayList<ApprovalModel> approvals, MessageType messageType) {
        this.context = context;
        this.approvals = approvals;
        this.messageType = messageType;
    }

    @Override
    public int getCount() {
        return approvals.size();
    }

    public ApprovalModel getApproval(int position) {
        return approvals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id belongs to a slot, not to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_myapproval, parent, false);
            viewHolder.logo = (ImageView) view.findViewById(R.id.ivlogo);
            viewHolder.title = (TextView) view.findViewById(R.id.tvtitle);
            viewHolder.summaryContainer = (LinearLayout) view.findViewById(R.id.lladd);
            viewHolder.date = (TextView) view.findViewById(R.id.tvdate);
            viewHolder.status = (TextView) view.findViewById(R.id.tvstatus);
            viewHolder.unreadIcon = (ImageView) view.findViewById(R.id.ivunread);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ApprovalModel approvalModel = getApproval(position);
        if (approvalModel != null) {
            // The logo string is handed to the loader unchanged; without one, a 45dp avatar is
            // drawn from the applicant's name.
            if (!TextUtils.isEmpty(approvalModel.getLogo())) {
                ImageLoader.loadImage(context, approvalModel.getLogo(), viewHolder.logo);
            } else {
                viewHolder.logo.setImageBitmap(RongGenerate.generateAvatar(approvalModel.getApplyerName(), DisplayUtil.dpToPx(45)));
            }
            viewHolder.title.setText(approvalModel.getTitle());
            ArrayList<SummaryModel> summaries = approvalModel.getSummary();
            // Summary lines from a previous bind are removed first, since the container belongs to
            // a possibly recycled row.
            viewHolder.summaryContainer.removeAllViews();
            if (summaries != null && !summaries.isEmpty()) {
                viewHolder.summaryContainer.setVisibility(View.VISIBLE);
                // Each summary entry becomes a single-line, end-ellipsized 13sp grey TextView
                // showing its two values joined by a colon, so values A and B appear as A:B.
                for (SummaryModel summary : summaries) {
                    TextView textView = new TextView(context);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(context.getResources().getColor(R.color.color_99));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setText(summary.getV1() + ":" + summary.getV2());
                    viewHolder.summaryContainer.addView(textView);
                }
            } else {
                viewHolder.summaryContainer.setVisibility(View.GONE);
            }
            viewHolder.date.setText(DateTime.formatDate(approvalModel.getApplyTime()));
            // Lists of these three record types carry no approval state to show, so their status
            // label is hidden.
            if (messageType == MessageType.RECORD_TO_ME || messageType == MessageType.RECORD_FROM_ME || messageType == MessageType.DAILYRECORD) {
                viewHolder.status.setVisibility(View.GONE);
            } else {
                // Codes 102 and 106 put the current approver's name in front of the label; the
                // other listed codes use a fixed label and color.
                switch (approvalModel.getStatus()) {
                    case 102:
                        viewHolder.status.setText(approvalModel.getNowApprovalerName() + "审批中");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_orange));
                        break;
                    case 103:
                        viewHolder.status.setText("审批通过");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_green));
                        break;
                    case 104:
                        viewHolder.status.setText("审批拒绝");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_red));
                        break;
                    case 105:
                        viewHolder.status.setText("已撤销");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_99));
                        break;
                    case 106:
                        viewHolder.status.setText(approvalModel.getNowApprovalerName() + "回执中");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_orange));
                        break;
                    case 107:
                        viewHolder.status.setText("已回执");
                        viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_green));
                        break;
                }
            }

            // The unread marker needs both a copy-to-me or record-to-me list and an unread record;
            // every other list type hides it.
            if (messageType != null && (messageType == MessageType.COPYTOMINE || messageType == MessageType.RECORD_TO_ME)) {
                viewHolder.unreadIcon.setVisibility(approvalModel.isNoRead() ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.unreadIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Holds the child views of one inflated row, stored in the row's tag for reuse.
     */
    private static class ViewHolder {
        ImageView logo;
        TextView title;
        LinearLayout summaryContainer;
        TextView date;
        TextView status;
        ImageView unreadIcon;

    }
}
