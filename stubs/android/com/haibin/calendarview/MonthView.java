// Stand-in for the haibin CalendarView library (com.haibin:calendarview, not served here): the
// month grid a custom month view extends. It lays out the shown month in weeks of seven days
// (Sunday first), asks its hooks to draw each day, and reports a tapped day to the CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView calendarView;
    final List<Calendar> items = new ArrayList<>();
    private int firstWeekday;

    public MonthView(Context context) {
        super(context);
        // Text size, colours and row height are fixed here; the library takes them from
        // CalendarView attributes.
        float text = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint}) {
            p.setTextSize(text);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mCurMonthTextPaint.setColor(Color.DKGRAY);
        mOtherMonthTextPaint.setColor(Color.LTGRAY);
        mSchemeTextPaint.setColor(Color.DKGRAY);
        mItemHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
    }

    /** Fills the grid with the days of year/month (1-12). */
    void setMonth(int year, int month) {
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks start on Sunday only, and cells outside the month stay blank, where the library
        // can fill them with neighbouring days.
        firstWeekday = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            Calendar day = new Calendar();
            day.setYear(year);
            day.setMonth(month);
            day.setDay(d);
            items.add(day);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (firstWeekday + items.size() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(1, rows) * mItemHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onLoopStart runs once per draw with 0,0; the library calls it for each cell with that
        // cell's position.
        onLoopStart(0, 0);
        for (int i = 0; i < items.size(); i++) {
            int cell = firstWeekday + i;
            int x = (cell % 7) * mItemWidth;
            int y = (cell / 7) * mItemHeight;
            Calendar day = withSchemes(items.get(i));
            boolean hasScheme = day.hasScheme();
            boolean selected = calendarView != null && day.toString().equals(calendarView.selected);
            // The scheme is drawn even when onDrawSelected returns false; the library then skips
            // onDrawScheme for a selected day.
            if (selected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    private Calendar withSchemes(Calendar day) {
        Calendar marked = calendarView == null ? null : calendarView.schemes.get(day.toString());
        return marked != null ? marked : day;
    }

    /** The day at a point of the grid, or null. */
    Calendar dayAt(float x, float y) {
        if (mItemWidth <= 0) {
            return null;
        }
        int cell = (int) (y / mItemHeight) * 7 + (int) (x / mItemWidth);
        int i = cell - firstWeekday;
        return i >= 0 && i < items.size() ? withSchemes(items.get(i)) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && calendarView != null) {
            Calendar day = dayAt(event.getX(), event.getY());
            if (day != null) {
                calendarView.onDayTapped(day);
            }
        }
        return true;
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
