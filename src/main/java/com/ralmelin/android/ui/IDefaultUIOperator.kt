package com.ralmelin.android.ui

/**
 * 默认界面显示规范
 *
 */
interface IDefaultUIOperator {
    /**
     * Shows the empty-data view (the name every caller uses for it).
     */
    fun showLoading()

    /**
     * Shows the content: every state view hidden.
     */
    fun showEmpty()

    /**
     * 显示网络异常视图
     */
    fun showBadNet()

    /**
     * 显示默认异常提示视图
     */
    fun showError()
}
