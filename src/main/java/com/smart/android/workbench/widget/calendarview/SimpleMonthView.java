/*
 * Draws month grid cells for the calendar view: each day with schemes gets a filled circle behind
 * it and a day number whose colour follows its schemes. onPreviewHook computes the circle radius
 * before any cell draws. onDrawScheme paints the circles and onDrawText the numbers, both centred
 * horizontally in the cell. Scheme text colours are written into the shared mSchemeTextPaint, so a
 * colour carries over from one day to the next. Selection draws nothing of its own.
 */
package com.smart.android.workbench.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.smart.android.workbench.R;

import java.util.List;

public class SimpleMonthView extends MonthView {
    private int cellRadius;

    public SimpleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply. With min(mItemWidth, mItemHeight) = 52 this gives 52 / 5 = 10,
        // times 2 = 20.
        cellRadius = ((Math.min(mItemWidth, mItemHeight) / 5) * 2);
        // Circles are drawn as solid discs rather than rings.
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // This is the centre of the cell. A radius of 2/5 of the smaller cell side keeps the
        // circle inside the cell.
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        List<Calendar.Scheme> list = calendar.getSchemes();
        if (list != null) {

            for (Calendar.Scheme scheme : list) {
                // scheme types 1 and 3 get no visible circle
                if (scheme.getType() == 1 || scheme.getType() == 3) {
                    mSchemePaint.setColor(getContext().getResources().getColor(R.color.transparent));
                } else {
                    mSchemePaint.setColor(scheme.getShcemeColor());
                }
                // Every scheme draws a circle at the same centre and radius. With several schemes,
                // the last non-transparent one is the one that shows, and a transparent colour
                // leaves the cell unchanged.
                canvas.drawCircle(cx, cy, cellRadius, mSchemePaint);
            }
        }

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        final int cx = x + mItemWidth / 2;
        // The text baseline is y offset by mTextBaseLine. The horizontal centre is the same as the circle's.
        final float cy = y + mTextBaseLine;
        Paint paint;
        if (hasScheme) {

            if (calendar.isCurrentMonth()) {
                // tintPaint changes mSchemeTextPaint in place, so later draws that use it keep the last tint.
                paint = tintPaint(mSchemeTextPaint, calendar);
                mSchemeTextPaint = paint;
            } else {
                // Scheme days outside the shown month get no tint.
                paint = mCurMonthTextPaint;
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, paint);

        } else {

            // Today's month and date are read for each cell, but every branch below picks the
            // paint the same way: mCurMonthTextPaint for days of the shown month and
            // mOtherMonthTextPaint for any other day.
            java.util.Calendar date = java.util.Calendar.getInstance();
            // MONTH is zero-based in java.util.Calendar; adding 1 makes January 1.
            int curMonth = date.get(java.util.Calendar.MONTH) + 1;
            int curDate = date.get(java.util.Calendar.DATE);
            if (calendar.getMonth() < curMonth) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentMonth() ?
                        mCurMonthTextPaint : mOtherMonthTextPaint);
            } else if (calendar.getDay() > curDate) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentMonth() ?
                        mCurMonthTextPaint : mOtherMonthTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentMonth() ?
                        mCurMonthTextPaint : mOtherMonthTextPaint);
            }

        }

    }

    /**
     * Walks every scheme in order: types 1 and 3 set the scheme's own colour, type 2 sets white,
     * and other types leave the paint unchanged, so the last matching scheme wins. Example: a type
     * 2 scheme followed by a type 3 scheme with colour C ends with C. A day with only other types
     * keeps whatever colour the previous day left.
     */
    private Paint tintPaint(Paint paint, Calendar calendar) {
        List<Calendar.Scheme> list = calendar.getSchemes();
        if (list != null) {
            for (Calendar.Scheme scheme : list) {
                if (scheme.getType() == 1 || scheme.getType() == 3) {
                    paint.setColor(scheme.getShcemeColor());
                } else if (scheme.getType() == 2) {
                    paint.setColor(getContext().getResources().getColor(R.color
                            .white));
                }

            }
        }
        return paint;
    }

    @Override
    protected void onLoopStart(int w, int h) {

    }
}
