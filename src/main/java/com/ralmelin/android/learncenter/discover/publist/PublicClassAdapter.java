/*
 * Feeds a RecyclerView of public-class rows followed by a single footer row, with optional keyword
 * highlighting in titles and in-place status updates. The list passed to the constructor is the
 * backing store. updateItems appends to it or replaces it, while removeItem and setStatus change
 * single entries and notify only that position. Position items.size() is always the footer, so the
 * item count is one more than the data size. View type 258 marks the footer and 259 marks a class
 * row. Full binds and payload binds both go through bindCourse.
 */
package com.ralmelin.android.learncenter.discover.publist;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.user.Frame;
import com.ralmelin.android.learncenter.common.utils.StringRes;
import com.ralmelin.android.ui.ext.ViewExtKt;

import java.util.List;

public class PublicClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<PublicClassVO> items;
    /**
     * Text to highlight in titles. An empty value turns highlighting off.
     */
    private String keyword = "";
    /**
     * Created lazily with the app's primary color, then reused for every highlighted title.
     */
    private ForegroundColorSpan highlightSpan;

    /**
     * When true, the first row gets only the extra top padding and no extra top margin.
     */
    private final boolean compact;
    /**
     * Read only when the footer is bound, so a change shows up the next time the footer is
     * rebound.
     */
    private boolean showFooter=false;

    private final OnPublicClassItemClickListener itemClickListener;

    public PublicClassAdapter(List<PublicClassVO> items, OnPublicClassItemClickListener itemClickListener,boolean compact) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.compact = compact;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final int type = getItemViewType(position);
            if (type == 259) {
                bindCourse((CourseHolder) holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the data is the footer. With an empty list, position 0 is the footer.
        if (position == items.size()) {
            return 258;//footer
        }
        return 259;
    }

    public void removeItem(int position) {
        items.remove(position);
        // Only the removed row is animated. The later rows and the footer each shift up one
        // position.
        notifyItemRemoved(position);
    }

    public void markApplied(int position) {
        // Color.parseColor accepts both #AARRGGBB, used here, and #RRGGBB, used in markChecking.
        setStatus(position, StringRes.getString2(R.string.apply_record_status_applied), "#FF46AE84");
    }

    public void markChecking(int position) {
        setStatus(position, StringRes.getString2(R.string.apply_record_status_checking), "#FFBE00");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 258) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_item_discover_public_class, parent, false);
            return new CourseHolder(view);
        } else {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_common_footer, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
    }

    private void bindCourse(CourseHolder holder, int position) {
        PublicClassVO item = items.get(position);
        if (item == null) return;

        final Context context = holder.coverView.getContext();

        // The first row gets a 10 dp top margin (unless compact) and 15 dp of top padding. Holders
        // are recycled, so the else branch restores the values captured when the holder was
        // created. Without that branch, a holder that once showed row 0 would keep the larger
        // spacing at other positions.
        if (position == 0) {
            if (!compact) {
                ViewGroup.MarginLayoutParams margin = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                margin.topMargin = DisplayUtil.dp2px(context, 10);
                holder.itemView.setLayoutParams(margin);
            }
            int bottom = holder.itemView.getPaddingBottom();
            int start = holder.itemView.getPaddingStart();
            int end = holder.itemView.getPaddingEnd();
            int top = DisplayUtil.dp2px(context, 15);
            holder.itemView.setPadding(start, top, end, bottom);
        } else {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            margin.topMargin = holder.baseTopMargin;
            holder.itemView.setLayoutParams(margin);
            holder.itemView.setPadding(holder.itemView.getPaddingStart(), holder.baseTopPadding,
                    holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom());
        }

        // Taps are ignored when clickDisabled is set or when neither canEnter nor canView is true.
        // The position is read when the row is tapped.
        View.OnClickListener mListener = v -> {
            if(item.clickDisabled) return;
            if(item.canEnter||item.canView){
                int current = holder.getAdapterPosition();
                if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(holder.coverView, item.id, item.title, current);
                }
            }
        };

        // The lambda returns null to satisfy the return value the Kotlin function type expects.
        ViewExtKt.setOnSingleClickListener(holder.itemView, v -> {
            mListener.onClick(v);
            return null;
        });

        ImageLoader.loadRounded(context, item.cover, holder.coverView, DisplayUtil.dp2px(context, 4), R.drawable.image_default_train);
        String text = item.title;
        // Only the first case-sensitive match is colored. For the title "Java Basics" and the
        // keyword "Basic", indexOf gives 5 and end is 10, so characters 5 to 9 are highlighted.
        // When there is no match, the plain title is shown.
        if (TextUtils.isEmpty(keyword)) {
            holder.titleView.setText(text);
        } else {
            int st = text.indexOf(keyword);
            if (st >= 0) {
                int end = st + keyword.length();
                SpannableString ss = new SpannableString(text);
                if (this.highlightSpan == null) {
                    this.highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(Frame.getInstance().getContext(), R.color.appColorPrimary));
                }
                ss.setSpan(this.highlightSpan, st, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(ss);
            } else {
                holder.titleView.setText(text);
            }
        }
        holder.dateView.setText(item.date);
        holder.peopleCountView.setText(item.peopleCount);
        holder.statusView.setText(item.statusText);
        // statusColor must be a string Color.parseColor understands; otherwise it throws
        // IllegalArgumentException.
        holder.statusView.setTextColor(Color.parseColor(item.statusColor));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == 258) {
            View footer = holder.itemView;
            // Hidden when there are no items or when showFooter is false, so an empty list never
            // shows the footer.
            footer.setVisibility(items==null||items.isEmpty()||!showFooter?View.GONE:View.VISIBLE);
        } else if (type == 259) {
            bindCourse((CourseHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, which is present even when the list is empty.
        return items.size() + 1;
    }

    public List<PublicClassVO> updateItems(boolean clearOld, List<PublicClassVO> list) {
        return updateItems(clearOld, list, "");
    }

    /**
     * A null list leaves the items unchanged, but the keyword is still stored and everything is
     * redrawn. clearOld set to true replaces the contents; false appends to them. Returns the
     * adapter's own backing list.
     */
    public List<PublicClassVO> updateItems(boolean clearOld, List<PublicClassVO> list, String keyword) {
        this.keyword = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            if (highlightSpan == null) {
                highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(Frame.getInstance().getContext(), R.color.appColorPrimary));
            }
        }
        if (list != null) {
            if (clearOld) {
                this.items.clear();
            }
            this.items.addAll(list);
        }
        notifyDataSetChanged();
        return this.items;
    }

    /**
     * Mutates the item in place and also sets its statusChanged flag. Payload 1 routes through the
     * payload overload of onBindViewHolder for this row only.
     */
    private void setStatus(int position, String text, String color) {
        items.get(position).statusText = text;
        items.get(position).statusColor = color;
        items.get(position).statusChanged = true;
        notifyItemChanged(position, 1);
    }

    public void setShowFooter(boolean show) {
        this.showFooter = show;
    }

    private class CourseHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView dateView;
        private TextView peopleCountView;
        private TextView statusView;
        private final int baseTopPadding;
        private final int baseTopMargin;

        private CourseHolder(@NonNull View view) {
            super(view);
            // Spacing is captured from the inflated layout before bindCourse can change it, so
            // that later rows can be restored to it. The cast relies on inflating with the parent,
            // which supplies margin layout params.
            baseTopPadding = view.getPaddingTop();
            baseTopMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;

            coverView = view.findViewById(R.id.iv_head_img);
            titleView = view.findViewById(R.id.tv_title);
            dateView = view.findViewById(R.id.tv_date);
            peopleCountView = view.findViewById(R.id.tv_people_count);
            statusView = view.findViewById(R.id.tv_status);
        }
    }
}
