/*
 * Lists attachment files in a RecyclerView, with an optional trailing add tile that the caller
 * handles through OnAddListener. getItemCount and getItemViewType together decide the layout:
 * read-only mode shows only file rows, and otherwise an add tile follows the files unless a
 * positive maxCount has been reached. onBindViewHolder fills each file row from its FuJianModel
 * and wires its delete and tap actions to the listener. The adapter keeps and edits the very list
 * passed to its constructor, so a delete here also removes the item from the caller's list.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.workbench.FuJianUtils;
import com.smart.android.workbench.R;

import java.util.ArrayList;

public class AddFilewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FuJianModel> files;
    /**
     * Cap on shown items. The two-argument constructor leaves it at 0, which getItemCount and
     * getItemViewType treat as no cap.
     */
    private int maxCount;
    /**
     * When true, no add tile is counted and delete buttons are hidden. Counts and types read this
     * on every call, so a change after layout shows only once the adapter is notified.
     */
    private boolean readOnly = false;
    public boolean isReadOnly() {
        return readOnly;
    }
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public AddFilewAdapter(Context context, ArrayList<FuJianModel> files) {
        this.context = context;
        this.files = files;
    }

    public AddFilewAdapter(Context context, ArrayList<FuJianModel> files, int maxCount) {
        this.context = context;
        this.files = files;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types are compared through ApprovalFlowAdapter.ITEM_TYPE here and through this
        // class's own ITEM_TYPE in onBindViewHolder. Both enums map NOMAL to 0 and ADD to 1, so
        // the checks agree. The add tile reuses the approval-flow add layout.
        if (viewType == ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_approvalflow_add, parent, false);
            holder = new AddVideoHolder(view);
        } else if (viewType == ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_addfile, parent, false);
            holder = new NomalVideoHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AddFilewAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            AddVideoHolder itemHolder = (AddVideoHolder) holder;
            itemHolder.addButton.setImageResource(R.drawable.ic_tag_add);
            itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == AddFilewAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            // Only normal positions reach here, and they stay below files.size(), because the add
            // tile takes index files.size().
            final FuJianModel model = files.get(position);
            NomalVideoHolder itemHolder = (NomalVideoHolder) holder;


            // A non-positive id from FuJianUtils means no matching icon, so the logo is left as it
            // is.
            int resId = FuJianUtils.getFileTypeId(model.getUrl());
            if(resId > 0) itemHolder.logo.setImageResource(resId);

            itemHolder.sizeText.setText(model.getSize());
            itemHolder.titleText.setText(model.getTitle());
            if (!isReadOnly()) {
                itemHolder.deleteButton.setTag(model);
                itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model is read from the view tag, so removal targets the item bound
                        // to this button. The listener gets the id only after the list has changed
                        // and the adapter has been notified.
                        FuJianModel tag = (FuJianModel) view.getTag();
                        files.remove(tag);
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onFileDeleted(model.getId());
                        }
                    }
                });
            } else {
                itemHolder.deleteButton.setVisibility(View.GONE);
            }

            itemHolder.container.setTag(model);
            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FuJianModel model = (FuJianModel) view.getTag();
                    if (listener != null) {
                        listener.onFileClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Read-only mode only ever returns the file-row type, so no add tile is created.
        if (readOnly)
            return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();

        if (files == null || files.isEmpty())
            return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD.getValue();

        // Once the cap is met, every position is a file row. For example, maxCount 3 with 3 files
        // gives three rows and no add tile, while 2 files give two rows plus the add tile at
        // position 2.
        if (maxCount > 0)
            if (files.size() >= maxCount)
                return ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();

        return (position == files.size() ? ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_ADD : ApprovalFlowAdapter.ITEM_TYPE.ITEM_TYPE_NOMAL).getValue();
    }

    @Override
    public int getItemCount() {
        if (readOnly)
            return files.size();

        if (files == null || files.isEmpty()) return 1;

        // With a positive cap the count never exceeds maxCount, so 5 files with maxCount 3 show
        // only the first three. Fewer files than maxCount leave room for one add tile.
        if (maxCount > 0)
            return files.size() >= maxCount ? maxCount : files.size() + 1;
        else
            return files.size() + 1;
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        ImageView addButton;

        public AddVideoHolder(View view) {
            super(view);
            addButton = (ImageView) view.findViewById(R.id.ivadd);
        }
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView logo;
        ImageView deleteButton;
        TextView titleText;
        TextView sizeText;

        public NomalVideoHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.llmain);
            logo = (ImageView) view.findViewById(R.id.ivlogo);
            deleteButton = (ImageView) view.findViewById(R.id.ivdel);
            titleText = (TextView) view.findViewById(R.id.tvtitle);
            sizeText = (TextView) view.findViewById(R.id.tvsize);
        }
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_NOMAL(0),
        ITEM_TYPE_ADD(1);

        private int value;

        public int getValue() {
            return value;
        }

        ITEM_TYPE(int value) {
            this.value = value;
        }
    }

    public void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null. Every click path checks it before calling.
     */
    OnAddListener listener;

    /**
     * Callbacks for a tap on the add tile, a tap on a file row, and a finished delete that carries
     * the removed file's id.
     */
    public interface OnAddListener {
        void onAddClick();

        void onFileClick(FuJianModel model);

        void onFileDeleted(String id);
    }
}
