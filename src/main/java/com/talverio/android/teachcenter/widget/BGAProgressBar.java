/*
 * Draws text centred over a horizontal ProgressBar. The constructor sets the horizontal style and
 * a max of 100. setText and setTextColor store their value and invalidate the view, and onDraw
 * paints the text after the bar so that it lies on top.
 */
package com.talverio.android.teachcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Horizontal progress bar (0..100) with a text drawn in its middle, e.g. "3/4" or "完成".
 */
public class BGAProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public BGAProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels, e.g. 24 px at a scaled density of 2.0.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** The text's colour, as a colour resource. */
    public void setTextColor(int colorRes) {
        textPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // Moves the baseline so that the text's vertical middle sits at the view's middle.
            // Ascent is negative, so with ascent -10, descent 3 and a height of 40, y = 20 - (-7 /
            // 2) = 23.5.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
