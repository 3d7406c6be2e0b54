/*
 * Shows study history as a list of day rows, each row holding its own nested list of that day's
 * records, drawn by a StudyRecordAdapter. Record clicks from any nested list are passed up through
 * one OnClickListener with the tapped cover image and course id. New pages of days arrive through
 * replaceData, which may clear the held list and then merges them so that a day split across two
 * pages stays one row. Every change ends with a full rebind.
 */
package com.ralmelin.android.learncenter.mine.studyrecord

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R

class StudyRecordInDayAdapter(
    private val dayRecords: MutableList<StudyDayRecordVO>,
    private val clickListener: OnClickListener
) : RecyclerView.Adapter<StudyRecordInDayAdapter.DayViewHolder>() {

    /**
     * Receives the clicks from every nested record list; this adapter does nothing else with them.
     */
    interface OnClickListener {
        fun onRecordClick(coverImageView: ImageView, optionalCourseId: Long)
    }


    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llRoot: View =
            itemView.findViewById(R.id.ll_root)
        private val point: View =
            itemView.findViewById(R.id.point)
        private val tvDate: TextView =
            itemView.findViewById(R.id.tv_date)
        private val timeline: View =
            itemView.findViewById(R.id.timeline)
        private val tvMonthAndYear: TextView =
            itemView.findViewById(R.id.tv_month_and_year)
        private val rvStudyRecordInDay: RecyclerView =
            itemView.findViewById(R.id.rv_study_record_in_day)

        fun getLlRoot(): View {
            return llRoot
        }

        fun getPoint(): View {
            return point
        }

        fun getRvStudyRecordInDay(): RecyclerView {
            return rvStudyRecordInDay
        }

        fun getTimeline(): View {
            return timeline
        }

        fun getTvDate(): TextView {
            return tvDate
        }

        fun getTvMonthAndYear(): TextView {
            return tvMonthAndYear
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_study_record, parent, false)
        return DayViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return this.dayRecords.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val dayRecord: StudyDayRecordVO = this.dayRecords[position] ?: return
        val context: Context = holder.itemView.context
        // Only the first row gets the 15dp top padding. The else branch resets it, because a
        // recycled holder that once showed row 0 would otherwise keep that padding.
        if (position == 0) {
            val marginTop: Int = DisplayUtil.dp2px(context, 15)
            holder.getLlRoot().setPadding(0, marginTop, 0, 0)
        } else {
            holder.getLlRoot().setPadding(0, 0, 0, 0)
        }
        // The connecting line is hidden on the last day so it does not run past the end. It is set
        // on every bind for the same recycling reason.
        holder.getTimeline().setVisibility(if (position == this.dayRecords.size - 1) View.GONE else View.VISIBLE)
        holder.getPoint().setBackgroundResource(
            if (dayRecord.today)
                R.drawable.shape_study_record_today_point
            else
                R.drawable.shape_study_record_past_day_point
        )
        holder.getTvDate().setText(dayRecord.date)
        holder.getTvDate().setTextSize(dayRecord.dateTextSize.toFloat())
        holder.getTvMonthAndYear().setText(dayRecord.dayName)
        // A fresh nested adapter and layout manager are built on every bind. The nested listener
        // only forwards to the outer clickListener.
        val adapter = StudyRecordAdapter(
            dayRecord.records,
            object : StudyRecordAdapter.OnClickListener {
                override fun onItemClick(coverImageView: ImageView, optionalCourseId: Long) {
                    clickListener.onRecordClick(coverImageView, optionalCourseId)
                }
            })
        holder.getRvStudyRecordInDay().setAdapter(adapter)
        holder.getRvStudyRecordInDay().setLayoutManager(LinearLayoutManager(context))
    }

    /**
     * When data is the held list itself, clearing would also empty the input, so the merge is
     * skipped and only a rebind is requested.
     */
    fun replaceData(clear: Boolean, data: List<StudyDayRecordVO>) {
        if (data !== this.dayRecords) {
            if (clear) {
                this.dayRecords.clear()
            }
            mergeData(data)
        }

        notifyDataSetChanged()
    }

    // Records of the same day as the current last one are appended to that day
    private fun mergeData(list: List<StudyDayRecordVO>) {
        val lastDayRecord =
            if (this.dayRecords.isEmpty()) null else this.dayRecords.last()
        if (list.isEmpty()) {
            return
        }
        val firstDayRecord = list.first() ?: return
        // Example: the held days end with date "12" and dayName "Mon", and the incoming page
        // starts with the same date and dayName. That first day's records are added to the held
        // day, and only the rest of the page is appended as new rows.
        if (TextUtils.equals(
                lastDayRecord?.date,
                firstDayRecord.date
            ) && TextUtils.equals(lastDayRecord?.dayName, firstDayRecord.dayName)
        ) {
            // Keeps last() from throwing when no day is held yet.
            if (this.dayRecords.isNotEmpty()) {
                this.dayRecords.last().records.addAll(list.first().records)
            }
            // subList(1, size) is empty for a one-day page, so no new row is appended in that
            // case.
            this.dayRecords.addAll(list.subList(1, list.size))
        } else {
            this.dayRecords.addAll(list)
        }
    }
}
