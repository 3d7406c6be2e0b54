/*
 * Supplies a card count, per-position CardView and base elevation.
 */
package com.talverio.android.learncenter.ui;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
