/*
 * Supplies a grid of up to three image tiles for a goods form, plus an "add" tile while fewer than
 * three images exist. The view type for each position is chosen from the current size of the path
 * list. Tapping the add tile, or deleting an image, is reported to an OnAddListener. A delete
 * removes the path from the list passed in by the caller, so that list is changed in place.
 */
package com.talverio.android.inventory.ui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smart.android.image.ImageLoader;
import com.talverio.android.inventory.R;

import java.util.ArrayList;

public class AddGoodsImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Held by reference, not copied: deletes made here show in the caller's list, and the caller's
     * additions appear after it calls a notify method.
     */
    private ArrayList<String> imagePaths;
    public AddGoodsImageAdapter(Context context, ArrayList<String> imagePaths){
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder mRecyclerHolder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View detailBHView = LayoutInflater.from(context).inflate(R.layout.listitem_image_add, viewGroup, false);
            mRecyclerHolder = new AddVideoHolder(detailBHView);
        } else
            if (viewType == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View detailBHView = LayoutInflater.from(context).inflate(R.layout.listitem_image_nomal, viewGroup, false);
            mRecyclerHolder = new NomalVideoHolder(detailBHView);
        }
        return mRecyclerHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder itemHolder, final int realPosition) {
        if (getItemViewType(realPosition) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            final AddVideoHolder holder = (AddVideoHolder) itemHolder;
            // The add tile only forwards the tap; adding the new path to the list is left to the
            // listener.
            holder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=addListener){
                        addListener.onAddClicked();
                    }
                }
            });
        } else if (getItemViewType(realPosition) == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            String path = imagePaths.get(realPosition);
            final NomalVideoHolder holder = (NomalVideoHolder) itemHolder;
            ImageLoader.load(context,path,holder.logoView,R.drawable.ic_lesson_def);

            // The position is stored at bind time, and notifyDataSetChanged after a delete rebinds
            // every tile, so the tags follow the shifted positions.
            holder.deleteView.setTag(realPosition);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // Without a listener the delete tap does nothing, so the list is only changed
                    // when someone is told about it.
                    if (null!=addListener){
                        imagePaths.remove(index);
                        notifyDataSetChanged();
                        addListener.onImageDeleted(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two paths: positions 0 and 1 are normal tiles and position 2 (equal to the
        // size) is the add tile. With three or more paths every position is a normal tile.
        if (null ==imagePaths || imagePaths.isEmpty())return ITEM_TYPE.ITEM_TYPE_ADD.getValue();
        if (imagePaths.size()>=3) return ITEM_TYPE.ITEM_TYPE_NOMAL.getValue();
        else return ( position == imagePaths.size()?ITEM_TYPE.ITEM_TYPE_ADD:ITEM_TYPE.ITEM_TYPE_NOMAL).getValue();
    }

    @Override
    public int getItemCount() {
        if (null==imagePaths || imagePaths.isEmpty())return 1;
        // A list with more than three paths still shows only its first three, and no add tile.
        if (imagePaths.size()>=3) return 3;
        else return imagePaths.size() + 1;
    }

    /**
     * The integer values are what RecyclerView receives as view types.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NOMAL(0),
        ITEM_TYPE_ADD(1);

        private int value = 0;
        private ITEM_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        LinearLayout addLayout;

        public AddVideoHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = (LinearLayout) itemView.findViewById(R.id.lladd);
        }
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        ImageView deleteView;

        public NomalVideoHolder(@NonNull View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.ivlogo);
            deleteView = (ImageView) itemView.findViewById(R.id.ivdel);
        }
    }

    /**
     * Shared by the add tile and every delete button; set it before the user can interact.
     */
    OnAddListener addListener;
    public void setAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    public interface OnAddListener{
        void onAddClicked();
        void onImageDeleted(int position);
    }

}
