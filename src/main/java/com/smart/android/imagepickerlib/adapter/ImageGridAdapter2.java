/*
 * A grid adapter for an image picker that shows each ImageItem as a fixed-height cell with a
 * thumbnail, a checkbox and a selection marker. Selection state lives in the shared ImagePicker:
 * the adapter reads its selected list to mark and number cells, and it reports checkbox clicks
 * back to the picker within the picker's select limit. A separate map of previously chosen files,
 * keyed by device id plus the uppercase MD5 of the file name, marks items that cannot be picked
 * again; those cells get a mask and refuse ticks. Every click redraws the whole grid and is passed
 * to an optional listener together with whether the item was selectable.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageGridAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private RecyclerView recyclerView;
    private ArrayList<ImageItem> items;
    private OnImageItemClickListener itemClickListener;
    private ImagePicker imagePicker;

    /**
     * Cell height in pixels, worked out at the first bind that sees a measured grid and reused
     * after that; 0 means it is not known yet.
     */
    private int itemHeight;
    /**
     * The selected list, fetched from the picker once in the constructor; its contains and indexOf
     * drive the check state and the numbering.
     */
    private ArrayList<ImageItem> selectedItems;
    /**
     * The constructor replaces this map and may set it to null; isChosenBefore copes with null.
     */
    private HashMap<String, Object> selectedMap = new HashMap<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoHolder) holder, position);
    }

    /**
     * A null or empty items list is swapped for a fresh list, so getItemCount and binding never
     * see null.
     */
    public ImageGridAdapter2(Context context, RecyclerView recyclerView, ArrayList<ImageItem> items, HashMap<String, Object> selectedMap) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectedMap = selectedMap;
        if (items == null || items.size() == 0) this.items = new ArrayList<>();
        else this.items = items;
        imagePicker = ImagePicker.getInstance();
        selectedItems = imagePicker.getSelectedImages();
    }

    /**
     * Applies the same null-or-empty replacement as the constructor, then redraws the whole grid.
     */
    public void setItems(ArrayList<ImageItem> items) {
        if (items == null || items.size() == 0) this.items = new ArrayList<>();
        else this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    public VideoHolder createVideoHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_image_list_item_2, parent, false);
        return new VideoHolder(itemView);
    }

    public void bindViewHolder(@NonNull VideoHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // Example: a 1080 px wide grid with 4 spans gives 270 px cells. If the grid has not been
        // measured yet, its width is 0, the height stays 0, and the next bind tries again.
        if (itemHeight <= 0) {
            // Assumes the RecyclerView uses a GridLayoutManager; any other manager makes this cast
            // throw.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            params.height = gridLayoutManager.getWidth() / gridLayoutManager.getSpanCount();
            itemHeight = params.height;
        } else {
            params.height = itemHeight;
        }
        holder.rootView.setLayoutParams(params);
        final ImageItem item = items.get(position);
        // The box mirrors membership in the selected list, which matters because holders are
        // recycled across positions.
        holder.checkBox.setChecked(selectedItems.contains(item));
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked below is
        // the new state the user asked for.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean chosenBefore = isChosenBefore(item.deviceId, item.name);
                if (!chosenBefore) {
                    int selectLimit = imagePicker.getSelectLimit();
                    // Only ticking is limited: with a limit of 9 and 9 already selected, ticking a
                    // tenth shows the toast and turns the box back off, while unticking always
                    // goes through.
                    if (holder.checkBox.isChecked() && selectedItems.size() >= selectLimit) {
                        Toast.makeText(context, context.getString(R.string.select_limit, selectLimit + ""), Toast.LENGTH_SHORT).show();
                        holder.checkBox.setChecked(false);
                    } else {
                        // Hands the picker the new checked state together with the bound position
                        // and item.
                        imagePicker.addSelectedImageItem(position, item, holder.checkBox.isChecked());
                    }
                } else {
                    // A previously chosen file can never be ticked, so the box is forced back off.
                    holder.checkBox.setChecked(false);
                }
                // Redraws every cell rather than one, since adding or removing a selection shifts
                // the order numbers shown on other cells.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    // selectable is true for any item not in selectedMap, even when unticking or when
                    // the limit was hit.
                    itemClickListener.onItemClick(holder.checkBox, !chosenBefore, item, position);
                }
            }
        });
        updateCheckState(holder.checkIcon, holder.checkNumber, holder.mask, item);
        // The context must be an Activity for this cast to succeed.
        imagePicker.getImageLoader().displayImage((Activity) context, item.path, holder.thumbnail, 0, 0);
    }

    /**
     * In multi mode each cell takes one of three looks, and the selected list is checked first, so
     * a selected item shows its number even when it is also in the map; single mode hides all
     * markers.
     */
    private void updateCheckState(ImageView checkIcon, TextView checkNumber, View mask, ImageItem item) {
        if (imagePicker.isMultiMode()) {  //多选
            if (selectedItems.contains(item)) { //按文件自身状态
                checkIcon.setVisibility(View.GONE);
                checkNumber.setVisibility(View.VISIBLE);
                // Numbers are 1-based in selection order: the item at index 1 shows 2.
                checkNumber.setText(selectedItems.indexOf(item) + 1 + "");
                mask.setVisibility(View.GONE);
            } else if (isChosenBefore(item.deviceId, item.name)) {
                checkNumber.setVisibility(View.GONE);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(R.mipmap.ic_cb_checked_unclick);
                mask.setVisibility(View.VISIBLE);
            } else {
                checkNumber.setVisibility(View.GONE);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setImageResource(R.mipmap.ic_cb_checked_off);
                mask.setVisibility(View.GONE);
            }
        } else {
            checkIcon.setVisibility(View.GONE);
            checkNumber.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false for a null or empty map and for a blank name, so unnamed items are always
     * selectable.
     */
    private boolean isChosenBefore(String deviceId, String name) {//传递过来文件名
        if (selectedMap == null || selectedMap.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {//判断是否为空
            return false;
        }
        //获取name的md5值
        String key = String.format("%s%s", deviceId, md5(name).toUpperCase());
        // The key is deviceId followed by the name's MD5 in uppercase hex; through String.format a
        // null deviceId becomes the text null.
        return selectedMap.containsKey(key);
    }

    /**
     * Builds a hex digest of the text's bytes in the platform default charset, two lowercase
     * digits per byte, so 16 digest bytes give 32 characters; null or empty input gives an empty
     * string.
     */
    private static String md5(String plainText) {
        if (plainText == null || plainText.length() == 0) return "";
        StringBuffer buffer = new StringBuffer();
        int i;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte[] b = md.digest();
            for (int j = 0; j < b.length; j++) {
                // Masking turns the signed byte into the range 0 to 255, so byte -1 becomes 255
                // and is written ff.
                i = b[j] & 0xFF;
                // Values below 16 get a leading zero so that each byte is exactly two digits; 10
                // becomes 0a.
                if (i < 0x10)
                    buffer.append("0" + Integer.toHexString(i));
                else
                    buffer.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            // getInstance fails before anything is appended, so after the stack trace the method
            // returns an empty string.
            e.printStackTrace();
        }
        return buffer.toString();
    }

    @Override
    public int getItemCount() {
        // items is never null, because the constructor and setItems both replace null with an
        // empty list.
        return items.size();
    }

    /**
     * Caches the cell's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        public View rootView;
        CheckBox checkBox;
        TextView checkNumber;
        ImageView checkIcon;
        ImageView thumbnail;
        View mask;

        public VideoHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            checkBox = itemView.findViewById(R.id.cb_check);
            checkNumber = itemView.findViewById(R.id.tvshowcheck);
            checkIcon = itemView.findViewById(R.id.ivshowcheck);
            mask = itemView.findViewById(R.id.mask);
            thumbnail = itemView.findViewById(R.id.iv_thumb);
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * selectable is false only when the clicked item is found in the previously chosen map.
     */
    public interface OnImageItemClickListener {
        void onItemClick(View view, boolean selectable, ImageItem item, int position);
    }

}
