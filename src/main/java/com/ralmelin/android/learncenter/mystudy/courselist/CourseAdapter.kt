/*
 * Binds a list of MyCourse entries into course cards followed by one footer row, and passes taps
 * to an OnItemClickListener. onBindViewHolder uses getItemViewType to tell the two row kinds
 * apart, treating the position just past the data as the footer. Course rows go through
 * bindCourse, which picks labels, button, progress bar and percentage from the pair allotStatus
 * and status. freezeCourse, resumeCourse and removeCourse edit the shared mData list in place and
 * then notify RecyclerView, so the next bind shows the new state.
 */
package com.ralmelin.android.learncenter.mystudy.courselist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse
import kotlin.math.min

/**
 * The adapter keeps the list it is given and edits that same list in place, so the caller's list
 * and the displayed rows change together.
 */
class CourseAdapter(private val mData: ArrayList<MyCourse>, private val mListener: OnItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    private fun bindCourse(holder: TestViewHolder, position: Int) {
        val context = holder.itemView.context
        val course = mData[position]
        holder.titleView.text = course.name
        val images = course.images
        // A null or empty image list loads an empty path, with image_default_train passed as the
        // default drawable; corners are rounded by 4 dp in every case.
        if (images != null) {
            if (images.isNotEmpty()) {
                ImageLoader.loadRoundedImage(context, images[0], holder.logoView, DisplayUtil.dpToPx(context, 4), R.drawable.image_default_train)
            } else {
                ImageLoader.loadRoundedImage(context, "", holder.logoView, DisplayUtil.dpToPx(context, 4), R.drawable.image_default_train)
            }
        } else {
            ImageLoader.loadRoundedImage(context, "", holder.logoView, DisplayUtil.dpToPx(context, 4), R.drawable.image_default_train)
        }
        holder.dateView.text = course.periodDisplay
        val status = course.status
        when (course.allotStatus) {
            100 -> {// 未开始
                holder.progressBar.visibility = View.GONE
                holder.scheduleView.visibility = View.GONE
                holder.learnButton.visibility = View.VISIBLE
                // For allotStatus 100 the button is always disabled. Status 105 then hides it and
                // shows the frozen label instead of the start text.
                holder.learnButton.isEnabled = false
                if (status != 105) {
                    holder.learnButton.visibility = View.VISIBLE
                    holder.learnButton.text = getStringById(R.string.study_btn_start)
                    holder.statusView.text = getStringById(R.string.study_tab_not_started)
                } else {
                    holder.learnButton.visibility = View.GONE
                    holder.statusView.text = getStringById(R.string.course_status_frozen)
                }
            }
            101 -> {
                holder.progressBar.visibility = View.VISIBLE
                // The bar works in raw class hours, while the text below shows a rounded-down
                // percentage.
                holder.progressBar.max = course.classHourTotal
                holder.progressBar.progress = course.classHourLearn
                // Hours are divided as doubles and capped at 1.0 before scaling. For example, 3 of
                // 8 gives 0.375, shown as 37%, and 10 of 8 caps at 100%. A total of 0 with 0
                // learned gives NaN, which toInt turns into 0%.
                val progress = (min(1.0, course.classHourLearn / course.classHourTotal.toDouble()) * 100).toInt()
                holder.scheduleView.visibility = View.VISIBLE
                holder.scheduleView.text =
                    (progress).toString() + "%"

                // Under allotStatus 101, only status 100 and 101 enable the button, with start or
                // continue text. Status 104 also hides the bar and percentage shown just above.
                when (status) {
                100 -> {// 未开始
                    holder.statusView.text = getStringById(R.string.study_tab_underway)
                    holder.learnButton.visibility = View.VISIBLE
                    holder.learnButton.isEnabled = true
                    holder.learnButton.text = getStringById(R.string.study_btn_start)
                    holder.stateView.visibility = View.GONE
                    holder.stateView.text = getStringById(R.string.study_tab_not_started)
                    holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                }
                101 -> {// 学习中
                    holder.statusView.text = getStringById(R.string.study_tab_underway)
                    holder.learnButton.visibility = View.VISIBLE
                    holder.learnButton.isEnabled = true
                    holder.learnButton.text = getStringById(R.string.study_btn_continue)
                    holder.stateView.visibility = View.GONE
                    holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                }
                103 -> {// 结训
                    holder.statusView.text = getStringById(R.string.study_tab_underway)
                    holder.learnButton.visibility = View.GONE
                    holder.stateView.visibility = View.GONE
                    holder.stateView.text = getStringById(R.string.course_state_passed)
                    holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_course_pass))
                }
                104 -> {// 结训
                    holder.statusView.text = getStringById(R.string.study_tab_closed)
                    holder.learnButton.visibility = View.GONE
                    holder.stateView.visibility = View.GONE
                    holder.stateView.text = getStringById(R.string.course_state_failed)
                    holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                    holder.progressBar.visibility = View.GONE
                    holder.scheduleView.visibility = View.GONE
                }
                    // Status 105 is what freezeCourse sets; resumeCourse moves the row back to
                    // 101/101, which is the continue case above.
                    105 -> {
                        holder.statusView.text = getStringById(R.string.course_status_frozen)
                        holder.learnButton.visibility = View.GONE
                        holder.stateView.visibility = View.GONE
                    }
                else -> {// 未知
                        holder.learnButton.visibility = View.GONE
                        holder.stateView.visibility = View.GONE
                    }
                }
            }
            102 -> {// 结训
                holder.statusView.text = getStringById(R.string.study_tab_closed)
                holder.learnButton.visibility = View.GONE
                // For allotStatus 102 the button is always hidden, and progress appears only for
                // status 103, using the same capped percentage.
                when(status) {
                    100 -> {// 未开始
                        holder.stateView.visibility = View.GONE
                        holder.stateView.text = getStringById(R.string.study_tab_not_started)
                        holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                        holder.progressBar.visibility = View.GONE
                        holder.scheduleView.visibility = View.GONE
                    }
                    101 -> {// 学习中
                        holder.stateView.visibility = View.GONE
                        holder.stateView.text = getStringById(R.string.course_status_learning)
                        holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                        holder.progressBar.visibility = View.GONE
                        holder.scheduleView.visibility = View.GONE
                    }
                    103 -> {// 结训
                        holder.stateView.visibility = View.GONE
                        holder.stateView.text = getStringById(R.string.course_state_passed)
                        holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_course_pass))
                        holder.progressBar.visibility = View.VISIBLE
                        holder.progressBar.max = course.classHourTotal
                        holder.progressBar.progress = course.classHourLearn
                        val progress = (min(1.0, course.classHourLearn / course.classHourTotal.toDouble()) * 100).toInt()
                        holder.scheduleView.visibility = View.VISIBLE
                        holder.scheduleView.text = (progress).toString() + "%"
                    }
                    104 -> {// 结训
                        holder.stateView.visibility = View.GONE
                        holder.stateView.text = getStringById(R.string.course_state_failed)
                        holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.color_99))
                        holder.progressBar.visibility = View.GONE
                        holder.scheduleView.visibility = View.GONE
                    }
                    else -> {
                        holder.stateView.visibility = View.GONE
                        holder.progressBar.visibility = View.GONE
                        holder.scheduleView.visibility = View.GONE
                    }
                }
            }
        }
        // Listeners are replaced on every bind and capture this bind's course, but they read the
        // position at tap time. A row shifted by removeCourse therefore reports its current index.
        // NO_POSITION drops the tap.
        holder.learnButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                // Clickable stays off for 1000 ms to ignore repeated taps. The extra "btn"
                // argument lets the listener tell a button tap from a row tap.
                holder.learnButton.isClickable = false
                mListener.onItemClick(course, holder.logoView, holder.statusView, pos, "btn")
                holder.learnButton.postDelayed(
                        { holder.learnButton.isClickable = true }, 1000)

            }
        })
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                holder.rootView.isClickable = false
                // The row tap uses the same 1000 ms guard but calls the four-argument form without
                // "btn".
                mListener.onItemClick(course, holder.logoView, holder.statusView, pos)
                holder.rootView.postDelayed(
                        { holder.rootView.isClickable = true }, 1000)

            }
        })

    }

    override fun getItemViewType(position: Int): Int {
        // getItemCount is mData.size + 1, so position mData.size is always the footer; with an
        // empty list, position 0 is the footer.
        return if (position == mData.size) {
            TYPE_FOOTER_NORMAL
        } else TYPE_ITEM_COURSE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER_NORMAL -> object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.layout_item_common_footer, parent, false
                    )) {

            }
            TYPE_ITEM_COURSE -> TestViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.layout_item_course, parent, false))
            else -> TestViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.layout_item_course, parent, false))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_FOOTER_NORMAL -> {
                // The footer stays GONE for an empty list, even when footerVisible is true.
                holder.itemView.visibility =
                        if (!mData.isEmpty() && footerVisible) View.VISIBLE else View.GONE
            }
            TYPE_ITEM_COURSE -> {
                // onCreateViewHolder builds a TestViewHolder for this view type, which is what the
                // cast relies on.
                bindCourse(holder as TestViewHolder, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size + 1
    }

    /**
     * Child views are looked up once when the holder is created, and reused on every later bind.
     */
    inner class TestViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val logoView: ImageView = rootView.findViewById(R.id.ivlogo)
        val statusView: TextView = rootView.findViewById(R.id.tvcoursestatus)
        val titleView: TextView = rootView.findViewById(R.id.tvtitle)
        val dateView: TextView = rootView.findViewById(R.id.tvdate)
        val stateView: TextView = rootView.findViewById(R.id.tvstatus)
        val learnButton: Button = rootView.findViewById(R.id.btnlearn)
        val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
        val scheduleView: TextView = rootView.findViewById(R.id.tv_schedule)

        init {
            // The listener removes itself, so the check runs only on the first global layout after
            // this holder is created. Titles over three lines are cut at the end of the third
            // line, minus three characters for the "...". For example, if line three ends at
            // offset 60, characters 0 to 56 are kept and "..." is appended.
            titleView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val lineCount = titleView.lineCount
                    if (lineCount > 3) {
                        val builder = StringBuilder()
                        val lastIndex = titleView.layout.getLineEnd(2)
                        val subSequence: CharSequence = titleView.text.subSequence(0, lastIndex - 3)
                        builder.append(subSequence)
                        builder.append("...")
                        titleView.text = builder.toString()
                    }
                }
            })
        }
    }

    /**
     * This flag is read only when the footer binds. setFooterVisible does not notify, so a change
     * appears on the footer's next bind.
     */
    private var footerVisible = false

    fun freezeCourse(position: Int) {
        // Only status changes and allotStatus stays as is. Rows with allotStatus 100 or 101 show
        // the frozen label, and rows with 102 fall to their else case.
        mData[position].status = 105
        notifyItemChanged(position)
    }

    fun resumeCourse(position: Int) {
        // Only a frozen row is resumed, and both fields are set so it binds as in-progress with
        // the continue button.
        if (mData[position].status == 105) {
            mData[position].allotStatus = 101
            mData[position].status = 101
            notifyItemChanged(position)
        }
    }

    fun removeCourse(position: Int) {
        // Every later position shifts down by one, footer included; the click handlers read
        // adapterPosition at tap time, so they see the shifted index.
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
    }

    companion object {
        // view types: footer after the last course, and a course item
        private const val TYPE_FOOTER_NORMAL = 258
        /**
         * CourseDecoration compares against the literal 259, so changing this value also means
         * changing it there.
         */
        private const val TYPE_ITEM_COURSE = 259
    }
}
