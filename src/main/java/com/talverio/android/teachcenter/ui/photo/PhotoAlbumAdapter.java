/*
 * Binds a list of TCAlbum objects to album cards in a RecyclerView, optionally followed by one
 * extra add card. getItemCount adds a row when showAddButton is set, and bindAlbumHolder treats
 * that last position as the add card, which has no album behind it. Edit mode shows delete and
 * rename icons on each card. albumType picks the placeholder images: 101 uses gender-specific
 * defaults, and any other value uses a single default. The three listener interfaces receive the
 * position and the album stored in the clicked view's tag, which is null for the add card. The
 * setters only store flags, so the caller must refresh the adapter for a change to show.
 */
package com.talverio.android.teachcenter.ui.photo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.TCAlbum;

import java.util.List;
import java.util.Locale;

public class PhotoAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held by reference; its size plus the optional add row gives the item count.
     */
    private List<TCAlbum> albums;
    private OnItemClickListener itemClickListener;
    private OnDelectClickListener deleteClickListener;
    private OnRenameClickListener renameClickListener;
    private boolean showAddButton;
    private boolean editMode;
    /**
     * Defaults to 100, so the single-default placeholder branch is used unless setAlbumType sets
     * 101.
     */
    private int albumType = 100;

    public PhotoAlbumAdapter(List<TCAlbum> albums) {
        this.albums = albums;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return this.editMode;
    }


    public void setAlbumType(int type) {
        this.albumType = type;
    }

    public void setRenameClickListener(OnRenameClickListener listener) {
        this.renameClickListener = listener;
    }

    public void setDeleteClickListener(OnDelectClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // 显示添加按钮
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, TCAlbum album);
    }

    public interface OnDelectClickListener {
        void onDeleteClick(int position, TCAlbum album);
    }

    public interface OnRenameClickListener {
        void onRenameClick(int position, TCAlbum album);
    }

    @NonNull
    public AlbumHolder createAlbumHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_layout_photo_album, parent, false);
        return new AlbumHolder(view);
    }

    public void bindAlbumHolder(@NonNull AlbumHolder holder, final int position) {
        TCAlbum album = null;
        // With showAddButton set and two albums, getItemCount is 3 and position 2 is the add card;
        // album stays null for it.
        if (this.showAddButton && position == this.getItemCount() - 1) {
            holder.logoView.setImageResource(R.drawable.image_album_add);
            holder.deleteView.setVisibility(View.GONE);
            holder.renameView.setVisibility(View.GONE);
            holder.titleView.setText("");
            holder.countView.setText("");
        } else {
            // Positions below albums.size() map one to one onto the list.
            album = this.albums.get(position);
            holder.deleteView.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            holder.renameView.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            holder.titleView.setText(album.getName());
            // The count label is the picture count followed by 张, so 12 gives "12张".
            holder.countView.setText(String.format(Locale.getDefault(), "%d张", album.getPictureCount()));
            if (this.albumType == 101) {
                // An empty student album gets no load call at all, only the gender default;
                // otherwise that default is the placeholder while the URL loads.
                if (album.getPictureCount() == 0) {
                    holder.logoView.setImageResource(album.isMan() ? R.drawable.image_album_student_default_man : R.drawable.image_album_student_default_woman);
                } else {
                    // A fixed image-processing query string is appended to the picture URL before
                    // loading.
                    ImageLoader.load(holder.logoView.getContext(), album.getPictureUrl() + "?imageView2/2/w/500", holder.logoView,
                            album.isMan() ? R.drawable.image_album_student_default_man : R.drawable.image_album_student_default_woman);
                }
            } else {
                ImageLoader.load(holder.logoView.getContext(), album.getPictureUrl() + "?imageView2/2/w/500", holder.logoView, R.drawable.image_default_train);
            }
        }

        if (this.itemClickListener != null) {
            // The album travels in a keyed tag, so the click handler reads whatever was bound
            // last, including null for the add card.
            holder.logoView.setTag(R.integer.tag, album);
            holder.logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, (TCAlbum)v.getTag(R.integer.tag));
                }

            });
        }

        if (this.deleteClickListener != null) {
            // Delete and rename use the plain view tag; on the add card these views are hidden but
            // still get a null tag.
            holder.deleteView.setTag(album);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteClickListener.onDeleteClick(position, (TCAlbum)v.getTag());
                }

            });
        }

        if (this.renameClickListener != null) {
            holder.renameView.setTag(album);
            holder.renameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renameClickListener.onRenameClick(position, (TCAlbum)v.getTag());
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds exactly one row for the add card when it is enabled, so 4 albums give 5 rows.
        return this.albums.size() + ((this.showAddButton) ? 1 : 0);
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


    /**
     * Holds the five views of one album card, looked up once per inflated layout.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        ImageView deleteView;
        ImageView renameView;
        TextView titleView;
        TextView countView;

        public AlbumHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.image_logo);
            deleteView = itemView.findViewById(R.id.image_delete);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            renameView = itemView.findViewById(R.id.tv_rename);
        }
    }

}
