package com.ralmelin.android.login.ui.base.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a tip text: drawn in the given colour, without underline; the subclass says
 * what a click does.
 */
public abstract class TipClickableSpan extends ClickableSpan {

    private final int color;

    public TipClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
