/*
 * Binds a list of FlowModel people into avatar tiles, choosing item count and view type from the
 * isEditable and isRequired flags and then wiring per-row actions in onBindViewHolder. The
 * constructor computes sizes once from the screen width, and every row reuses them. Deletes act on
 * the list object passed to the constructor and refresh the whole adapter, while add taps and
 * appoint taps go to the OnAddListener. The optional Cell supplies the warning text that is
 * toasted when a person who cannot be changed is tapped; both cell and listener may stay unset.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.smart.android.image.ImageLoader;
import com.smart.android.leaguer.net.model.FlowModel;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.smart.android.workbench.R;
import com.smart.android.workbench.ui.fromview.ApprovalFlowView;

import java.util.ArrayList;

/**
 * Shows approval-flow people as avatars. isEditable and isRequired together decide whether there is
 * a trailing add tile, delete icons, arrows and tap handling.
 */
public class ApprovalFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private boolean isRequired;
    private ArrayList<FlowModel> flows;
    private boolean isEditable;

    public void setCell(ApprovalFlowView.Cell cell) {
        this.cell = cell;
    }

    /**
     * Optional. Only its warn text is read, for toasts on rows that cannot be changed.
     */
    private ApprovalFlowView.Cell cell;
    private int avatarSize;
    private int deleteIconSize;


    /**
     * context must be an Activity, because it is cast for DisplayUtil.getScreenWidth; any other
     * Context throws ClassCastException here.
     */
    public ApprovalFlowAdapter(boolean isRequired, boolean isEditable, Context context, ArrayList<FlowModel> flows) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.flows = flows;
        this.isRequired = isRequired;
        this.isEditable = isEditable;
        // sizes scaled against a 375-wide design
        avatarSize = DisplayUtil.getScreenWidth((Activity) context) * 40 / 375;
        // On a 750-pixel-wide screen this gives 80 for the avatar and 40 for the delete icon, so
        // the 2:1 ratio holds at any width, apart from integer rounding.
        deleteIconSize = DisplayUtil.getScreenWidth((Activity) context) * 20 / 375;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            View view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_approvalflow_add, parent, false);
            holder = new AddVideoHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            View view = LayoutInflater.from(context).inflate(R.layout.wb_listitem_approvalflow, parent, false);
            holder = new NomalVideoHolder(view);
        }

        return holder;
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Sizes the add tile like an avatar with a 2dp top margin. DebouncingOnClickListener drops
        // a repeat tap that comes right after the first, so one tap sends one onAddClick.
        if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_ADD.getValue()) {
            AddVideoHolder itemHolder = (AddVideoHolder) holder;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            layoutParams.setMargins(0, DisplayUtil.dip2px(2), 0, 0);
            itemHolder.addButton.setLayoutParams(layoutParams);
            itemHolder.addButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (getItemViewType(position) == ITEM_TYPE.ITEM_TYPE_NOMAL.getValue()) {
            // Normal rows occur only below flows.size(), since the add tile, when present, sits at
            // that index.
            final FlowModel model = flows.get(position);
            NomalVideoHolder itemHolder = (NomalVideoHolder) holder;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            itemHolder.avatar.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParamsDel = new RelativeLayout.LayoutParams(deleteIconSize, deleteIconSize);
            // A left margin of avatarSize - deleteIconSize/2 centres the delete icon on the
            // avatar's right edge. With avatar 80 and icon 40, the icon spans 60 to 100.
            layoutParamsDel.setMargins(avatarSize - deleteIconSize / 2, 0, 0, 0);
            itemHolder.deleteButton.setLayoutParams(layoutParamsDel);

            // Arrow visibility is reset on every bind because holders are recycled. The
            // non-editable required branch below may hide it again for the last row.
            itemHolder.arrowIcon.setVisibility(isRequired ? View.VISIBLE : View.GONE);
            // An appoint row with no personId is still unfilled, so it shows prompt text and an
            // add-style drawable instead of a name and avatar.
            if (model.isAppoint()) {
                if (model.getPersonId() == null) {
                    itemHolder.nameText.setText("请选择");
                    itemHolder.avatar.setImageResource(R.drawable.ic_tag_add_r);
                } else {
                    itemHolder.nameText.setText(shortName(model.getName()));
                    // A non-empty avatar path is turned into a full URL and loaded. Otherwise a
                    // bitmap is generated from the name at avatarSize.
                    if (!TextUtils.isEmpty(model.getAvatar())) {
                        ImageLoader.loadImage(context, Utility.getFullUrl(model.getAvatar()), itemHolder.avatar);
                    } else {
                        Bitmap avatarString = RongGenerate.generateDefaultAvatar(model.getName(), (float) avatarSize);
                        itemHolder.avatar.setImageBitmap(avatarString);
                    }
                }

            } else {
                itemHolder.nameText.setText(shortName(model.getName()));
                if (!TextUtils.isEmpty(model.getAvatar())) {
                    ImageLoader.loadImage(context, Utility.getFullUrl(model.getAvatar()), itemHolder.avatar);
                } else {
                    Bitmap avatarString = RongGenerate.generateDefaultAvatar(model.getName(), (float) avatarSize);
                    itemHolder.avatar.setImageBitmap(avatarString);
                }
            }

            // In a required flow the delete icon shows only when editable, and the appoint-name
            // label shows only for appoint rows.
            if (isRequired) {
                itemHolder.deleteButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                itemHolder.appointNameText.setVisibility(model.isAppoint() ? View.VISIBLE : View.GONE);
                itemHolder.appointNameText.setText(model.getAppointName());
                if (isEditable) {
                    itemHolder.deleteButton.setTag(model);
                    // Removes the tagged object from the shared list and rebinds every row. No
                    // listener callback is made, so the caller sees the change only through that
                    // list.
                    itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FlowModel model = (FlowModel) view.getTag();
                            flows.remove(model);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    itemHolder.deleteButton.setOnClickListener(null);
                    // In required, non-editable mode the last person has nothing after it, so its
                    // arrow is hidden.
                    if (position == flows.size() - 1)
                        itemHolder.arrowIcon.setVisibility(View.GONE);
                }
                if (model.isAppoint()) {
                    // Reports the position this row was bound at. Deletes call
                    // notifyDataSetChanged, so rows are rebound and the index follows the current
                    // list.
                    itemHolder.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onFlowClick(position);
                            }
                        }
                    });
                } else {
                    // A non-appoint person in a required flow cannot be tapped on its avatar.
                    // Setting null also clears a handler left over from a recycled appoint row.
                    itemHolder.avatar.setOnClickListener(null);
                    itemHolder.avatar.setClickable(false);
                    if (isEditable) {
                        itemHolder.addButton.setOnClickListener(null);
                    } else {
                        // When not editable, a tap on this area toasts cell.warn; it does nothing
                        // if no cell was set.
                        itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (cell != null) {
                                    Toast.makeText(context, cell.warn, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            } else {
                if (isEditable) {
                    itemHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    // When not editable, a non-required flow offers delete only on people this user
                    // added.
                    if (model.isMineAdd())
                        itemHolder.deleteButton.setVisibility(View.VISIBLE);
                    else {
                        itemHolder.deleteButton.setVisibility(View.GONE);
                    }
                }
                // The delete listener is attached whether or not the icon is visible, so
                // visibility alone decides whether it can be used.
                itemHolder.deleteButton.setTag(model);
                itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlowModel model = (FlowModel) view.getTag();
                        flows.remove(model);
                        notifyDataSetChanged();
                    }
                });
                itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a person this user did not add shows the cell's warning, but
                        // only when not editable.
                        if (cell != null && !model.isMineAdd() && !isEditable) {
                            Toast.makeText(context, cell.warn, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Caps display names at three characters plus an ellipsis, so a nine-letter name becomes its
     * first three letters followed by "...". A null or empty name gives an empty string.
     */
    private String shortName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() <= 3) {
                return name;
            } else {
                return name.substring(0, 3) + "...";
            }
        } else {
            return "";
        }
    }

    /**
     * The four flag combinations decide which positions are add tiles, and getItemCount must give
     * the matching number of positions.
     */
    @Override
    public int getItemViewType(int position) {
        // An editable flow always ends with an add tile. An empty list shows that tile alone,
        // which matches getItemCount returning 1.
        if (isEditable) {
            if (flows == null || flows.isEmpty())
                return ITEM_TYPE.ITEM_TYPE_ADD.getValue();

            return (position == flows.size() ? ITEM_TYPE.ITEM_TYPE_ADD : ITEM_TYPE.ITEM_TYPE_NOMAL).getValue();
        } else {
            // The default type is 0, the same as NOMAL, so a required non-editable flow has only
            // people rows and no add tile.
            if (isRequired)
                return super.getItemViewType(position);
            else
                return (position == flows.size() ? ITEM_TYPE.ITEM_TYPE_ADD : ITEM_TYPE.ITEM_TYPE_NOMAL).getValue();
        }
    }

    @Override
    public int getItemCount() {
        if (isEditable) {
            if (flows == null || flows.isEmpty()) return 1;

            return flows.size() + 1;
        } else {
            // Counts mirror getItemViewType: a required non-editable flow has one row per person,
            // and a non-required non-editable flow adds one add tile. Three people therefore give
            // 3 and 4 rows.
            if (isRequired)
                return flows.size();
            else
                return flows.size() + 1;
        }
    }

    public class AddVideoHolder extends RecyclerView.ViewHolder {
        ImageView addButton;

        public AddVideoHolder(View view) {
            super(view);
            addButton = (ImageView) view.findViewById(R.id.ivadd);
        }
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        /**
         * This is a LinearLayout inside the person row, not the add tile. Its click only ever
         * shows the cell warning or does nothing.
         */
        LinearLayout addButton;
        ImageView avatar;
        ImageView deleteButton;
        TextView nameText;
        ImageView arrowIcon;
        TextView appointNameText;

        public NomalVideoHolder(View view) {
            super(view);
            addButton = (LinearLayout) view.findViewById(R.id.lllogo);
            avatar = (ImageView) view.findViewById(R.id.ivlogo);
            deleteButton = (ImageView) view.findViewById(R.id.ivdel);
            nameText = (TextView) view.findViewById(R.id.tvname);
            arrowIcon = (ImageView) view.findViewById(R.id.ivarrow);
            appointNameText = (TextView) view.findViewById(R.id.tvappointname);
        }
    }

    public void setListener(OnAddListener listener) {
        this.listener = listener;
    }

    OnAddListener listener;

    /**
     * onFlowClick receives the adapter position of an appoint row tapped in a required flow.
     */
    public interface OnAddListener {
        void onAddClick();

        void onFlowClick(int position);
    }
}
