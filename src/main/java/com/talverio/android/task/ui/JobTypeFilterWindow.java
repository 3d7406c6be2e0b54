/*
 * Presents JobTypeFilterAdapter in a transparent PopupWindow as wide as the screen, and reports
 * the chosen type when the popup closes. Tapping a type reaches onTypeSelected, which stores it as
 * the only element of selectedFilters and dismisses the popup. The dismiss callback then gives
 * that list to OnCommitClickListener. Any dismissal commits, so closing without a tap resends the
 * last choice, or an empty list before the first one.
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
import com.talverio.android.task.bean.JobTypeFilter;

import java.util.ArrayList;
import java.util.List;

public class JobTypeFilterWindow implements PopupWindow.OnDismissListener,
        JobTypeFilterAdapter.OnTypeSelectListener {

    private PopupWindow popupWindow;
    private JobTypeFilterAdapter adapter;
    private OnCommitClickListener commitClickListener;

    /**
     * Same instance on every commit; its single element is replaced by the next tap.
     */
    private List<JobTypeFilter> selectedFilters = new ArrayList<>(1);

    private JobTypeFilterWindow(PopupWindow popupWindow, JobTypeFilterAdapter adapter) {
        this.popupWindow = popupWindow;
        // Set before any show, so every way of closing reaches onDismiss.
        this.popupWindow.setOnDismissListener(this);
        this.adapter = adapter;
    }

    public static JobTypeFilterWindow create(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shares the status filter popup layout, which provides the recycler_view id looked up
        // next.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_job_status_filter, null, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Items with index % 3 == 1 get 10dp left and right, the others 5dp, and all get
                // 10dp on top; for example, index 7 gives 1 and index 6 gives 0.
                boolean isMiddleColIndex = itemPosition % 3 == 1;
                outRect.set(DisplayUtil.dpToPx(isMiddleColIndex ? 10 : 5), DisplayUtil.dpToPx(10),
                        DisplayUtil.dpToPx(isMiddleColIndex ? 10 : 5), 0);
            }
        });

        popupWindow.setContentView(rootView);
        //设置宽度为屏幕宽度
        popupWindow.setWidth(context.getResources().getDisplayMetrics().widthPixels);

        JobTypeFilterAdapter adapter = new JobTypeFilterAdapter();
        recyclerView.setAdapter(adapter);

        JobTypeFilterWindow wrapper = new JobTypeFilterWindow(popupWindow, adapter);
        adapter.setOnTypeSelectListener(wrapper);
        return wrapper;
    }

    public void setFilters(List<JobTypeFilter> filters) {
        // Replaces the adapter's items in place; a null list throws in addAll, and the adapter's
        // last selection is not reset.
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
            // Uses x 0 and y at the anchor's bottom edge in screen pixels; for example, top 300
            // plus height 40 gives 340.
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
    public void onTypeSelected(JobTypeFilter filter) {
        selectedFilters.clear();
        // Filled before dismissing so the dismiss callback sees the new choice.
        selectedFilters.add(filter);
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (commitClickListener != null) {
            commitClickListener.onCommit(selectedFilters);
        }
    }

    public interface OnCommitClickListener {
        void onCommit(@NonNull List<JobTypeFilter> filters);
    }
}
