/*
 * Builds a pull-to-refresh list screen that wraps its inflated layout in a DefaultUILayout, which
 * switches between content, loading, empty, bad-network and error views. onCreateView reads the
 * open getters and properties once to configure that layout and stores it in mDelegate. Every
 * show* call goes through mDelegate, so it must exist before any of them run. A PageInfo in
 * pageInfo holds the paging state: updatePageNum moves it, finishLoading reads it to toggle
 * load-more or show the end of the list, and handleNetworkDefaultUI passes it to
 * handleStdListDefaultUI. Data first arrives through refresh on first visibility, then through
 * onDataRefresh calling the loadData hook.
 */
package com.ralmelin.android.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.smart.android.ui.tools.BasePullRefreshFragment
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.smart.android.widget.refresh.PullRefreshRecyclerListView
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.ui.ext.handleStdListDefaultUI
import retrofit2.Response

/**
 *@description 默认ui切换+刷新+分页 的列表模板 fragment，此fragment 默认使用 R.layout.uf_fragment_pull_recyclerview 进行渲染
 */
open class DefaultUIRecyclerFragment : BasePullRefreshFragment(),
    IDefaultUIOperator {
    /**
     * Set in onCreateView and added as a child of mDelegate, so reading it before onCreateView
     * throws.
     */
    protected lateinit var mRootView: View

    /************** 空数据/坏网络/错误界面是否显示按钮 begin ************* */
    open fun isEmptyBtnVisible(): Boolean = false
    /************** 空数据/坏网络/错误界面是否显示按钮 end ************* */

    /**
     * 默认的界面背景色
     */
    open fun getDefaultBgColor(): Int = Color.WHITE

    /**
     * 数据加载时生效的空数据/坏网络/错误界面背景
     */
    protected open var mLoadingBgColor = Color.WHITE

    /**
     * 加载动画资源
     */
    protected open var mLoadingAnimDrawableRes = R.drawable.ui_anim_loading_fullscreen

    /************** 空数据界面参数 begin ************* */
    /**
     * 空数据界面图标
     */
    open fun getEmptyImgRes(): Int = R.drawable.ui_ic_fullscreen_empty

    /**
     * 空数据界面提示语
     */
    open fun getEmptyText(): CharSequence? = getStringById(R.string.ui_no_data)
    open fun getEmptyBtnText(): String = getStringById(R.string.ui_empty_add)

    /**
     * 空数据按钮点击回调
     */
    open fun getEmptyBtnClick(): ((view:View) -> Unit) = {}
    /************** 空数据界面参数 end ************* */


    /************** 坏网络界面参数 begin ************* */

    protected open val mBadNetImgDrawableRes = R.drawable.ui_ic_fullscreen_bad_net
    protected open val mBadNetText: String = getStringById(R.string.ui_fail_to_connect_net)
    protected open val mBadNetBtnText: String = getStringById(R.string.ui_reconnect)

    protected open val mIsBadNetBtnVisible: Boolean = true

    /**
     * When offline, only a toast is shown. When online, the loading animation is shown only if
     * pullRefreshListView exists and autoRefresh() returns true.
     */
    protected open val mBadNetBtnClick: ((view:View) -> Unit) = { view ->
        if (!NetworkUtils.isNetworkConnected(view.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        } else if (pullRefreshListView?.autoRefresh() == true) {
            mDelegate.showLoading()
        }
    }
    /************** 坏网络界面参数 end ************* */

    /************** 错误界面参数 begin ************* */
    protected open val mErrorImgDrawableRes = R.drawable.ui_ic_fullscreen_error
    protected open val mErrorText: String = getStringById(R.string.ui_server_doze)
    protected open val mErrorBtnText: String = getStringById(R.string.ui_refresh_page)

    protected open val mIsErrorBtnVisible = true
    /**
     * Behaves like mBadNetBtnClick. showContent also reuses it for taps on the empty view.
     */
    protected open val mErrorBtnClick: ((view:View) -> Unit) = { view: View ->
        if (!NetworkUtils.isNetworkConnected(view.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        } else if (pullRefreshListView?.autoRefresh() == true) {
            mDelegate.showLoading()
        }
    }
    /************** 错误界面参数 end ************* */



    protected lateinit var mDelegate: DefaultUILayout
        private set
    /**
     * Recomputed on every read. Copying refreshView into a local lets Kotlin smart-cast it, and
     * any other refresh view type yields null.
     */
    protected val recyclerView: RecyclerView?
        get() {
            val refreshView = refreshView
            if (refreshView is PullRefreshRecyclerListView) {
                return refreshView.listView
            }
            return null
        }
    /**
     * Unlike pullRefreshListView, which bindRefreshView caches, this checks refreshView again on
     * each read.
     */
    protected val recyclerListView: PullRefreshRecyclerListView?
        get() {
            val refreshView = refreshView
            if (refreshView is PullRefreshRecyclerListView) {
                return refreshView
            }
            return null
        }
    /**
     * Stays null until bindRefreshView binds a PullRefreshRecyclerListView. While it is null, the
     * retry handlers never call autoRefresh and so never show loading.
     */
    protected var pullRefreshListView: PullRefreshRecyclerListView? = null
        private set

    private var pageInfo: PageInfo? = null

    /**
     * Creates the PageInfo lazily and caches it, so later calls, updatePageNum and the callbacks
     * all work on the same instance.
     */
    open fun getOrCreatePageInfo(): PageInfo {
        var pageInfo = pageInfo
        if (pageInfo == null) {
            pageInfo = PageInfo().also { this.pageInfo = it }
        }
        return pageInfo
    }

    open fun resetUIState() {
        mDelegate.hideEmpty()
    }


    override fun showContent() {

        mDelegate.showContent()
        // Skipped when the layout has no empty view. Otherwise each call replaces the click
        // listener, and a tap runs mErrorBtnClick rather than the empty-button callback.
        mDelegate.mEmptyView?.run {
            // 点击后 1 秒内不可重复点击
            setOnClickListener {
                isClickable = false
                mErrorBtnClick(it)
                postDelayed({isClickable = true},1000)
            }
        }
    }



    /**
     * After super binds the refresh view, a PullRefreshRecyclerListView is cached in
     * pullRefreshListView. Any other type leaves the cached value unchanged.
     */
    override fun bindRefreshView(view: View) {
        super.bindRefreshView(view)
        val refreshView = refreshView
        if (refreshView is PullRefreshRecyclerListView) {
            pullRefreshListView = refreshView
        }
    }

    override fun showEmpty() {
        mDelegate.showEmpty()
    }

    override fun showBadNet() {

        mDelegate.showBadNet()

    }

    override fun showError() {
        mDelegate.showError()

    }

    /**
     * 更新页数
     * @param isPullRefresh 是否是下拉刷新
     * @return true:代表需要访问网络数据 false:代表不需要访问网络数据
     */
    protected fun updatePageNum(isPullRefresh: Boolean): Boolean {
        // Creates pageInfo when it is absent, so the !! below cannot fail. For example, with
        // pageNum 2 and more data, a load-more call makes it 3 and returns true. A pull-refresh
        // resets it instead. With no more data, it ends loading, shows a toast and returns false
        // so no request is made.
        pageInfo ?: PageInfo().also { pageInfo = it }
        if (isPullRefresh) {
            pageInfo!!.reset()
            return true
        } else if (pageInfo!!.hasMoreData()) {
            pageInfo!!.pageNum += 1
            return true
        } else {
            finishLoading()
            ToastUtils.show("没有更多数据了")
            return false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.uf_fragment_pull_recyclerview
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is inflated with no parent, so its own XML layout params are not applied. It is
        // added to the wrapper only after all state settings are assigned, and mDelegate is set
        // last.
        mRootView = LayoutInflater.from(requireContext())
            .inflate(layoutId, null, false)
        return DefaultUILayout(requireContext()).also {
            // Open getters and properties are read once here. Subclass overrides take effect, but
            // later changes to these members do not reach the layout.
            it.mDefaultBgColor = getDefaultBgColor()
            it.mLoadingBgColor = mLoadingBgColor
            it.mLoadingAnimDrawableRes = mLoadingAnimDrawableRes
            it.mEmptyImgDrawableRes = getEmptyImgRes()
            it.mEmptyText = getEmptyText()
            it.mEmptyBtnText = getEmptyBtnText()
            it.mIsEmptyBtnVisible = isEmptyBtnVisible()
            it.mEmptyBtnClick = getEmptyBtnClick()
            it.mBadNetImgDrawableRes = mBadNetImgDrawableRes
            it.mBadNetText = mBadNetText
            it.mBadNetBtnText = mBadNetBtnText
            it.mIsBadNetBtnVisible = mIsBadNetBtnVisible
            it.mBadNetBtnClick = mBadNetBtnClick
            it.mErrorImgDrawableRes = mErrorImgDrawableRes
            it.mErrorText = mErrorText
            it.mErrorBtnText = mErrorBtnText
            it.mIsErrorBtnVisible = mIsErrorBtnVisible
            it.mErrorBtnClick = mErrorBtnClick
            it.addView(mRootView)
            mDelegate = it
        }
    }




    /**
     * After the base class ends loading, an existing pageInfo decides the footer: with no more
     * data it shows the end marker, otherwise it enables load-more again. If pageInfo is still
     * null, nothing more happens.
     */
    override fun finishLoading() {
        super.finishLoading()
        pageInfo?.run {
            if(!hasMoreData()) {
                showNoMoreData()
            } else {
                refreshView?.setLoadMoreEnable(true)
            }
        }
    }

    /**
     * The first time the list is seen it loads its first page, as a pull would.
     */
    override fun onVisibleToUser(firstVisible: Boolean) {
        super.onVisibleToUser(firstVisible)
        if (firstVisible) {
            refresh()
        }
    }

    /**
     * Empty hook for subclasses. onDataRefresh calls it after the base refresh handling, so data
     * requests belong here.
     */
    open fun loadData() {

    }
    override fun onDataRefresh() {
        super.onDataRefresh()
        loadData()
    }

    /**
     * The first callback turns load-more back on while more data remains, and shows no-more-data once
     * pageInfo exists and hasMoreData() is false.
     */
    protected open suspend fun <E> handleNetworkDefaultUI(
        call: suspend () -> Response<StdListResponse<E>>,
        isPullRefresh: Boolean? = true
    ): List<E>? {
        // getOrCreatePageInfo runs before the request starts, so pageInfo is non-null inside the
        // callbacks and exactly one of their two checks applies.
        return handleStdListDefaultUI(
            this,
            call,
            getOrCreatePageInfo(),
            {
                if (pageInfo?.hasMoreData() == true) {
                    refreshView.setLoadMoreEnable(true)
                }
                if (pageInfo != null && pageInfo?.hasMoreData() != true) {
                    showNoMoreData()
                }
            },
            // ends the pull-to-refresh or the load-more this request came from
            { finishLoading() },
            isPullRefresh
        )
    }

    /**
     * One page through handleNetworkDefaultUI (state views, paging, refresh end).
     */
    protected suspend fun <E> requestData(call: suspend () -> Response<StdListResponse<E>>): List<E>? =
        handleNetworkDefaultUI(call)
}
