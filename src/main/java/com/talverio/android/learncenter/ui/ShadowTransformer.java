/*
 * Raises and optionally enlarges the cards in a ViewPager as the user swipes between them. The
 * constructor registers the transformer as a page-change listener. onPageScrolled works out which
 * card is being left and which is coming in, then interpolates their elevation, and their scale
 * when scaling is on, using cards it gets from the CardAdapter. setScaled turns scaling on or off
 * and animates the current card. onPageSelected forwards the selected page to the OnSelectItem
 * listener.
 */
package com.talverio.android.learncenter.ui;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.view.View;

public class ShadowTransformer
        implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardAdapter adapter;
    /**
     * The offset from the previous scroll callback. Comparing it with the new offset tells the
     * swipe direction.
     */
    private float lastOffset;
    private boolean scaled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter, OnSelectItem listener) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);

        this.adapter = adapter;
        this.listener = listener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void setScaled(boolean scaled) {
        // Reacts only when the value actually changes. Turning scaling off animates the current
        // card back to 1, and turning it on animates it to 1.1, the same peak that onPageScrolled
        // uses.
        if (this.scaled && !scaled) {
            CardView currentCard = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }

        } else if (!this.scaled && scaled) {
            CardView currentCard = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }
        this.scaled = scaled;
    }

    OnSelectItem listener;

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = adapter.getBaseElevation();
        int current;
        int next;
        float realOffset;

        // When the offset shrinks we are scrolling back, so the page at position + 1
        // is the one being left and the page at position the one coming in
        if (lastOffset > positionOffset) {
            current = position + 1;
            realOffset = 1 - positionOffset;
            next = position;
        } else {
            realOffset = positionOffset;
            current = position;
            next = position + 1;
        }

        // On the last page, next equals getCount(). The whole update, including lastOffset, is
        // then skipped so no card outside the adapter is requested.
        if (next <= (adapter.getCount() - 1) && current <= (adapter.getCount() - 1)) {

            CardView currentCard = adapter.getCardViewAt(current);

            // This might be null if a fragment is being used
            // and the views weren't created yet
            if (currentCard != null) {
                if (scaled) {
                    // The current card shrinks from 1.1 toward 1 while the next card grows from 1
                    // toward 1.1. At realOffset 0.25, the current card is 1.075 and the next is
                    // 1.025.
                    float currentCardScale = (float) (((1 - realOffset) * 0.1) + 1);
                    currentCard.setScaleX(currentCardScale);
                    currentCard.setScaleY(currentCardScale);
                }

                // Elevation moves between base and 8 times base. With base 2 and realOffset 0.25,
                // the current card gets 2 × 7 × 0.75 + 2 = 12.5 and the next card gets 2 + 14 ×
                // 0.25 = 5.5.
                currentCard.setCardElevation(baseElevation * 7 * (1 - realOffset) + baseElevation);
            }
            CardView nextCard = adapter.getCardViewAt(next);

            // We might be scrolling fast enough so that the next (or previous) card
            // was already destroyed or a fragment might not have been created yet
            if (nextCard != null) {
                if (scaled) {
                    float nextCardScale = (float) ((realOffset * 0.1) + 1);
                    nextCard.setScaleX(nextCardScale);
                    nextCard.setScaleY(nextCardScale);
                }

                nextCard.setCardElevation(baseElevation + 7 * baseElevation * realOffset);
            }
            lastOffset = positionOffset;

        }
    }

    @Override
    public void transformPage(View page, float position) {
    }


    public interface OnSelectItem {
        public void onItemSelected(int position);
    }
}
