/*
 * Provides an edit field that shows a clear icon at its right end while it has focus and contains
 * text. Tapping that icon empties the field. Focus changes and text changes both go through
 * setClearIconVisible, which swaps only the right drawable and keeps the other three. The class
 * registers itself as its own focus listener and text watcher during construction.
 */
package com.smart.android.leaguer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.smart.android.leaguer.R;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 删除按钮的引用
    private Drawable clearDrawable;
    // 控件是否有焦点
    private boolean hasFocus;
    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = super.getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.ic_clear);
        }
        // A field with no right padding gets 15 pixels, leaving room at the edge next to the icon.
        if (getPaddingRight() <= 0) {
            final int bom = getPaddingBottom();
            final int top = getPaddingTop();
            setPadding(getPaddingLeft(), top,
                    15, bom);
        }
        // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A release counts as a tap on the icon when x falls between the start of the
                // total right padding, which includes the drawable, and the plain right padding,
                // which is the icon's own strip.
                boolean touched = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touched) {
                    // Clearing the text triggers onTextChanged, which hides the icon again because
                    // the length is now 0.
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that text changes only show the icon while the field is focused.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int count, int after) {
        // Without focus the icon stays hidden, even if text is set programmatically.
        if(hasFocus){
            setClearIconVisible(s.length() > 0);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
