/*
 * Gives a pager access to each page's card view by position, plus a common base elevation and the
 * page count.
 */
package com.talverio.android.inventory.ui.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter  {

    public float getBaseElevation();

    public CardView getCardViewAt(int position);

    public int getCount();

}
