/*
 * Configures and wraps a PopupWindow. PopupWindowBuilder writes settings into a private
 * CustomPopWindow, create() builds the PopupWindow from them, and showAsDropDown shows it under an
 * anchor. Calling showAsDropDown before create shows nothing, since popupWindow is still null.
 * Closing by any route goes through dismiss, which notifies dismissListener and resets the
 * window's alpha to 1 when a window is set.
 */
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;

    private Window window;


    //相关变量属性
    private PopupWindow.OnDismissListener dismissListener;
    private View contentView;
    private int width;
    private int height;
    /**
     * -1 means no style was chosen, so build leaves the PopupWindow's default animation.
     */
    private int animationStyle = -1;
    private boolean outsideTouchDismiss = true;


    private CustomPopWindow(Context context) {

    }

    private CustomPopWindow build() {
        // A size of 0 means WRAP_CONTENT, so size(0, 300) gives a wrap-content width and a height
        // of 300 px.
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(true);
        if (outsideTouchDismiss) {
            popupWindow.setOutsideTouchable(true);
            // Color 0 is fully transparent, so this background draws nothing behind the content.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        } else {
            // touches outside the popup neither close it nor reach the window below
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float x = event.getX();
                    float y = event.getY();
                    // Returns true for ACTION_OUTSIDE and for a down event outside the content
                    // box, where inside means x in [0, width) and y in [0, height). For example, x
                    // = -5 or y = height counts as outside, while touches inside pass on to the
                    // content.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= contentView.getWidth() || y < 0 || y >= contentView.getHeight()));
                }
            });
        }
        // Routes the PopupWindow's own dismissal, such as from an outside touch, into dismiss via
        // onDismiss.
        popupWindow.setOnDismissListener(this);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** Shows the popup below the anchor view. */
    public CustomPopWindow showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
        // dismiss is reached both directly and through onDismiss after the popup has closed
        // itself; the isShowing check skips dismissing a popup that is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public static class PopupWindowBuilder {
        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            popWindow.contentView = contentView;
            return this;
        }

        /** false: a touch outside the popup does not close it. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            popWindow.outsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        /**
         * Values are in pixels; 0 for either side selects WRAP_CONTENT in build.
         */
        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        /**
         * Each builder owns one CustomPopWindow, so calling create twice rebuilds the PopupWindow
         * on the same object.
         */
        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}
