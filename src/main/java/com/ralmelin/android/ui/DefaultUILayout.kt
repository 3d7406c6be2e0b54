/*
 * Shows full-screen loading, empty, bad-network and error overlays on top of the content this
 * FrameLayout holds. Each addView overload puts new children at index 0, so they are drawn beneath
 * the ViewStubs inflated from ui_default_ui_layout. Every show method first calls hideAllUI. It
 * then inflates its stub on first use and keeps the inflated views in fields. Last, it reapplies
 * the open image, text, button and click fields, so those fields must be assigned before the show
 * call to take effect. Detaching from the window clears the three button callbacks.
 */
package com.ralmelin.android.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.smart.android.utils.ToastUtils
import com.smart.android.utils.net.NetworkUtils
import com.talverio.android.user.util.getStringById

/**
 * The layout that contains default view
 */
open class DefaultUILayout : FrameLayout, IDefaultUIOperator {

    /**
     * Every constructor calls initView, so the stubs exist whichever constructor the inflater or
     * the caller picks.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    // 背景色
    open var mDefaultBgColor: Int = Color.WHITE
    open var mLoadingBgColor: Int = Color.WHITE

    // 加载动画
    open var mLoadingAnimDrawableRes = R.drawable.ui_anim_loading_fullscreen

    // 空视图
    open var mEmptyImgDrawableRes = R.drawable.ui_ic_fullscreen_empty
    /**
     * getStringById runs once, while the instance is being built, so these texts reflect the
     * resources at construction time.
     */
    open var mEmptyText: CharSequence? = getStringById(R.string.ui_no_data)
    open var mEmptyBtnText = getStringById(R.string.ui_empty_add)
    open var mEmptyBtnClick: ((View) -> Unit)? = {}
    open var mIsEmptyBtnVisible = false

    // 网络异常
    open var mBadNetImgDrawableRes = R.drawable.ui_ic_fullscreen_bad_net
    open var mBadNetText = getStringById(R.string.ui_fail_to_connect_net)
    open var mBadNetBtnText = getStringById(R.string.ui_reconnect)
    open var mIsBadNetBtnVisible = true
    /**
     * The default handler only shows a short toast when there is no connection and does nothing
     * when connected. Callers needing a retry must replace it.
     */
    open var mBadNetBtnClick: ((View) -> Unit)? = {
        if (!NetworkUtils.isConnected(it.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        }
    }

    // 请求失败
    open var mErrorImgDrawableRes = R.drawable.ui_ic_fullscreen_error
    open var mErrorText = getStringById(R.string.ui_server_doze)
    open var mErrorBtnText = getStringById(R.string.ui_refresh_page)
    open var mIsErrorBtnVisible = true
    open var mErrorBtnClick: ((View) -> Unit)? = {
        if (!NetworkUtils.isConnected(it.context)) {
            ToastUtils.showShort(R.string.ui_fail_to_connect_net)
        }
    }

    /**
     * These stay null until showLoading inflates the loading stub.
     */
    open var mLoadingView: View? = null
    open var mLoadingLayout: FullscreenLoadingLayout? = null
    /**
     * These views stay null until the matching show method inflates its stub. The hide methods use
     * safe calls, so calling them earlier does nothing.
     */
    var mEmptyView: View? = null
    var mIvEmpty: ImageView? = null
    var mTvEmpty: TextView? = null
    var mBtnAdd: TextView? = null
    var mBadNetView: View? = null
    var mIvBadNet: ImageView? = null
    var mTvBadNet: TextView? = null
    var mBtnReconnect: TextView? = null
    var mErrorView: View? = null
    var mIvError: ImageView? = null
    var mTvError: TextView? = null
    var mErrorBtnReload: TextView? = null

    protected open fun initView(context: Context) {
        // A clickable view consumes touch events, so touches on an overlay are not passed on to
        // views behind this layout.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.ui_default_ui_layout, this)
    }

    override fun addView(view: View) {
        // FrameLayout draws later children on top, so inserting at index 0 keeps added content
        // under the state overlays.
        super.addView(view, 0)
    }

    open fun hideEmpty() {
        mEmptyView?.visibility = View.GONE
    }

    open fun hideError() {
        mErrorView?.visibility = View.GONE
    }

    /**
     * With false, the loading view is hidden at once. With true, an alpha fade from 1 to 0 runs
     * for 300 ms. fillAfter holds the transparent end state, and the end listener hides both views
     * and stops the loading animation.
     */
    open fun fadeLoading(isAnimation: Boolean) {
        if (!isAnimation) {
            mLoadingView?.visibility = View.GONE
        } else {
            val alphaAnim = AlphaAnimation(1f, 0f)
            alphaAnim.duration = 300
            alphaAnim.isFillEnabled = true
            alphaAnim.fillAfter = true
            alphaAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    mLoadingView?.visibility = View.VISIBLE
                    mLoadingLayout?.visibility = View.VISIBLE
                    mLoadingLayout?.startAnimation()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    mLoadingView?.visibility = View.GONE
                    mLoadingLayout?.visibility = View.GONE
                    mLoadingLayout?.stopAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            mLoadingLayout?.animation = alphaAnim
            alphaAnim.startNow()
        }
    }

    /**
     * Showing content only means removing the overlays, which leaves the children beneath them
     * visible.
     */
    override fun showContent() {
        hideAllUI()
    }

    override fun showEmpty() {
        hideAllUI()
        // A ViewStub replaces itself when inflated, so this lookup succeeds only on the first
        // call. Later calls skip the block and reuse the cached views.
        findViewById<ViewStub?>(R.id.ui_vs_empty)?.apply {
            mEmptyView = inflate()
            mEmptyView?.setBackgroundColor(mDefaultBgColor)
            mIvEmpty = mEmptyView?.findViewById(R.id.ivEmpty)
            mTvEmpty = mEmptyView?.findViewById(R.id.tvEmpty)
            mBtnAdd = mEmptyView?.findViewById(R.id.btnAdd)
        }

        // These setters run on every call, so config changes made between two showEmpty calls
        // appear on the second call.
        mEmptyView?.visibility = View.VISIBLE
        mIvEmpty?.setImageResource(mEmptyImgDrawableRes)
        mTvEmpty?.text = mEmptyText
        mBtnAdd?.text = mEmptyBtnText
        mBtnAdd?.visibility = if (mIsEmptyBtnVisible) View.VISIBLE else View.GONE
        // Each call sets a new listener, replacing the previous one rather than adding another.
        mBtnAdd?.let { btn ->
            // 点击后 1 秒内不再响应点击
            btn.setOnClickListener {
                btn.isClickable = false
                // After detach the callback is null and the safe call skips it, yet the button is
                // still disabled and re-enabled.
                mEmptyBtnClick?.invoke(it)
                btn.postDelayed({ btn.isClickable = true }, 1000)
            }
        }
    }

    open fun showLoading() {
        hideAllUI()
        findViewById<ViewStub?>(R.id.ui_vs_loading)?.apply {
            mLoadingView = inflate()
            mLoadingLayout = mLoadingView?.findViewById(R.id.fullscreenLoadingLayout)
        }

        mLoadingView?.visibility = View.VISIBLE
        // The drawable resource and background colour are read at this moment and passed to
        // FullscreenLoadingLayout.
        mLoadingLayout?.showLoading(mLoadingAnimDrawableRes, mLoadingBgColor)
        mLoadingLayout?.startAnimation()
    }

    /**
     * Every show method runs this first, so at most one overlay is visible at a time. Loading is
     * hidden without the fade here.
     */
    open fun hideAllUI() {
        fadeLoading(false)
        hideEmpty()
        hideBadNet()
        hideError()
    }

    override fun showError() {
        hideAllUI()
        findViewById<ViewStub?>(R.id.ui_vs_error)?.apply {
            mErrorView = inflate()
            mErrorView?.setBackgroundColor(mDefaultBgColor)
            mIvError = mErrorView?.findViewById(R.id.ivError)
            mTvError = mErrorView?.findViewById(R.id.tvError)
            mErrorBtnReload = mErrorView?.findViewById(R.id.btnReload)
        }

        mErrorView?.visibility = View.VISIBLE
        mIvError?.setImageResource(mErrorImgDrawableRes)
        mTvError?.text = mErrorText
        mErrorBtnReload?.text = mErrorBtnText
        mErrorBtnReload?.visibility = if (mIsErrorBtnVisible) View.VISIBLE else View.GONE
        // The error button follows the same flow as the empty button: clicks are disabled, the
        // callback is invoked, and clicks are re-enabled 1000 ms later.
        mErrorBtnReload?.let { btn ->
            // 点击后 1 秒内不再响应点击
            btn.setOnClickListener {
                btn.isClickable = false
                mErrorBtnClick?.invoke(it)
                btn.postDelayed({ btn.isClickable = true }, 1000)
            }
        }
    }

    override fun showBadNet() {
        hideAllUI()
        findViewById<ViewStub?>(R.id.ui_vs_bad_net)?.apply {
            mBadNetView = inflate()
            mBadNetView?.setBackgroundColor(mDefaultBgColor)
            mIvBadNet = mBadNetView?.findViewById(R.id.ivBadNet)
            mTvBadNet = mBadNetView?.findViewById(R.id.tvBadNet)
            mBtnReconnect = mBadNetView?.findViewById(R.id.btnReconnect)
        }

        mBadNetView?.visibility = View.VISIBLE
        mIvBadNet?.setImageResource(mBadNetImgDrawableRes)
        mTvBadNet?.text = mBadNetText
        mBtnReconnect?.text = mBadNetBtnText
        mBtnReconnect?.visibility = if (mIsBadNetBtnVisible) View.VISIBLE else View.GONE
        // The reconnect button follows the same flow, with mBadNetBtnClick as its callback.
        mBtnReconnect?.let { btn ->
            // 点击后 1 秒内不再响应点击
            btn.setOnClickListener {
                btn.isClickable = false
                mBadNetBtnClick?.invoke(it)
                btn.postDelayed({ btn.isClickable = true }, 1000)
            }
        }
    }

    open fun hideBadNet() {
        mBadNetView?.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the lambdas drops what they capture. If the view is attached again, the buttons
        // run no callback until the fields are reassigned.
        mEmptyBtnClick = null
        mBadNetBtnClick = null
        mErrorBtnClick = null
    }

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        // This routes the params overload to index 0 as well, so content added with layout params
        // also stays beneath the overlays.
        super.addView(view, 0, params)
    }

    override fun addView(view: View, width: Int, height: Int) {
        // FrameLayout's default params get the given width and height. The call then goes through
        // the params overload above, which places the view at index 0.
        val params = generateDefaultLayoutParams()
        params.width = width
        params.height = height
        addView(view, params)
    }
}
