package com.smart.android.widget.loopview;

/**
 * Told the index of the item that settled in the middle of a LoopView.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
