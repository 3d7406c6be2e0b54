/*
 * Base activity that wraps the subclass layout in a DefaultUILayout, which switches between
 * loading, empty, bad-network, error and content states. Subclasses override the open properties
 * to change images, texts, button visibility and click handlers, and setContentView copies them
 * into the delegate once. mDelegate is lateinit, so the show methods throw if called before
 * setContentView.
 */
package com.ralmelin.android.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.talverio.android.user.util.getStringById

/**
 * 一个默认UI能力的的Activity。所有需要实现加载动画、空界面、网络错误、内部错误等功能的Activity可以使用此Activity。
 */
abstract class DefaultUIActivity : BaseActivity(), IDefaultUIOperator {

    /**
     * The subclass's own inflated layout, set together with mDelegate in setContentView.
     */
    protected lateinit var mRootView: View
    protected lateinit var mDelegate: DefaultUILayout

    protected open val defaultBgColor: Int = Color.WHITE
    protected open val loadingBgColor: Int = Color.WHITE
    protected open val loadingAnimRes: Int = R.drawable.ui_anim_loading_fullscreen

    protected open val emptyImgRes: Int = R.drawable.ui_ic_fullscreen_empty
    protected open val emptyText: CharSequence = getStringById(R.string.ui_no_data)
    protected open val emptyBtnText: String = getStringById(R.string.ui_empty_add)
    protected open val isEmptyBtnVisible: Boolean = false
    protected open val mEmptyBtnClick: (v: View) -> Unit = {}

    protected open val badNetImgRes: Int = R.drawable.ui_ic_fullscreen_bad_net
    protected open val badNetText: String = getStringById(R.string.ui_fail_to_connect_net)
    protected open val badNetBtnText: String = getStringById(R.string.ui_reconnect)
    protected open val isBadNetBtnVisible: Boolean = true
    /**
     * Default retry: when offline it only shows a toast, and when online it calls initData again.
     */
    protected open val mBadNetBtnClick: (v: View) -> Unit = {
        if (!NetworkUtils.isNetworkAvailable(it.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        } else {
            initData()
        }
    }

    protected open val errorImgRes: Int = R.drawable.ui_ic_fullscreen_error
    protected open val errorText: String = getStringById(R.string.ui_server_doze)
    protected open val errorBtnText: String = getStringById(R.string.ui_refresh_page)
    protected open val isErrorBtnVisible: Boolean = true
    /**
     * Same offline check and initData retry as the bad-network button.
     */
    protected open val mErrorBtnClick: (v: View) -> Unit = {
        if (!NetworkUtils.isNetworkAvailable(it.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        } else {
            initData()
        }
    }

    fun showLoading() {
        mDelegate.showLoading()
    }

    override fun showEmpty() {
        mDelegate.showEmpty()
    }

    override fun showContent() {
        mDelegate.showContent()
    }

    override fun showBadNet() {
        mDelegate.showBadNet()
    }

    override fun showError() {
        mDelegate.showError()
    }

    /**
     * The open properties are read only here, so overrides must return their final values by the
     * time setContentView is called.
     */
    @SuppressLint("InflateParams")
    override fun setContentView(layoutResID: Int) {
        mDelegate = DefaultUILayout(this).apply {
            mDefaultBgColor = defaultBgColor
            mLoadingBgColor = loadingBgColor

            mLoadingAnimDrawableRes = loadingAnimRes

            mEmptyImgDrawableRes = emptyImgRes
            mEmptyText = emptyText
            mEmptyBtnText = emptyBtnText
            mIsEmptyBtnVisible = isEmptyBtnVisible
            // The label is needed because inside apply a bare mEmptyBtnClick would name the
            // delegate's own field and assign it to itself.
            mEmptyBtnClick = this@DefaultUIActivity.mEmptyBtnClick

            mBadNetImgDrawableRes = badNetImgRes
            mBadNetText = badNetText
            mBadNetBtnText = badNetBtnText
            mIsBadNetBtnVisible = isBadNetBtnVisible
            mBadNetBtnClick = this@DefaultUIActivity.mBadNetBtnClick

            mErrorImgDrawableRes = errorImgRes
            mErrorText = errorText
            mErrorBtnText = errorBtnText
            mIsErrorBtnVisible = isErrorBtnVisible
            mErrorBtnClick = this@DefaultUIActivity.mErrorBtnClick
        }

        // Passing the delegate as parent with attachToRoot false makes the XML root's layout
        // params resolve against DefaultUILayout without attaching it twice.
        mRootView = LayoutInflater.from(this).inflate(layoutResID, mDelegate, false)
        // Index 0 places the content ahead of any children the delegate already holds.
        mDelegate.addView(mRootView, 0)

        // The delegate, not the subclass layout, becomes the window's content view.
        super.setContentView(mDelegate)
    }
}
