/*
 * Lifts the pager's cards while the user swipes between them. The constructor registers this
 * object as a page-change listener, so onPageScrolled runs on each scroll step and splits one unit
 * of lift between the card being left and the card being approached. Elevation ranges from the
 * adapter's base to eight times base. After setExpanded(true), scale also ranges from 1 to 1.1.
 * lastOffset carries the previous offset between calls so the direction of the swipe can be told.
 */
package com.talverio.android.inventory.ui;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import android.view.View;

import com.talverio.android.inventory.ui.adapter.CardAdapter;

/**
 * The goods cards' pager effect: while the pager scrolls, the card coming in rises (elevation)
 * and, when expanded, grows a little; the card moving away sinks back.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private float lastOffset;
    private boolean expanded;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        CardView current = adapter.getCardViewAt(viewPager.getCurrentItem());
        if (current != null) {
            current.animate().scaleX(expanded ? 1.1f : 1).scaleY(expanded ? 1.1f : 1);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float base = adapter.getBaseElevation();
        int current = position;
        int next = position + 1;
        float offset = positionOffset;
        // A falling offset means a swipe back toward position, so the roles swap. For example,
        // offset 0.3 after 0.6 makes position+1 the current card with offset 0.7, so that card
        // keeps a lift of 0.3.
        if (lastOffset > positionOffset) {
            current = position + 1;
            next = position;
            offset = 1 - positionOffset;
        }
        // When next is past the last card, there is no neighbour to share the lift with, and
        // nothing changes.
        if (next < adapter.getCount() && offset <= 1) {
            raise(adapter.getCardViewAt(current), base, 1 - offset);
            raise(adapter.getCardViewAt(next), base, offset);
        }
        lastOffset = positionOffset;
    }

    private void raise(CardView card, float base, float amount) {
        if (card == null) {
            return;
        }
        if (expanded) {
            card.setScaleX(1 + 0.1f * amount);
            card.setScaleY(1 + 0.1f * amount);
        }
        // An amount of 0 gives base and an amount of 1 gives base*8. For example, base 4 with
        // amount 0.5 gives 4 + 14 = 18.
        card.setCardElevation(base + base * 7 * amount);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
