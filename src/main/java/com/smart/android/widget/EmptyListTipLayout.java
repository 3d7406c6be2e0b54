/*
 * Builds itself in code around a given ListView. It inserts itself into the list's parent just
 * after the list, with the list's layout params, and registers as the list's empty view, so
 * ListView shows it in the list's place while the adapter is empty. A tap hands the current Type
 * to the retry listener, so the caller can tell which case to reload.
 */
package com.smart.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The empty view of a list: an image and a text in the list's place; a tap on it asks the
 * retry listener to load again.
 */
public class EmptyListTipLayout extends LinearLayout {

    private final ImageView tipImage;
    private final TextView tipText;
    /**
     * The last value given to setType, EMPTY until then; each retry click passes it unchanged.
     */
    private Type type = Type.EMPTY;
    private OnRetryClickListener onRetryClickListener;

    public EmptyListTipLayout(Context context, ListView listView) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipImage = new ImageView(context);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(0xFF999999);
        tipText.setPadding(0, 24, 0, 0);
        addView(tipImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden. setEmptyView below then sets visibility from whether the list's adapter
        // is empty.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick(v, type);
                }
            }
        });
        // If the list has no parent yet, this constructor places the layout nowhere, though it
        // still becomes the list's empty view.
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent != null) {
            parent.addView(this, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
        }
        listView.setEmptyView(this);
    }

    public void setTipText(CharSequence text) {
        tipText.setText(text);
    }

    public void setTipImage(int resId) {
        tipImage.setImageResource(resId);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public enum Type {
        EMPTY, ERROR, NO_NETWORK
    }

    public interface OnRetryClickListener {
        void onRetryClick(View retryView, Type type);
    }
}
