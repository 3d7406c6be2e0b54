// Stand-in for the marquee library com.gongwen:marqueelibrary (not served here): told which item
// of a marquee was tapped.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
