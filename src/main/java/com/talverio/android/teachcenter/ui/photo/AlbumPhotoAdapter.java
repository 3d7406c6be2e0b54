/*
 * Shows one group's photos in a grid and handles taps in two modes. In single mode a tap goes to
 * OnPhotoClickListener along with the AlbumDetailWapper given at construction. In multiSelect mode
 * a tap toggles the photo's checked flag and redraws the whole list. Each holder recovers its
 * photo through a view tag set during binding. The adapter reads the list it was given directly,
 * so when the owner changes that list it must call notify itself.
 */
package com.talverio.android.teachcenter.ui.photo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.AlbumDetail;

import java.util.List;

public class AlbumPhotoAdapter extends RecyclerView.Adapter {


    /**
     * Read both at bind time and at click time. Nothing here calls notify when it changes, so the
     * owner must refresh the adapter afterwards.
     */
    private boolean multiSelect;

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    private AlbumDetailWapper album;
    private List<AlbumDetail> photos;

    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    private OnPhotoClickListener photoClickListener;

    public AlbumPhotoAdapter(AlbumDetailWapper album, List<AlbumDetail> photos) {
        this.album = album;
        this.photos = photos;
    }


    @NonNull
    public PhotoViewHolder createPhotoViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_layout_album_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhotoViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Checks are cleared lazily: outside multi-select, each photo is unchecked at the moment
        // it is bound.
        AlbumDetail detail = photos.get(position);

        if (!multiSelect) {
            detail.setChecked(false);
        }

        // Stored under this key so that PhotoViewHolder.onClick gets the bound photo from the
        // tapped view rather than from a position.
        holder.itemView.setTag(R.integer.tag, detail);

        holder.setOnPhotoClickListener(photoClickListener);

        // An id of 0 marks the add-photo tile. It never shows a check, stays fully opaque and
        // wraps the placeholder drawable.
        if (detail.getId() == 0) {
            holder.checkView.setVisibility(View.GONE);
            // Both branches set alpha and layout params because holders are recycled. Otherwise a
            // reused holder would keep the dimming or size left by its previous item.
            holder.photoView.setAlpha(1.0f);
            holder.photoView.setImageResource(R.drawable.image_add_photo_to_album);
            holder.photoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            holder.checkView.setVisibility(detail.isChecked() ? View.VISIBLE : View.GONE);
            if (detail.isChecked()) {
                // A checked photo is dimmed to 60% opacity beneath its visible check mark.
                holder.photoView.setAlpha(0.6f);
            } else {
                holder.photoView.setAlpha(1.0f);
            }
            // Real photos are fixed at 83 by 83 dp, converted to pixels for the current screen. A
            // fixed query suffix is added to the URL before loading.
            holder.photoView.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.dp2px(83), DisplayUtil.dp2px(83)));
            ImageLoader.load(holder.photoView.getContext(), detail.getUrl() + "?imageView2/2/w/250", holder.photoView);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView photoView;
        ImageView checkView;

        public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
            this.photoClickListener = photoClickListener;
        }

        private OnPhotoClickListener photoClickListener;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.image_photo);
            checkView = (ImageView) itemView.findViewById(R.id.image_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            AlbumDetail detail = (AlbumDetail) v.getTag(R.integer.tag);
            // In multi-select the add tile is ignored, so it can never be checked. Any other photo
            // is toggled, and the full redraw updates its check mark and alpha.
            if (multiSelect) {
                if (detail.getId() == 0) {
                    return;
                }
                detail.setChecked(!detail.isChecked());
                AlbumPhotoAdapter.this.notifyDataSetChanged();
            } else {
                if (photoClickListener != null) {
                    // The position is read at click time from the holder rather than captured at
                    // bind time.
                    photoClickListener.onPhotoClick(getAdapterPosition(), multiSelect, album, detail);
                }
            }
        }
    }


    public interface OnPhotoClickListener {
        void onPhotoClick(int position, boolean multiSelect, AlbumDetailWapper album, AlbumDetail detail);
    }

}
