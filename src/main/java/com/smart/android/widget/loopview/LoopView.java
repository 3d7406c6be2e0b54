/*
 * Draws a column of texts around selectedIndex, shifted by a float offset while a finger drags.
 * Each move adds the finger's travel to offset, and moveByOffset turns whole row heights into
 * index steps and subtracts them. On release it rounds to the nearest row, zeroes offset and posts
 * the index to the listener. clampIndex keeps indices in range, wrapping by the item count when
 * looping and stopping at the ends otherwise.
 */
package com.smart.android.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: dragging moves the items, on release the nearest one settles in the
 * middle and the listener gets its index. It wraps around unless setNotLoop() was called.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private float textSize;
    /**
     * Set only through clampIndex or reset to 0, so it is a valid item index, or 0 when there are
     * no items.
     */
    private int selectedIndex;
    /**
     * Drag in pixels not yet turned into index steps; a positive value shifts the rows down,
     * toward earlier indices.
     */
    private float offset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp in pixels; scaledDensity includes the user's font scale.
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setColor(Color.parseColor("#313131"));
        otherPaint.setColor(Color.parseColor("#AFAFAF"));
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        applyTextSize();
    }

    /**
     * Back to the start: no items, first index, no scroll.
     */
    public void prepare() {
        items.clear();
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        selectedIndex = clampIndex(selectedIndex);
        offset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The item shown in the middle at start; the listener is not told.
     */
    public void setInitPosition(int position) {
        selectedIndex = clampIndex(position);
        offset = 0;
        invalidate();
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    protected List<String> getItems() {
        return items;
    }

    private void applyTextSize() {
        selectedPaint.setTextSize(textSize * 1.1f);
        otherPaint.setTextSize(textSize);
    }

    private float itemHeight() {
        // A row is 2.2 times the plain text size. For example, 16 sp at scaled density 3 gives 48
        // px text and 105.6 px rows, and onMeasure asks for seven rows, 739 px.
        return textSize * 2.2f;
    }

    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        if (loop) {
            int n = items.size();
            // The double modulo wraps negative indices. With 5 items, -1 gives ((-1 % 5) + 5) % 5
            // = 4, and 7 gives 2.
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // Draws 4 rows each side of the middle, one more than the 3 that fit, so rows half
        // scrolled in at the edges still appear.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedIndex + i;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            index = clampIndex(index);
            float y = centerY + i * h + offset;
            // While dragging, the bold style goes to whichever row lies within half a row of the
            // centre, which need not be selectedIndex.
            boolean middle = Math.abs(y - centerY) < h / 2;
            Paint paint = middle ? selectedPaint : otherPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag that starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                moveByOffset(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveByOffset(true);
                offset = 0;
                invalidate();
                notifySelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns whole item heights of the drag into index steps; on release the rest rounds to the
     * nearest item. Without loop the index stops at the ends.
     */
    private void moveByOffset(boolean round) {
        float h = itemHeight();
        // While dragging, only whole rows count, truncated toward zero; on release Math.round
        // picks the nearest row. For example, offset 70 with 105.6 px rows gives 0 steps mid-drag
        // and 1 step on release.
        int steps = round ? Math.round(offset / h) : (int) (offset / h);
        if (steps == 0) {
            return;
        }
        int target = selectedIndex - steps;
        int clamped = clampIndex(target);
        // At an end without looping, the extra drag is discarded, so the rows stop instead of
        // sliding past the last item.
        if (!loop && clamped != target) {
            offset = 0;
        } else {
            offset -= steps * h;
        }
        selectedIndex = clamped;
    }

    private void notifySelected() {
        if (listener != null) {
            final int index = selectedIndex;
            // The index is captured at release and the listener runs after this touch event has
            // finished.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onItemSelected(index);
                }
            });
        }
    }
}
