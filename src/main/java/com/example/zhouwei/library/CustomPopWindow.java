package com.example.zhouwei.library;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;

    private Window window;


    //相关变量属性
    private PopupWindow.OnDismissListener dismissListener;


    private CustomPopWindow(Context context) {

    }

    /**
     * A dismissal that starts in the popup itself goes through the same cleanup as dismiss().
     */
    @Override
    public void onDismiss() {
        dismiss();
    }

    /**
     * Notifies the listener, restores the host window to alpha 1.0, then closes the popup only if
     * it is still showing.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public static class PopupWindowBuilder {
        public PopupWindowBuilder(Context context) {
            CustomPopWindow popWindow = new CustomPopWindow(context);
        }
    }
}
