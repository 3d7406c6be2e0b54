/*
 * Callback receiving keyboard visibility, its pixel height, and the visible frame's width and
 * bottom.
 */
package com.ralmelin.android.login.ui.login.keyboard;


public interface OnKeyboardChangedListener {

    void onKeyboardChanged(boolean isVisible, int keyboardHeight, int visibleWidth, int visibleBottom);
}
