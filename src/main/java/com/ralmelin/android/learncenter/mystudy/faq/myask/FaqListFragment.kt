/*
 * Shows a paged list of questions from FAQApi.api.myQuestionList and opens a question's detail
 * screen when a row is tapped. initView creates one ArrayList and hands it to the adapter, and
 * loadData later fills that same list in place, so the rows always reflect what loadData has
 * stored. Each row shows an avatar, a title with the submit time, a status badge and the content.
 * A tap goes through OnItemClickListemer, which opens QuestionDetailActivity and, only when the
 * fragment was created with argument 101, sends a tracking event through addBury.
 */
package com.ralmelin.android.learncenter.mystudy.faq.myask

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DateTime
import com.smart.android.utils.DisplayUtil
import com.smart.android.utils.RongGenerate
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.mystudy.faq.net.FAQApi
import com.ralmelin.android.learncenter.mystudy.faq.net.IssueDTO
import com.ralmelin.android.learncenter.mystudy.faq.reply.QuestionDetailActivity
import com.ralmelin.android.ui.DefaultUIRecyclerFragment
import com.ralmelin.android.ui.bury.addBury
import kotlinx.coroutines.launch

class FaqListFragment : DefaultUIRecyclerFragment() {

    interface OnItemClickListemer {
        fun onItemClick(view: View, item: IssueDTO, position: Int)
    }

    companion object {
        /**
         * A null value leaves "intData" out of the bundle; readIntArg then reads the -1 default
         * and returns null.
         */
        fun newInstance(intData:Int?): FaqListFragment {
            val bundle = Bundle()
            val fragment = FaqListFragment()
            if (null!=intData) {
                bundle.putInt("intData", intData)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: QuestionAdapter? = null
    private lateinit var mData:ArrayList<IssueDTO>
    /**
     * Returns null both when the key is missing and when -1 was stored, so passing -1 to
     * newInstance acts the same as passing null.
     */
    private fun readIntArg(): Int? {
        val res = arguments?.getInt("intData", -1)
        if (res == null || res == -1) {
            return null
        }
        return res
    }

    override fun getDefaultBgColor(): Int {
        return Color.parseColor("#F8F8F8")
    }

    override fun getEmptyImgRes(): Int {
        return R.drawable.ic_empty_no_question
    }

    override fun initView(view: View) {
        super.initView(view)
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // list and loadData changes it in place.
        mData = ArrayList<IssueDTO>()
        recyclerView?.run {
            layoutManager = LinearLayoutManager(view.context)
        }

        // Inside run, the bare adapter assignment sets RecyclerView.adapter, while apply stores
        // the same instance in the fragment's field; if recyclerView is null, neither is set and
        // later notifies do nothing.
        recyclerView?.run {
            //需要在点击上添加埋点，1000毫秒内不能重复点击
            val clickListener = object : OnItemClickListemer {
                override fun onItemClick(view: View, item: IssueDTO, position: Int) {
                    // The detail screen opens first, then tracking runs with this fragment's
                    // argument.
                    QuestionDetailActivity.start(view.context, item.issueId, null, -1)
                    trackAskClick(item, readIntArg())
                }
            }
            adapter = QuestionAdapter(mData, clickListener).apply {
                this@FaqListFragment.adapter = this
            }
        }
    }

    override fun loadData(isRefresh: Boolean) {
        super.loadData(isRefresh)
        // When updatePageNum returns false, no request is sent and the list stays as it is.
        if (!updatePageNum(isRefresh)) return
        this@FaqListFragment.lifecycleScope.launch {
            // A null result from handleNetworkDefaultUI becomes an empty list, so a failed page
            // adds no rows.
            val list = handleNetworkDefaultUI({
                FAQApi.api.myQuestionList(
                    page = getOrCreatePageInfo().pageNum,
                    size = getOrCreatePageInfo().size
                )
            }) ?: ArrayList<IssueDTO>()
            // A refresh replaces the rows, while a further page appends to them: 10 rows plus a
            // page of 10 gives 20.
            if (isRefresh) {
                mData.clear()
            }
            mData.addAll(list)
            // If the combined list is empty, the empty view shows and the adapter is not notified.
            if (mData.isEmpty()) {
                showEmpty()
            } else {
                showContent()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getEmptyText(): String? {
        return getStringById(R.string.no_questions_tips)
    }

    /**
     * The item count reads the fragment's shared list, so it grows as loadData appends to it.
     */
    class QuestionAdapter(private val mData:List<IssueDTO>, private val mListener:OnItemClickListemer) : RecyclerView.Adapter<QuestionAdapter.QHolder>() {

        override fun onBindViewHolder(holder: QHolder, position: Int) {
            holder.setData(position, mData[position])
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.faq_item_question, parent, false)
            return QHolder(view)
        }

        inner class QHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val logo: ImageView = v.findViewById(R.id.image_logo)
            private val title: TextView = v.findViewById(R.id.tvtitle)
            private val status: TextView = v.findViewById(R.id.tvstatus)

            private val content: TextView = v.findViewById(R.id.tvcontent)

            @SuppressLint("SetTextI18n")
            fun setData(position: Int, item: IssueDTO) {
                // With no avatar URL, a bitmap is generated from personName with a size of 25 dp
                // converted to pixels.
                if (!TextUtils.isEmpty(item.personAvatar)) {
                    ImageLoader.loadImage(logo.context, item.personAvatar, logo)
                } else {
                    logo.setImageBitmap(
                        RongGenerate.generateAvatar(
                            item.personName,
                            DisplayUtil.dip2px(logo.context, 25),
                            10
                        )
                    )
                }
                // The title is the formatted "submitted" string, then two spaces, then the
                // formatted createTime.
                title.text = title.context.getString(
                    R.string.who_submit_a_question,
                    item.personName
                ) + "  " + DateTime.formatDateTime(item.createTime)
                val resources = status.context.resources
                    // Status 100 shows the unanswered badge and 101 the gray answered badge, and
                    // any other value hides it; each visible branch sets VISIBLE again because a
                    // recycled holder may have been left GONE.
                    if (item.status == 100) {
                        status.visibility = View.VISIBLE
                        status.text = getStringById(R.string.questions_state_unanswered)
                        status.background =
                            resources.getDrawable(R.drawable.drawable_bg_app_bl_radius_6)
                        status.setTextColor(resources.getColor(R.color.white))
                    } else if (item.status == 101) {
                        status.visibility = View.VISIBLE
                        status.text = getStringById(R.string.questions_state_answered)
                        status.setTextColor(resources.getColor(R.color.color_99))
                        status.background =
                            resources.getDrawable(R.drawable.al_drawable_bg_gray_round)
                    } else{
                        status.visibility = View.GONE
                    }

                content.text = item.content
                // 点击后1000毫秒内不可再次点击
                itemView.setOnClickListener {
                    itemView.isClickable = false
                    mListener.onItemClick(it, item, position)
                    itemView.postDelayed({
                        itemView.isClickable = true
                    }, 1000)
                }
            }
        }
    }
    /**
     * Only logs when the argument is 101; status 100 is sent as "wait" and 101 as "answered", any
     * other status returns without logging, and null content is sent as an empty string.
     */
    private fun trackAskClick(dto: IssueDTO, integer: Int?) {
        when(integer) {
            101 -> {
                val map = mapOf<String,String>("ask_name" to (dto.content ?: ""),"ask_id" to dto.issueId.toString(),
                    "ask_state" to when(dto.status) {
                        100 -> "wait"
                        101 -> "answered"
                        else -> return
                    })
                addBury("xzy_num_mypage_myAsk_askList_click", map)
            }
        }
    }

}
