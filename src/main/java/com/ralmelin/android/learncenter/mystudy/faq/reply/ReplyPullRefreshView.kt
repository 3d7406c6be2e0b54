/*
 * Turns a pull-to-refresh list into a reply screen by replacing the parent's children with
 * layout_reply_pull_refresh. The layout's RecyclerView becomes the list and its DefaultUILayout
 * becomes mDelegate. bindIssueDetail fills the issue header inside that layout from an
 * IssueDetailVO and looks up each child by id through getCachedView, so repeated binds skip
 * findViewById. Both constructors run initView, so mDelegate and the list are set before any other
 * call.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.widget.refresh.PullRefreshRecyclerListView
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.adapter.CommonImageGridAdapter
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.FAQTagAdapter
import com.ralmelin.android.ui.DefaultUILayout
import com.ralmelin.android.ui.ext.dpToPx
import com.ralmelin.android.ui.ext.getScreenWidth
import com.zhy.view.flowlayout.TagFlowLayout

class ReplyPullRefreshView : PullRefreshRecyclerListView {

    /**
     * Stays null if the inflated layout has no recycler_view. In that case setAdapter does nothing
     * and getListView returns null.
     */
    private var recyclerView: RecyclerView? = null
    lateinit var mDelegate: DefaultUILayout

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun hasListView(): Boolean = this.recyclerView != null

    protected fun initView(context: Context) {
        // Clears any children the parent created, so only the inflated layout stays under this
        // view.
        removeAllViews()

        val view = LayoutInflater.from(context).inflate(R.layout.layout_reply_pull_refresh, this)
        mDelegate = view.findViewById(R.id.default_ui_layout)
        // Gives the delegate at least 420 dp of height, even when it has little content.
        mDelegate.minimumHeight = dpToPx(420)
        recyclerView = view.findViewById(R.id.recycler_view)
        val tvMessage = view.findViewById<TextView>(R.id.textViewMessage)

        setPrimaryColors(*intArrayOf(-1))
    }

    /**
     * Calls to this and setEmptyViewTextColor are ignored. Empty-state text keeps the styling set
     * in the layout.
     */
    override fun setEmptyViewTextSize(emptyViewTextSize: Int) {
    }

    override fun setEmptyViewTextColor(color: Int) {
    }

    override fun getListView(): RecyclerView? = recyclerView

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // The null check keeps the adapter from being set when no list was found.
        if (hasListView()) recyclerView!!.adapter = adapter
    }

    /**
     * Created on first use. It maps view ids to the results of findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun bindIssueDetail(vo: IssueDetailVO) {
        ImageLoader.loadWithPlaceholder(
            context,
            vo.avatar,
            getCachedView(R.id.ivAvatar) as ImageView?,
            R.drawable.image_avatar_default_teacher_man
        )
        (getCachedView(R.id.tvName) as TextView).text = vo.name
        (getCachedView(R.id.tvDesc) as TextView).text = vo.content

        /** 图片 **/
        val pictures = vo.photos
        // The grid's layout manager and adapter are replaced only when photos exist. For null or
        // empty photos the old adapter stays but is hidden below.
        if (pictures?.isNotEmpty() == true) {
            (getCachedView(R.id.rvPhotos) as RecyclerView).apply {
                layoutManager = GridLayoutManager(context, 3)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                adapter = CommonImageGridAdapter(
                    ArrayList(pictures),
                    null,
                    ((context as Activity).getScreenWidth() - dpToPx(93)) / 3,
                    true
                )
            }
        }

        // The !! and the casts assume every header id exists in the inflated layout. A missing id
        // throws here.
        getCachedView(R.id.rvPhotos)!!.visibility =
            if (pictures?.isNotEmpty() == true) View.VISIBLE else View.GONE

        /** 标签 **/
        val tags = vo.tags
        // Same pattern as the photos: the adapter is replaced only for a non-empty list, and
        // visibility decides what is shown.
        if (tags?.isNotEmpty() == true) {
            (getCachedView(R.id.tflTags) as TagFlowLayout).adapter =
                FAQTagAdapter(vo.tags!!)
        }
        getCachedView(R.id.tflTags)!!.visibility =
            if (tags?.isEmpty() != false) View.GONE else View.VISIBLE

        /** 课程及课时 **/
        (getCachedView(R.id.tvCourseNameAndClassHourName) as TextView).text =
            vo.source

        /** 时间 **/
        (getCachedView(R.id.tvTime) as TextView).text = vo.time

        /** 回复及浏览量 **/
        (getCachedView(R.id.tvRepliedCount) as TextView).text =
            vo.repliedCount.toString()
        (getCachedView(R.id.tvBrowsedCount) as TextView).text =
            vo.browsedCount.toString()
        (getCachedView(R.id.tvRepliedCountTitle) as TextView).text =
            vo.repliedCountText
    }

    /**
     * Returns the view for id and searches the hierarchy only on a cache miss.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var cachedView = viewCache!![id]
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call instead of staying null.
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }

        return cachedView
    }
}
