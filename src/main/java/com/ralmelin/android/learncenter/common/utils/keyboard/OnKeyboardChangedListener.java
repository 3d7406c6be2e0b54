package com.ralmelin.android.learncenter.common.utils.keyboard;

/**
 * height is 0 when hidden. width and bottom come from the window's visible frame.
 */
public interface OnKeyboardChangedListener {
    /**
     * 处理键盘高度的改变。
     *
     * @param visible 是否可见
     * @param height  键盘的高度
     * @param width   可见区域的宽度
     * @param bottom  可见区域的底部
     */
    void onKeyboardChanged(boolean visible, int height, int width, int bottom);
}
