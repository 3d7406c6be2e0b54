package com.ralmelin.android.ui

/**
 * 默认界面显示规范
 *
 */
interface IDefaultUIOperator {
    /**
     * 显示空数据视图
     */
    fun showEmpty()

    /**
     * Shows the content: every state view hidden.
     */
    fun showContent()

    /**
     * 显示网络异常视图
     */
    fun showBadNet()

    /**
     * 显示默认异常提示视图
     */
    fun showError()
}
