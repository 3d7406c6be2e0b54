/*
 * Wraps a RecyclerView in a pull-to-refresh view and adds full-screen empty, bad-network and error
 * states. The constructor inflates a layout that holds the list and a DefaultUILayout delegate. It
 * then copies every overridable state setting below into that delegate, so subclasses customise
 * the states by overriding these protected properties. After that, the show methods only forward
 * to the delegate, and the list itself is reached through getListView or setAdapter.
 */
package com.ralmelin.android.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.smart.android.widget.refresh.PullRefreshView
import com.talverio.android.user.util.getStringById

/**
 * UI管理的RecyclerView控件
 *
 */
open class DefaultUIRecyclerView : PullRefreshView, IDefaultUIOperator {

    // 空视图按钮是否显示
    protected open val mIsEmptyBtnVisible = false
    // 默认背景颜色
    protected open val mDefaultBgColor = Color.WHITE
    // 全屏加载布局背景颜色
    protected open var mLoadingBgColor = Color.WHITE
    // 全屏加载图片
    protected open var mFSLoadingAnimationDrawableRes = R.drawable.ui_anim_loading_fullscreen
    // 全屏数据为空时图片
    protected open val mEmptyImgDrawableRes = R.drawable.ui_ic_fullscreen_empty
    // 全屏空数据提示文本
    protected open val mEmptyText: CharSequence = getStringById(R.string.ui_no_data)
    // 为空提示按钮文本
    protected open val mEmptyBtnText: String = getStringById(R.string.ui_empty_add)
    //为空时提示按钮点击事件
    protected open val mEmptyBtnClick: ((View) -> Unit)? = {}
    // 全屏网络异常布局图片
    protected open val mBadNetImgDrawableRes = R.drawable.ui_ic_fullscreen_bad_net
    // 全屏网络异常提示文本
    protected open val mBadNetText: String = getStringById(R.string.ui_fail_to_connect_net)
    // 全屏网络异常按钮文本
    protected open val mBadNetBtnText: String = getStringById(R.string.ui_reconnect)
    // 网络异常提示按钮是否显示
    protected open val mIsBadNetBtnVisible = true
    // 全屏网络异常按钮点击事件
    protected open val mBadNetBtnClick: ((View) -> Unit)? = { view ->
        if (!NetworkUtils.isNetworkConnected(view.context)) {
            // The default retry handler only shows a short toast when the device reports no
            // connection; when connected it does nothing itself.
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        }
    }

    // 异常布局图片
    protected open val mErrorImgDrawableRes = R.drawable.ui_ic_fullscreen_error
    // 异常布局提示文本
    protected open val mErrorText: String = getStringById(R.string.ui_server_doze)
    // 异常布局按钮文本
    protected open val mErrorBtnText: String = getStringById(R.string.ui_refresh_page)
    // 异常布局按钮是否显示
    protected open val mIsErrorBtnVisible = true
    // 异常布局按钮点击
    protected open val mErrorBtnClick: ((View) -> Unit)? = { view ->
        if (!NetworkUtils.isNetworkConnected(view.context)) {
            // Same check as the bad-network handler: the toast appears only while offline.
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        }
    }

    /**
     * Nullable because findViewById returns null if the inflated layout lacks this id; setAdapter
     * checks it first.
     */
    protected var mListView: RecyclerView? = null

    /**
     * Assigned once in the constructor; every show method depends on it.
     */
    protected lateinit var mDelegate: DefaultUILayout

    constructor(context: Context?) : this(context, null) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates into this view itself, so the list and the delegate become its children.
        LayoutInflater.from(context).inflate(R.layout.ui_default_ui_recycler_view, this)
        mListView = findViewById(R.id.recycler_view)
        // The non-null assertion throws during construction if the layout has no view with this
        // id.
        mDelegate = findViewById(R.id.mDelegate)!!

        // The values are copied once here, so changing a property later does not reach the
        // delegate.
        mDelegate.mDefaultBgColor = mDefaultBgColor
        mDelegate.mLoadingBgColor = mLoadingBgColor
        mDelegate.mLoadingAnimDrawableRes = mFSLoadingAnimationDrawableRes
        mDelegate.mEmptyImgDrawableRes = mEmptyImgDrawableRes
        mDelegate.mEmptyText = mEmptyText
        mDelegate.mEmptyBtnText = mEmptyBtnText
        mDelegate.mIsEmptyBtnVisible = mIsEmptyBtnVisible
        mDelegate.mEmptyBtnClick = mEmptyBtnClick
        mDelegate.mBadNetImgDrawableRes = mBadNetImgDrawableRes
        mDelegate.mBadNetText = mBadNetText
        mDelegate.mBadNetBtnText = mBadNetBtnText
        mDelegate.mIsBadNetBtnVisible = mIsBadNetBtnVisible
        mDelegate.mBadNetBtnClick = mBadNetBtnClick
        mDelegate.mErrorImgDrawableRes = mErrorImgDrawableRes
        mDelegate.mErrorText = mErrorText
        mDelegate.mErrorBtnText = mErrorBtnText
        mDelegate.mIsErrorBtnVisible = mIsErrorBtnVisible
        mDelegate.mErrorBtnClick = mErrorBtnClick
    }

    private fun hasListView(): Boolean {
        return mListView != null
    }

    /**
     * Each show method hands the state switch to the delegate unchanged.
     */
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

    fun getListView(): RecyclerView? {
        return mListView
    }

    /**
     * With no list view the adapter is silently dropped; passing null detaches the current
     * adapter.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (hasListView()) {
            mListView!!.adapter = adapter
        }
    }
}
