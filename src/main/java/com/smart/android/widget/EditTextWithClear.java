/*
 * Keeps a clear icon in the right compound slot only while the field has focus and text, and
 * re-checks this on every text change and focus change. A finger lifted over the icon's area
 * empties the text, and the text watcher then hides the icon again.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear button at its end while it has focus and text; tapping the button
 * empties it.
 */
public class EditTextWithClear extends AppCompatEditText {

    private Drawable clearDrawable;

    public EditTextWithClear(Context context) {
        this(context, null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds are set here because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing without them.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_ic_edit_clear);
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once now because text set from XML in the super constructor arrived before the
        // watcher was added.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right slot (index 2) changes; the left, top and bottom drawables already set
        // are passed back as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot stands for the visible clear icon, and only ACTION_UP clears, so a
        // press that slides off the view is ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the view's right edge at any height.
            // For example, width 600, right padding 20 and icon width 48 give x ≥ 532.
            int start = getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth();
            if (event.getX() >= start) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
