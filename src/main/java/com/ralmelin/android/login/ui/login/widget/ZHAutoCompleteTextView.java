/*
 * Autocomplete field with a clear icon on its right edge, which shows while focused with text and
 * clears the text when tapped. A listener can also veto showing the suggestion dropdown. The view
 * registers itself as its own focus and text listener, so setting another focus listener replaces
 * the one driving the icon.
 */
package com.ralmelin.android.login.ui.login.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ralmelin.android.login.R;


public class ZHAutoCompleteTextView extends AppCompatAutoCompleteTextView implements TextWatcher, View.OnFocusChangeListener {

    Drawable clearIcon;

    boolean hasFocus;

    public interface OnShowWindowListener {
        boolean shouldShowDropDown();
    }

    private OnShowWindowListener showWindowListener;


    public ZHAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public ZHAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ZHAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * A right drawable from the layout is reused as the icon, otherwise the bundled clear drawable
     * is used. Bounds are set because setCompoundDrawables draws each drawable with the bounds it
     * already has.
     */
    private void initClearIcon() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getContext().getResources().getDrawable(R.drawable.widget_ic_clear);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIcoVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIcoVisible(boolean visiable) {
        final Drawable icon;
        if (visiable) {
            icon = clearIcon;
        } else {
            icon = null;
        }
        // Left, top and bottom drawables are kept, and only the right slot toggles.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIcoVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIcoVisible(getText().length() > 0);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the right padding strip that holds the drawable. With width 600,
                // total right padding 80 and plain padding 20, an x between 520 and 580 clears the
                // text, and while focused the resulting text change hides the icon.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnShowWindowListener(OnShowWindowListener listener) {
        this.showWindowListener = listener;
    }

    /**
     * Without a listener the dropdown never appears, and the listener must return true on each
     * call for it to show.
     */
    @Override
    public void showDropDown() {

        if (showWindowListener != null && showWindowListener.shouldShowDropDown()) {
            super.showDropDown();
        }
    }
}
