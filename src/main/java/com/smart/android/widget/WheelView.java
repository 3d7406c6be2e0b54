package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.android.widget.loopview.LoopView;

import java.util.List;

/**
 * A wheel of texts that does not wrap around; the caller reads the settled item when it needs it.
 */
public class WheelView extends LoopView {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNotLoop();
    }

    public void setSeletion(int index) {
        setInitPosition(index);
    }

    public int getSeletedIndex() {
        return getSelectedIndex();
    }

    public String getSeletedItem() {
        List<String> items = getItems();
        return items.isEmpty() ? "" : items.get(getSelectedIndex());
    }
}
