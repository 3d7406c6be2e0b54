/*
 * Lists album detail groups, one row per AlbumDetailWapper, and each row holds a nested
 * RecyclerView of its photos. bindAlbumHolder passes the wrapper to AlbumHolder.bind, which fills
 * in the description and the optional date. bind then builds a fresh AlbumPhotoAdapter for the
 * group's details. The shared photo click listener and the editMode flag are copied into each
 * nested adapter at bind time, so a mode change takes effect only when rows are bound again.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverio.android.teachcenter.R;

import java.util.List;

public class PhotoAlbumDetailAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held by reference; its size is the row count.
     */
    private List<AlbumDetailWapper> wrappers;
    private AlbumPhotoAdapter.OnPhotoClickListener photoClickListener;
    private boolean editMode;

    public PhotoAlbumDetailAdapter(List<AlbumDetailWapper> wrappers) {
        this.wrappers = wrappers;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPhotoClickListener(AlbumPhotoAdapter.OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @NonNull
    public AlbumHolder createAlbumHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_album_detail, parent, false);
        return new AlbumHolder(view);
    }

    public void bindAlbumHolder(@NonNull AlbumHolder holder, final int position) {
        final AlbumDetailWapper wrapper = this.wrappers.get(position);
        holder.bind(position, wrapper);
    }

    @Override
    public int getItemCount() {
        return this.wrappers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createAlbumHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindAlbumHolder((AlbumHolder)holder, position);
    }

    class AlbumHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView descView;
        RecyclerView photoList;

        public AlbumHolder(View itemView) {
            super(itemView);

            this.timeView = itemView.findViewById(R.id.tv_time);
            this.descView = itemView.findViewById(R.id.tv_desc);
            this.photoList = itemView.findViewById(R.id.recycler_view_photo);

            // The decoration is added once per holder in the constructor; adding it in bind would
            // pile up another decoration each time the row is reused.
            this.photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    int top = 0;
                    // Each photo after the first gets a left offset of 10, and every photo gets a
                    // top offset of 10; the first photo gets 0 on the left.
                    if (position > 0) {
                        top = 10;
                    }
                    outRect.set(top, 10, 0, 0);
                }
            });
        }

        public void bind(final int position, final AlbumDetailWapper wrapper) {
            // A null or empty name hides the description row instead of leaving a blank line.
            if (TextUtils.isEmpty(wrapper.getName())) {
                this.descView.setVisibility(View.GONE);
            } else {
                this.descView.setText(wrapper.getName());
                this.descView.setVisibility(View.VISIBLE);
            }

            // The time row appears only for wrappers with showDate set.
            if (!wrapper.isShowDate()) {
                // The text is cleared as well as hidden, so a recycled row carries no old date.
                this.timeView.setText("");
                this.timeView.setVisibility(View.GONE);
            } else {
                this.timeView.setVisibility(View.VISIBLE);
                this.timeView.setText(wrapper.getDateLabel());
            }

            // A new nested adapter is created on every bind; it gets the wrapper and its details
            // list, and the current editMode becomes its multi-select state.
            AlbumPhotoAdapter adapter = new AlbumPhotoAdapter(wrapper, wrapper.getDetails());
            adapter.setOnPhotoClickListener(photoClickListener);
            adapter.setMultiSelect(editMode);
            this.photoList.setAdapter(adapter);
        }

    }


}
