/*
 * Shows one TextView per ViewPager page, built from the adapter's titles, in a horizontal row
 * inside the scroll view. The field current is shared by the page listener, the title colours and
 * onDraw: a swipe or a tap on a title changes the page, the listener stores the new index,
 * recolours the titles and redraws the underline under that title. notifyDataSetChanged shows
 * nothing before setViewPager, and it must be called again when the page count or titles change.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of the ViewPager's page titles with a line under the current one; a tap on a
 * title shows its page.
 */
public class MyPagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    /**
     * Index of the selected page. If it points past the titles, none is highlighted and no line is
     * drawn.
     */
    private int current;

    public MyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Needed so onDraw, which paints the underline, runs for this ViewGroup.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF1E88E5);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
            }
        });
        // Read before the first build, so the titles start out highlighting the pager's current
        // page.
        current = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the titles from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // a title "name&count" (a page's checked count) shows as "name(count)"
            String[] title = String.valueOf(adapter.getPageTitle(i)).split("&", 2);
            // For example "Done&3" becomes "Done(3)", and "a&b&c" becomes "a(b&c)" because of the
            // split limit of 2. A title with no "&" stays as it is, and a null title shows as
            // "null".
            tab.setText(title.length == 2 ? title[0] + "(" + title[1] + ")" : title[0]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the row's width evenly among the titles.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == current ? selectedTextColor : textColor);
        }
        // Redraws so onDraw moves the underline to the new current title.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab != null) {
            // The underline is 2 dp tall (6 px at density 3) and lies along the bottom edge,
            // spanning the selected title from its left edge to its right edge.
            int h = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
