package com.talverio.android.inventory.ui.adapter;

import android.support.v7.widget.CardView;

/**
 * Exposes each page's CardView and the base elevation by position.
 */
public interface CardAdapter  {

    public float getBaseElevation();

    public CardView getCardViewAt(int position);

    public int getCount();

}
