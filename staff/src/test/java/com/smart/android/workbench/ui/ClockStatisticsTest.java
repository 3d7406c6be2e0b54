/*
 * Clocks the user in this morning, opens the punch clock's statistics tab, and checks that the
 * month's count and the title for the current year and month appear. It then taps today's cell on
 * the calendar grid and checks the day detail dialog.
 */
package com.smart.android.workbench.ui;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cybelio.android.RouteTableDexFile;
import com.cybelio.android.StaffScreens;
import com.haibin.calendarview.CalendarView;
import com.smart.android.workbench.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The month's attendance statistics on the calendar, and one day's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteTableDexFile.class)
public class ClockStatisticsTest {

    /** The screens' last requests answer within this test, not in the next one. */
    @After
    public void letAnswersLand() {
        StaffScreens.settle(300);
    }

    @Test
    public void monthStatisticsAndADaysDetail() {
        WorkbenchTests.logIn("13800000001");
        // The morning clock-in is what makes the statistic in tv4 read "1" below.
        WorkbenchTests.clockInThisMorning();

        PunchClockActivity clock = Robolectric.buildActivity(PunchClockActivity.class).setup().get();
        View root = clock.getWindow().getDecorView();
        WorkbenchTests.click(root, "统计");
        StaffScreens.waitFor("the statistics", () -> "1".contentEquals(((TextView) clock.findViewById(R.id.tv4)).getText()));
        Calendar now = Calendar.getInstance();
        assertTrue(WorkbenchTests.shown(root).contains(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));

        // a tap on today's cell of the month grid opens the day's detail
        CalendarView calendar = clock.findViewById(R.id.calendarView);
        WorkbenchTests.shown(root);
        View month = calendar.getMonthView();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Grid index of today, with the week starting on Sunday. Example: if the 1st is a
        // Wednesday (DAY_OF_WEEK 4) and today is the 10th, then 4 - 1 + 10 - 1 = 12, which is row
        // 1, column 5.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + now.get(Calendar.DAY_OF_MONTH) - 1;
        float w = month.getWidth() / 7f;
        // Columns split the month view's width into 7, and rows are taken as 44 dp each, converted
        // to pixels with the display density.
        float h = 44 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at the centre of the cell is enough for the calendar to take it as a
        // tap. In the example, x = 5w + w/2 and y = h + h/2.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (cell % 7) * w + w / 2, (cell / 7) * h + h / 2, 0));
        // The detail dialog opens after the tap has been handled, so the test settles before
        // reading the latest dialog.
        StaffScreens.settle(100);
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog shows the tapped date as month 月 day 日 with the organisation name, which
        // confirms the tap landed on today's cell.
        assertTrue(StaffScreens.texts(detail).contains((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日"));
        assertTrue(StaffScreens.texts(detail).contains("示例实验学校"));
    }
}
