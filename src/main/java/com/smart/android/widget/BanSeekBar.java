/*
 * A seek bar that shows progress only: it refuses every touch, so the thumb moves just when code
 * sets the progress.
 */
package com.smart.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that only shows progress: the user can't drag it.
 */
public class BanSeekBar extends AppCompatSeekBar {

    public BanSeekBar(Context context) {
        super(context);
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super leaves the event unconsumed, so no drag ever
        // starts.
        return false;
    }
}
