/*
 * Shows a list of SlideBar entries in a RecyclerView, each row an icon loaded from the entry's
 * logo plus its name, and passes a row tap to an optional listener. Callers fill the list returned
 * by getItems, and getItemCount reads that same list. The constructor flag picks, for all rows,
 * between the default row layout and the horizontal one.
 */
package com.cybelio.android.ui.main;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybelio.android.R;
import com.cybelio.android.model.SlideBar;
import com.smart.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuAdapter extends RecyclerView.Adapter {

    private List<SlideBar> items;
    private OnNavigationItemSelectedListener itemSelectedListener;
    /**
     * Chooses the layout createHolder inflates; it stays false unless the one-argument constructor
     * sets it.
     */
    private boolean horizontal = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SlideHolder instances.
        bindItem((SlideHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnNavigationItemSelectedListener {

        void onItemSelected(SlideBar slideBar);
    }

    public SlideMenuAdapter() {

    }

    public SlideMenuAdapter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setItemSelectedListener(OnNavigationItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * Creates the list lazily, so getItemCount returns 0 instead of failing before any items
     * exist. The returned list is the adapter's own, so adding to it changes what the adapter
     * shows.
     */
    public List<SlideBar> getItems() {
        if (items == null) {
            items = new ArrayList<>(5);
        }
        return items;
    }

    public SlideHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new SlideHolder(LayoutInflater.from(parent.getContext())
                .inflate(!horizontal ? R.layout.layout_item_slide_menu : R.layout.layout_item_slide_menu_h,
                        parent,
                        false));
    }

    public void bindItem(SlideHolder holder, int position) {
        // items is read directly because getItemCount has already created it by the time rows are
        // bound.
        final SlideBar slideBar = items.get(position);
        ImageLoader.load(holder.mMenuIcon.getContext(), slideBar.getLogo(), holder.mMenuIcon);
        holder.mMenu.setText(slideBar.getName());
        // A fresh listener on each bind captures this position's entry, so a recycled row reports
        // the entry it now shows. The listener field is read at click time, so a listener set
        // after binding still receives taps.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(slideBar);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }


    class SlideHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_menu_icon)
        ImageView mMenuIcon;
        @BindView(R.id.tv_menu)
        TextView mMenu;

        /**
         * The whole row view is kept so bindItem can make the entire row clickable.
         */
        private View rootView;

        public SlideHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }
    }
}
