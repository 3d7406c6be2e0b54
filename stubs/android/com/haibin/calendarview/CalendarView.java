// Stand-in for the haibin CalendarView library (com.haibin:calendarview, not served here): shows one
// month at a time through the month view class named by the layout's month_view attribute; keeps
// the marked days (setSchemeDate) and the selectable range, and reports tapped days.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Only one month is shown, with no swiping to the next; the library pages between months.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    String selected;
    private final MonthView monthView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private String min = "00000000";
    private String max = "99999999";
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        MonthView view;
        // A missing or unloadable month_view class throws here; the library falls back to its
        // default month view.
        try {
            view = (MonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("CalendarView needs a month_view class: " + name, e);
        }
        monthView = view;
        monthView.calendarView = this;
        monthView.setMonth(getCurYear(), getCurMonth());
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Days outside min..max can't be selected; the month of the range's start is shown. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = key(minYear, minMonth, minDay);
        max = key(maxYear, maxMonth, maxDay);
        monthView.setMonth(minYear, minMonth);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        monthView.invalidate();
    }

    public MonthView getMonthView() {
        return monthView;
    }

    void onDayTapped(Calendar day) {
        String k = day.toString();
        if (k.compareTo(min) < 0 || k.compareTo(max) > 0) {
            if (listener != null) {
                listener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = k;
        monthView.invalidate();
        if (listener != null) {
            listener.onCalendarSelect(day, true);
        }
    }

    private static String key(int y, int m, int d) {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", y, m, d);
    }
}
