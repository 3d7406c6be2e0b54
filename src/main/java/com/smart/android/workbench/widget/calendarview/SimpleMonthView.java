package com.smart.android.workbench.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.smart.android.workbench.R;

import java.util.List;

/**
 * Month cell that draws one filled circle per scheme and then the day number on top of it.
 */
public class SimpleMonthView extends MonthView {
    private int cellRadius;

    public SimpleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
    }

    @Override
    protected void d() {
        // Integer division runs before the multiply. With min(q, p) = 52 this gives 52 / 5 = 10,
        // times 2 = 20.
        cellRadius = ((Math.min(q, p) / 5) * 2);
        h.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        // A day with a null scheme list gets no circle.
        List<Calendar.Scheme> list = calendar.i();
        if (list != null) {

            for (Calendar.Scheme scheme : list) {
                // scheme types 1 and 3 get no visible circle
                if (scheme.b() == 1 || scheme.b() == 3) {
                    h.setColor(getContext().getResources().getColor(R.color.transparent));
                } else {
                    h.setColor(scheme.a());
                }
                // Every scheme draws at the same centre and radius, so the colour of the last
                // scheme in the list is the one that shows.
                canvas.drawCircle(cx, cy, cellRadius, h);
            }
        }

    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        final int cx = x + q / 2;
        // The text baseline is y offset by r. The horizontal centre is the same as the circle's.
        final float cy = y + r;
        Paint paint;
        if (hasScheme) {

            if (calendar.d()) {
                // tintPaint changes j in place, so later draws that use j keep the last tint.
                paint = tintPaint(j, calendar);
                j = paint;
            } else {
                paint = b;
            }
            canvas.drawText(String.valueOf(calendar.c()), cx, cy, paint);

        } else {

            java.util.Calendar date = java.util.Calendar.getInstance();
            int curMonth = date.get(java.util.Calendar.MONTH) + 1;
            int curDate = date.get(java.util.Calendar.DATE);
            if (calendar.b() < curMonth) {
                canvas.drawText(String.valueOf(calendar.c()), cx, cy, calendar.d() ?
                        b : c);
            } else if (calendar.c() > curDate) {
                canvas.drawText(String.valueOf(calendar.c()), cx, cy, calendar.d() ?
                        b : c);
            } else {
                canvas.drawText(String.valueOf(calendar.c()), cx, cy, calendar.d() ?
                        b : c);
            }

        }

    }

    /**
     * Types 1 and 3 take the scheme's own colour, type 2 takes white, and other types leave the
     * colour alone. The last matching scheme wins. The same paint object is returned, not a copy.
     */
    private Paint tintPaint(Paint paint, Calendar calendar) {
        List<Calendar.Scheme> list = calendar.i();
        if (list != null) {
            for (Calendar.Scheme scheme : list) {
                if (scheme.b() == 1 || scheme.b() == 3) {
                    paint.setColor(scheme.a());
                } else if (scheme.b() == 2) {
                    paint.setColor(getContext().getResources().getColor(R.color
                            .white));
                }

            }
        }
        return paint;
    }

    @Override
    protected void b(int w, int h) {

    }
}
