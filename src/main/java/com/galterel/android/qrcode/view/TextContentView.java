package com.galterel.android.qrcode.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The hint line shown over the camera preview of the scanner (white text on a dark band).
 */
public class TextContentView extends TextView {

    public TextContentView(Context context) {
        this(context, null);
    }

    public TextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setTextContent(CharSequence content) {
        setText(content);
    }
}
