/*
 * Turns a list of MessageNotifyModel items into rows built from layout_item_msgnotify, each
 * handled by an inner MsgHolder. A single editMode flag is shared by all rows. setEditMode stores
 * it and redraws every row, so the selection checkboxes appear or disappear together. Each bind
 * writes the avatar strip, name, finish date, status text, checkbox and unread marker from its
 * model.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cybelio.android.R;
import com.cybelio.android.model.MessageNotifyModel;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;

import java.util.List;

public class MessageNotifyAdapter extends MyNiuBAdapter<MessageNotifyModel> {
    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public MessageNotifyAdapter(Context mContext, List<MessageNotifyModel> items, boolean editMode) {
        super(mContext, items);
        this.editMode = editMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_msgnotify;
    }

    @Override
    public MyViewHolder<MessageNotifyModel> createViewHolder(View mItemView) {
        return new MsgHolder(mItemView);
    }

    /**
     * Inner rather than static, so bindData reads the adapter's current editMode and context.
     */
    class MsgHolder extends MyViewHolder<MessageNotifyModel> {

        @BindView(R.id.ivlogo)
        HeaderImageView ivlogo;
        @BindView(R.id.tvname)
        TextView tvname;
        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.tvstatus)
        TextView tvstatus;
        @BindView(R.id.ivcheck)
        ImageView ivcheck;
        @BindView(R.id.ivread)
        ImageView ivread;

        public MsgHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, MessageNotifyModel model) {
            ivlogo.setImageSpacing(12.0F).setImageRadius(12.0F).setList(model.getHeadlist());
            tvname.setText(model.getName());
            tvdate.setText(DateTime.formatDate(model.getFinishTime()));
            model.setStatiusStr(MessageNotifyAdapter.this.getContext(), tvstatus);
            // Every bind sets both the visibility and the image of ivcheck, and the visibility of
            // ivread. A recycled row therefore never keeps the state of the item it showed before.
            ivcheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
            ivcheck.setImageResource(model.isCheck() ? R.drawable.ic_cb_oval_on : R.drawable.ic_cb_oval_white_off);
            // The marker is shown only for items that are not yet read.
            ivread.setVisibility(model.isRead() ? View.GONE : View.VISIBLE);
        }
    }
}
