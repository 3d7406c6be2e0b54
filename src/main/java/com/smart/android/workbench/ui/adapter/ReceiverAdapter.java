/*
 * Shows flow participants as RecyclerView rows with an avatar and a name. onCreateViewHolder
 * inflates a row and wraps it in a ReceiverHolder whose views ButterKnife binds, and
 * onBindViewHolder fills them from the FlowModel at that position. The list is held by reference,
 * so getItemCount follows its current size.
 */
package com.smart.android.workbench.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;

import java.util.List;

public class ReceiverAdapter extends RecyclerView.Adapter {

    private List<FlowModel> flowModels;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((ReceiverHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReceiverAdapter(List<FlowModel> flowModels) {
        this.flowModels = flowModels;
    }

    public ReceiverHolder createHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used later in bindHolder, so binding relies on a holder
        // having been created first.
        context = parent.getContext();
        return new ReceiverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_receiver, parent, false));
    }

    public void bindHolder(ReceiverHolder holder, int position) {
        FlowModel flowModel = flowModels.get(position);
        // Without an avatar path, a 30dp avatar with text size 12 is drawn from the name instead.
        if (!TextUtils.isEmpty(flowModel.getAvatar())) {
            ImageLoader.loadImage(context, Utility.resolveImageUrl(flowModel.getAvatar()), holder.avatar);
        } else {
            holder.avatar.setImageBitmap(RongGenerate.generateAvatarWithTextSize(flowModel.getName(), DisplayUtil.dpToPx(30), 12));
        }
        holder.mName.setText(flowModel.getName());
    }

    @Override
    public int getItemCount() {
        return flowModels.size();
    }

    class ReceiverHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_name)
        TextView mName;

        ReceiverHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
