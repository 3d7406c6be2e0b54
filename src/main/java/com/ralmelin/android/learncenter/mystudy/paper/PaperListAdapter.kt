/*
 * Shows a list of Paper records as test rows followed by one footer row, and opens
 * TestInfoActivity when a row or its tvStart view is tapped. getItemCount adds one slot past the
 * data. getItemViewType marks that last position as 258 and every other position as 259, and
 * onBindViewHolder dispatches on that type to either bindTestItem or the footer visibility check.
 * The constructor's listType chooses which date, badge, score and result views a row shows, and
 * openTestDetail reuses it to pick the page type and the analytics state. showFooter is set from
 * outside through setShowFooter and is read only when the footer is bound.
 */
package com.ralmelin.android.learncenter.mystudy.paper

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.def.TestCount
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper
import com.ralmelin.android.ui.bury.addBury
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * mData is only read by index here. listType is compared against 100, 101 and 102; any other value
 * binds only the padding, cover, title, test count and click listeners.
 */
class PaperListAdapter(private val mData: List<Paper>, private val listType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * One span instance is shared by every score text this adapter builds.
         */
        private val green = ForegroundColorSpan(Color.parseColor("#46AE84"))
        /**
         * Shared formatter that produces a four-digit year, dot-separated month and day, then
         * 24-hour hours and minutes.
         */
        private val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA)
        /**
         * Resolved once, when the companion is first used, and shown in place of any null or
         * non-positive start or end time.
         */
        private val str_no_restrictions = getStringById(R.string.exam_time_no_restrictions)
    }

    /**
     * Holds only the span built most recently; each score bind overwrites it before assigning it
     * to that row's tvScore.
     */
    private var scoreSs: SpannableString? = null

    @SuppressLint("SetTextI18n")
    private fun bindTestItem(holder: TestViewHolder, position: Int) {
        val itemView = holder.itemView
        val context = itemView.context
        // Start and end padding are read back so that only top and bottom change. Position 0 gets
        // 12.5dp on top instead of 5dp, and the last data row gets 8.5dp below instead of 1dp.
        // With a single paper, both apply to the same row.
        val rowTopPadding = DisplayUtil.dpToPx(context, 5)
        val rowBottomPadding = DisplayUtil.dpToPx(context, 1)
        val paddingStart = holder.itemView.paddingStart
        val paddingEnd = holder.itemView.paddingEnd
        holder.itemView.setPadding(
            paddingStart,
            if (position == 0) DisplayUtil.dpToPxFloat(context, 12.5f).toInt() else rowTopPadding,
            paddingEnd,
            if (position == mData.size - 1)
                DisplayUtil.dpToPxFloat(
                    context, 8.5f).toInt()
            else rowBottomPadding
        )
        val paper = mData[position]
        // The cover is rounded with a 4dp radius, and image_default_train is passed as the default
        // drawable.
        ImageLoader.loadRoundedImage(
            context,
            paper.image,
            holder.itemView.findViewById<ImageView>(R.id.ivCover),
            DisplayUtil.dpToPx(context, 4),
            R.drawable.image_default_train
        )
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = paper.name
        val startTime = paper.startTime
        val endTime = paper.endTime
        // For listType 100, the start and end lines are joined with a newline, and each missing or
        // non-positive time prints str_no_restrictions instead of a date.
        if (listType == 100) {
            holder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = sequenceOf(
                context.getString(R.string.exam_item_start, if (startTime != null && startTime > 0) sdf.format(Date(startTime)) else str_no_restrictions),
                context.getString(R.string.exam_item_end, if (endTime != null && endTime > 0) sdf.format(Date(endTime)) else str_no_restrictions)
            ).joinToString("\n")
            // An examStatusType of 100 gets the grey about_to_start badge; any other value gets
            // the yellow not-started badge.
            if (paper.examStatusType == 100) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = getStringById(R.string.about_to_start)
                holder.itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ic_badge_grey)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = getStringById(R.string.exam_badge_not_start)
                holder.itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ic_badge_yellow)
            }
            holder.itemView.findViewById<TextView>(R.id.tvScore).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvResult).visibility = View.GONE

        } else if (listType == 101) {
            holder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = sequenceOf(
                context.getString(R.string.exam_item_start, if (startTime != null && startTime > 0) sdf.format(Date(startTime)) else str_no_restrictions),
                context.getString(R.string.exam_item_end, if (endTime != null && endTime > 0) sdf.format(Date(endTime)) else str_no_restrictions)
            ).joinToString("\n")
            // For listType 101, the score and result views are shown and tvStart is hidden.
            holder.itemView.findViewById<TextView>(R.id.tvScore).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvResult).visibility = View.VISIBLE

            holder.itemView.findViewById<TextView>(R.id.tvStart).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = getStringById(R.string.exam_complete_exam)
            holder.itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ic_badge_green)

            // A type of 100 shows acquireCount and 101 shows acquireScore; any other type leaves
            // the tvScore text as it was.
            if (paper.type == 100) {
                val scoreTxt = context.getString(R.string.exam_item_my_count, paper.acquireCount.toString())
                // Green starts just after the first ':'. For a text like "Score:85", the colon is
                // at index 5, so indices 6 to 8 turn green. With no ':', indexOf gives -1 and the
                // whole text is green.
                scoreSs = SpannableString(scoreTxt).apply {
                    setSpan(green, scoreTxt.indexOf(":") + 1, scoreTxt.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                holder.itemView.findViewById<TextView>(R.id.tvScore).text = scoreSs
            } else if (paper.type == 101) {
                val scoreTxt = context.getString(R.string.exam_item_my_score, paper.acquireScore.toString())
                scoreSs = SpannableString(scoreTxt).apply {
                    setSpan(green, scoreTxt.indexOf(":") + 1, scoreTxt.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                holder.itemView.findViewById<TextView>(R.id.tvScore).text = scoreSs
            }

            // Only 100 and 101 set tvResult's text and colour; other values set neither.
            if (paper.paperSuccessType == 100) {
                holder.itemView.findViewById<TextView>(R.id.tvResult).text = getStringById(R.string.exam_item_state_passed)
                holder.itemView.findViewById<TextView>(R.id.tvResult).setTextColor(Color.parseColor("#88CE4F"))
            } else if (paper.paperSuccessType == 101) {
                holder.itemView.findViewById<TextView>(R.id.tvResult).text = getStringById(R.string.exam_item_state_failed)
                holder.itemView.findViewById<TextView>(R.id.tvResult).setTextColor(Color.parseColor("#999999"))
            }

        } else if (listType == 102) {
            // For listType 102, only the end time is shown, and the result always reads failed.
            holder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = context.getString(R.string.exam_item_end, if (endTime != null && endTime > 0) sdf.format(Date(endTime)) else str_no_restrictions)

            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = getStringById(R.string.exam_badge_closed)
            holder.itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.ic_badge_red)
            holder.itemView.findViewById<TextView>(R.id.tvScore).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvStart).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvResult).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvResult).text = getStringById(R.string.exam_item_state_failed)
        }
        // Hidden for 102. Otherwise it shows haveExamCount next to the label that
        // TestCount.Convertor gives for trainCount.
        holder.itemView.findViewById<TextView>(R.id.tvTestCount).visibility = if (listType == 102) View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvTestCount).text = context.getString(R.string.exam_item_times, paper.haveExamCount.toString(), TestCount.Convertor.restrictionLabel(paper.trainCount))
        // Both listeners ignore further clicks for one second
        holder.itemView.findViewById<TextView>(R.id.tvStart).setOnClickListener {
            it.isClickable = false
            // The tvStart click reports btn_type "btn"; the row click below relies on the default
            // "no_btn".
            openTestDetail(it, paper, "btn")
            it.postDelayed({ it.isClickable = true }, 1000)
        }
        holder.itemView.setOnClickListener {
            it.isClickable = false
            openTestDetail(it, paper)
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 259 and any unknown type both inflate the test row; 258 is the footer, which has no
            // holder class of its own.
            259 -> TestViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_test, parent, false))
            258 -> object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_common_footer, parent, false)) {}
            else -> TestViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_test, parent, false))
        }
    }

    /**
     * pageType passes 100 and 102 through unchanged. For any other list type, paperSuccessType 100
     * maps to 103, 101 maps to 104 and anything else to 0. For example, listType 101 with
     * paperSuccessType 101 sends 104.
     */
    private fun openTestDetail(view: View, paper: Paper, btnType: String = "no_btn") {
        val context = view.context
        val intent = Intent(context, TestInfoActivity::class.java)
        val pageType = when {
            (listType == 100 || listType == 102) -> listType
            paper.paperSuccessType == 100 -> 103
            paper.paperSuccessType == 101 -> 104
            else -> 0
        }
        // The second TestParam argument is 101 for every row, whatever the list type.
        intent.putExtra("obj",
            TestInfoActivity.TestParam(paper.id, 101))
        intent.putExtra("intData", pageType)
        // The activity starts before the analytics step, so a listType outside 100 to 102 still
        // opens it; the else -> return below only skips the event.
        context.startActivity(intent)
        val state = when (listType) {
            100 -> "wait"
            101 -> "complete"
            102 -> "invalid"
            else -> return
        }
        // test_id is taken from paperId, while the intent above uses paper.id.
        context.addBury("xzy_num_studypage_mytest_testDetail_click", mapOf(
            "btn_type" to btnType,
            "test_name" to paper.name,
            "test_id" to paper.paperId.toString(),
            "test_state" to state,
        ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the position's type rather than on the holder's class.
        when (getItemViewType(position)) {
            259 -> bindTestItem(holder as TestViewHolder, position)
            // The footer stays gone while mData is empty, whatever showFooter says.
            258 -> holder.itemView.visibility = if (mData.isNotEmpty() && showFooter) View.VISIBLE else View.GONE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position mData.size is one past the data. With 3 papers, positions 0 to 2 return 259 and
        // position 3 returns 258.
        return if (position == mData.size) 258 else 259
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still reports a count of 1.
        return mData.size + 1
    }

    private var showFooter = false

    /**
     * Only stores the flag. Nothing here notifies the adapter, so the footer picks up the change
     * the next time it is bound.
     */
    fun setShowFooter(show: Boolean) {
        showFooter = show
    }

    /**
     * Keeps no view references, so bindTestItem looks up every view with findViewById on each
     * bind.
     */
    inner class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
