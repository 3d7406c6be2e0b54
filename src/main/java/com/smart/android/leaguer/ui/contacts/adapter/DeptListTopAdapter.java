/*
 * Renders a horizontal trail of labels in which every entry except the last shows a right arrow
 * and reports its index when tapped. The last entry is grey, has no arrow and cannot be clicked.
 * With labels A, B, C, tapping A reports 0, tapping B reports 1, and C does nothing. The caller
 * supplies the list and the listener, and decides what a reported index means.
 */
package com.smart.android.leaguer.ui.contacts.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.android.leaguer.R;
import com.smart.android.leaguer.net.model.LabelModel;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class DeptListTopAdapter extends RecyclerView.Adapter<DeptListTopAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LabelModel> labels;
    /**
     * May be null, and clicks are then ignored.
     */
    OnClickListener listener;

    public DeptListTopAdapter(Context context, ArrayList<LabelModel> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public DeptListTopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.listitem_deptlisttop, parent, false);
        DeptListTopAdapter.ViewHolder holder = new DeptListTopAdapter.ViewHolder(itemView);
        // The holder's constructor does not set labelView, so it is filled in here right after
        // inflation.
        holder.labelView = itemView.findViewById(R.id.tvtittle);

        return holder;
    }

    @Override
    public void onBindViewHolder(DeptListTopAdapter.ViewHolder holder, int pos) {
        LabelModel model = labels.get(pos);
        if (model != null) {
            // Which entry counts as last is checked at bind time, so after the list grows the old
            // last entry must be rebound to gain its arrow and click handling.
            if (pos == labels.size() - 1) {
                Utility.setTextWithDrawable(context, holder.labelView, 0, model.getLabel());
                holder.labelView.setTextColor(context.getResources().getColor(R.color.color_99));
                // Holders are recycled, so the listener is cleared to stop a former middle entry's
                // handler firing on what is now the last label.
                holder.labelView.setOnClickListener(null);
            } else {
                Utility.setTextWithDrawable(context, holder.labelView, R.drawable.ic_tag_arrowright_gray, model.getLabel());
                holder.labelView.setTextColor(context.getResources().getColor(R.color.wb_color_pchoose_text));
                // The position is read back from the tag at click time rather than captured, so
                // the handler reports the index the view was last bound to.
                holder.labelView.setTag(pos);
                holder.labelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = (int) (v.getTag());
                            listener.onItemClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setOnItemClickListener(OnClickListener l) {
        listener = l;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
