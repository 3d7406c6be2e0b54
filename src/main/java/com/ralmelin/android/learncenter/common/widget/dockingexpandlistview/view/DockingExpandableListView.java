/*
 * Draws one extra header view over an ExpandableListView after the list's own rows, on every
 * dispatchDraw. The caller supplies that view and an update listener through setDockingHeader. The
 * listener refills the view for the group of the first visible row. The view is then measured,
 * laid out and painted at the top of the list, and shifted up while the next group's row overlaps
 * it. The header is never added as a child of the list; it is only painted.
 */
package com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralmelin.android.learncenter.common.widget.dockingexpandlistview.controller.IDockingHeaderUpdateListener;

/**
 * An ExpandableListView that keeps the header of the group at the top docked above the rows; the
 * next group's header pushes it up as it arrives.
 */
public class DockingExpandableListView extends ExpandableListView {

    private View dockingHeader;
    private IDockingHeaderUpdateListener listener;
    private int headerOffset;

    public DockingExpandableListView(Context context) {
        super(context);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        this.dockingHeader = header;
        this.listener = listener;
        // requestLayout leads to a new layout and draw pass, so the header appears without waiting
        // for a scroll.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is drawn after super so it lies above the rows. With no header, no adapter or
        // no visible rows there is nothing to dock.
        if (dockingHeader == null || getExpandableListAdapter() == null || getChildCount() == 0) {
            return;
        }
        // getFirstVisiblePosition is a flat position. Its packed form yields the owning group
        // whether that row is a group row or a child row.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // A first row that is neither a group nor a child, such as a list header view, gives a
        // group of -1 and no docked header.
        if (group < 0) {
            return;
        }
        if (listener != null) {
            listener.onUpdate(dockingHeader, group, isGroupExpanded(group));
        }
        // The width is fixed to the list's content width and the height is left unconstrained, so
        // the header takes its own height. Measuring on every frame lets new contents from the
        // listener change that height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        dockingHeader.measure(widthSpec, heightSpec);
        dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
        // The next group's row pushes the docked header up as it reaches it.
        headerOffset = 0;
        // For example, with a header 60px tall and the next group's row top at 40, the offset is
        // -20, so the header's bottom meets that row. A negative flat position (no such group) or
        // a row outside the visible children leaves the offset at 0.
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int nextIndex = nextGroupFlat - getFirstVisiblePosition();
        if (nextGroupFlat >= 0 && nextIndex >= 0 && nextIndex < getChildCount()) {
            int top = getChildAt(nextIndex).getTop();
            if (top < dockingHeader.getMeasuredHeight()) {
                headerOffset = top - dockingHeader.getMeasuredHeight();
            }
        }
        canvas.save();
        // The header was laid out at x 0, so the left padding is added here; the top padding is
        // not.
        canvas.translate(getPaddingLeft(), headerOffset);
        dockingHeader.draw(canvas);
        canvas.restore();
    }
}
