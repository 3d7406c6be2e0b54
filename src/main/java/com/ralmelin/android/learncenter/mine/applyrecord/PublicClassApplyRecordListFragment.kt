/*
 * Shows a paged list of the trainee's public-class sign-up records, filtered by the type given to
 * newInstance. loadData requests a page from MineApi on the main dispatcher through
 * handleNetworkDefaultUI, maps each DTO into a view object with transform, and then replaces or
 * appends the rows in the private adapter. The adapter reserves one trailing row for a footer,
 * whose visibility follows the flag set by setShowFooter before each data change. Tapping a row
 * opens the detail screen, posts a click event through addBury, and disables the row for one
 * second.
 */
package com.ralmelin.android.learncenter.mine.applyrecord

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.MineApi
import com.ralmelin.android.learncenter.common.net.dto.PublicClassApplyRecordDTO
import com.ralmelin.android.learncenter.discover.pubdetail.PublicClassDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Describe 公开课列表
 * @Package com.ralmelin.android.learncenter.mine.applyrecord
 */
internal class PublicClassApplyRecordListFragment : DefaultUIRecyclerFragment() {

    /**
     * Holds the type filter read in initView; -1 means no filter, and the API then receives null
     * instead of a type.
     */
    private var recordType: Int = 0
    private var adapter: PublicClassApplyRecordAdapter? = null

    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_course
    }

    override fun getEmptyText(): String {
        return getStringById(R.string.public_class_no_apply_record_tips)
    }

    private fun setWindowBackground() {
        activity?.window?.setBackgroundDrawableResource(R.drawable.selector_color_bg_f8)
    }

    override fun initView(view: View) {
        super.initView(view)
        arguments?.apply {
            // A fragment created without newInstance has no "type" argument, gets -1 here and so
            // loads records of every type.
            recordType = getInt("type", -1)
        }
        adapter = PublicClassApplyRecordAdapter(ArrayList<PublicClassApplyRecordVO>(), object : OnRecordClickListener{
            override fun onRecordClick(view: ImageView, id: Long) {
                // Throws if the fragment is no longer attached to an activity when the row is
                // tapped.
                PublicClassDetailActivity.start(this@PublicClassApplyRecordListFragment.activity!!, view, id)
            }
        })
        recyclerView?.apply {
            setBackgroundColor(Color.parseColor("#F8F8F8"))
            this.adapter = this@PublicClassApplyRecordListFragment.adapter
            layoutManager = LinearLayoutManager(this@PublicClassApplyRecordListFragment.activity)
        }
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // When updatePageNum returns false, no request is made and the list stays as it is.
        if (!updatePageNum(isRefresh)) {
            return
        }
        lifecycleScope.launch (Dispatchers.Main) {
            // The ?.let below skips any adapter update when this call yields null.
            handleNetworkDefaultUI<PublicClassApplyRecordDTO>({
                return@handleNetworkDefaultUI MineApi.getApi().traineeSignUpList(getOrCreatePageInfo().pageNum,
                        getOrCreatePageInfo().size,
                        if (recordType == -1) null else recordType)
            })?.let { data ->
                adapter?.apply {
                    val records = ArrayList<PublicClassApplyRecordVO>(data.size)
                    data.forEach {
                        records.add(it.transform())
                    }
                    // The footer flag is set before replaceData or appendData because both call
                    // notifyDataSetChanged, which rebinds the footer with the new value; the
                    // footer is requested once the page info reports no more data.
                    setShowFooter(!getOrCreatePageInfo().hasMoreData())
                    if (isRefresh) {
                        replaceData(records)
                    } else {
                        appendData(records)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setWindowBackground()
    }

    /**
     * Keeps one shared mutable list of records and always reports one extra position after the
     * last record for the footer.
     */
    private class PublicClassApplyRecordAdapter(
        private val mData: MutableList<PublicClassApplyRecordVO>,
        private val mListener: OnRecordClickListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            /**
             * These two view types only need to differ from each other; getItemViewType returns
             * nothing else.
             */
            private const val FOOTER_TYPE = 0x0102
            private const val ITEM_TYPE = 0x0103
        }

        /**
         * Read only when the footer row is bound, so changing it has no visible effect until the
         * next rebind.
         */
        private var showFooter: Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                FOOTER_TYPE -> {
                    return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_common_footer, parent, false)){}
                }
                ITEM_TYPE -> {
                    return PCHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_public_class_record, parent, false))
                }
                else -> {
                    // Any unknown view type falls back to the record layout, so a PCHolder is
                    // always returned for non-footer rows.
                    return PCHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_public_class_record, parent, false))
                }
            }
        }

        private fun covertNormal(holder: PCHolder, position: Int) {
            val vo = mData[position]
            val context = holder.itemView.context
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // Holders are recycled, so non-first rows must reset the margin and padding to 0;
                // otherwise a holder first bound at position 0 and later reused at position 3
                // would keep its 15dp top spacing.
                topMargin = if (position == 0) DisplayUtil.dp2px(context, 15) else 0
                holder.itemView.layoutParams = this
            }
            holder.itemView.setPadding(holder.itemView.paddingStart,
                    if (position == 0) DisplayUtil.dp2px(context, 15) else 0,
                    holder.itemView.paddingEnd,
                    holder.itemView.paddingBottom)
            ImageLoader.loadImage(context, vo.coverUrl, holder.headImage, R.drawable.image_default_train)
            holder.nameView.text = vo.name
            holder.duringView.text = vo.dateRange
            holder.signUpTimeView.text = vo.applyTime
            holder.checkTimeView.text = vo.auditTime
            holder.statusView.apply {
                setTextColor(vo.statusColor)
                text = vo.statusText
            }
            // Clicks are blocked for one second to avoid opening the detail twice
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    holder.itemView.isClickable = false
                    mListener.onRecordClick(holder.headImage, vo.id)
                    reportClick(view, vo)
                    holder.itemView.postDelayed({
                        holder.itemView.isClickable = true
                    }, 1000)
                }

            })
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 records, positions 0 to 2 are records and position 3 (equal to mData.size) is
            // the footer.
            return if (position == mData.size) {
                FOOTER_TYPE
            } else ITEM_TYPE
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                FOOTER_TYPE -> {
                    // The footer stays hidden on an empty list even when showFooter is set,
                    // so the empty state is not topped by a footer.
                    holder.itemView.visibility =
                        if (mData.isNotEmpty() && showFooter) View.VISIBLE else View.GONE
                }
                ITEM_TYPE -> {
                    covertNormal(holder as PCHolder, position)
                }
            }
        }

        internal fun replaceData(data: List<PublicClassApplyRecordVO>) {
            // The identity check prevents clear() from emptying the source list when the adapter's
            // own list is passed in, which would leave no data for addAll to copy.
            if (mData !== data) {
                mData.clear()
                mData.addAll(data)
            }
            notifyDataSetChanged()
        }

        internal fun appendData(list: List<PublicClassApplyRecordVO>?) {
            // A null or empty page leaves the list untouched and triggers no refresh.
            if (list.isNullOrEmpty()) {
                // 没有更多数据
                return
            }
            mData.addAll(list)
            notifyDataSetChanged()
        }

        internal fun setShowFooter(showFooter: Boolean) {
            this.showFooter = showFooter
        }

        /**
         * 点击事件数据上报
         */
        private fun reportClick(view: View, vo: PublicClassApplyRecordVO) {
            val context = view.context
            // The event carries the course name, its id as a string and its course state.
            context?.addBury("xzy_num_regRecord_courseList_click", mapOf(
                "course_name" to vo.name,
                "course_id" to vo.id.toString(),
                "course_state" to vo.courseState
            ))
        }

        override fun getItemCount(): Int {
            // Always one more than the record count, so an empty list still has a count of 1: the
            // footer row, which onBindViewHolder hides.
            return mData.size + 1
        }

        private class PCHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headImage: ImageView = itemView.findViewById(R.id.iv_public_class_head_img)
            val nameView: TextView = itemView.findViewById(R.id.tv_public_class_name)
            val duringView: TextView = itemView.findViewById(R.id.tv_public_class_during)
            val signUpTimeView: TextView = itemView.findViewById(R.id.tv_sign_up_time)
            val checkTimeView: TextView = itemView.findViewById(R.id.tv_check_time)
            val statusView: TextView = itemView.findViewById(R.id.tv_public_class_apply_status)
        }
    }

    /**
     * Lets the adapter pass the tapped row's cover ImageView and record id back to the fragment,
     * which opens the detail activity.
     */
    private interface OnRecordClickListener {
        fun onRecordClick(view: ImageView, id: Long)
    }


    companion object {
        /**
         * Stores the type under "type", the key initView reads.
         */
        fun newInstance(type: Int) : PublicClassApplyRecordListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            return PublicClassApplyRecordListFragment().apply {
                arguments = bundle
            }
        }
    }
}
