/*
 * Wraps a full-width PopupWindow holding a JobStatusFilterAdapter and turns a single tap into a
 * committed choice. The adapter reports the tapped filter to onItemSelected, which replaces the
 * one-element selection list and dismisses the popup. The popup's dismiss callback then hands that
 * list to the commit listener. Closing the popup any other way also commits, passing the previous
 * selection or an empty list.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobStatusFilter;

import java.util.ArrayList;
import java.util.List;

public class JobStatusFilterWindow implements
        PopupWindow.OnDismissListener, JobStatusFilterAdapter.OnItemSelectedListener {

    private PopupWindow popupWindow;
    private JobStatusFilterAdapter adapter;
    /**
     * Holds at most one filter; the same list instance goes to every commit, so its contents
     * change on the next selection.
     */
    private List<JobStatusFilter> selectedFilters = new ArrayList<>(1);

    private JobStatusFilterWindow(PopupWindow popupWindow, JobStatusFilterAdapter adapter) {
        this.popupWindow = popupWindow;
        this.adapter = adapter;
        // Registering here means every dismissal, not just a tap, runs onDismiss.
        this.popupWindow.setOnDismissListener(this);
    }

    public static JobStatusFilterWindow create(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Colour 0 makes the popup background fully transparent, leaving the layout's own styling.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_job_status_filter, null, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Positions 1, 4, 7 and so on get 10dp side spacing, the rest 5dp; every item gets
                // 10dp above and none below. For example, position 4 gives 4 % 3 = 1, so 10dp left
                // and right.
                boolean isMiddleColIndex = itemPosition % 3 == 1;
                outRect.set(DisplayUtil.dpToPx(isMiddleColIndex ? 10 : 5), DisplayUtil.dpToPx(10),
                        DisplayUtil.dpToPx(isMiddleColIndex ? 10 : 5), 0);
            }
        });

        popupWindow.setContentView(rootView);
        //设置宽度为屏幕宽度
        popupWindow.setWidth(context.getResources().getDisplayMetrics().widthPixels);

        JobStatusFilterAdapter adapter = new JobStatusFilterAdapter();
        recyclerView.setAdapter(adapter);

        JobStatusFilterWindow wrapper = new JobStatusFilterWindow(popupWindow, adapter);
        // Links the adapter back to this wrapper so a tap ends in onItemSelected.
        adapter.setOnItemSelectedListener(wrapper);
        return wrapper;
    }

    public void setFilters(List<JobStatusFilter> filters) {
        // Refills the adapter's live list in place; the adapter's stored selection is kept, so an
        // earlier highlight can reappear.
        adapter.getFilters().clear();
        adapter.getFilters().addAll(filters);
        adapter.notifyDataSetChanged();
    }

    public void setOnCommitClickListener(OnCommitClickListener onCommitClickListener) {
        this.commitClickListener = onCommitClickListener;
    }

    public void show(View anchorView) {
        //API 24 上按锚点的屏幕坐标显示在其下方
        if (Build.VERSION.SDK_INT == 24) {
            int[] pos = new int[2];
            anchorView.getLocationOnScreen(pos);
            int anchorTop = pos[1];
            // x is 0 because the popup spans the screen width; for example, an anchor at screen y
            // 200 with height 48 puts the popup top at 248.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, anchorTop + anchorView.getHeight());
        } else {
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, Gravity.BOTTOM);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        if (commitClickListener != null) {
            commitClickListener.onCommit(popupWindow, selectedFilters);
        }
    }

    @Override
    public void onItemSelected(JobStatusFilter filter) {
        selectedFilters.clear();
        // The list is filled before dismiss() so onDismiss commits the new choice.
        selectedFilters.add(filter);
        dismiss();
    }

    private OnCommitClickListener commitClickListener;

    public interface OnCommitClickListener {
        void onCommit(PopupWindow popupWindow, @NonNull List<JobStatusFilter> filters);
    }
}
