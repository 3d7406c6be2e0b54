/*
 * Shows message groups in a RecyclerView, one row per MessageGroupVO, drawn from a list the
 * adapter owns and refills through setData. Each bind looks up the row's views by id and fills the
 * icon, title, subtitle, time and unread dot. It also sets a click handler that reports the
 * group's type code to the listener.
 */
package com.ralmelin.android.message.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralmelin.android.message.R

internal class MessageGroupAdapter(private val mData: ArrayList<MessageGroupVO>, private val mListener: OnItemClickListener) :
    RecyclerView.Adapter<MsgHolder>() {

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Copies the new items into the owned list, then always triggers a full rebind. The check
     * skips the copy when both lists hold equal items, so passing mData itself cannot clear the
     * list before it is read back.
     */
    fun setData(data: List<MessageGroupVO>) {
        if (mData != data) {
            mData.clear()
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_message_group, parent, false)
        return MsgHolder(view)
    }

    override fun onBindViewHolder(holder: MsgHolder, position: Int) {
        val vo: MessageGroupVO = mData[position]
        val icon = holder.itemView.findViewById<ImageView>(R.id.ivLogo)
        icon.setImageResource(vo.iconResId)

        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = vo.title

        val tvSubTitle = holder.itemView.findViewById<TextView>(R.id.tvSubtitle)
        tvSubTitle.text = vo.subtitle

        val time = holder.itemView.findViewById<TextView>(R.id.tvTime)
        time.text = vo.time

        val unReadIcon = holder.itemView.findViewById<View>(R.id.ivUnread)
        unReadIcon.visibility = if (vo.isUnread) View.VISIBLE else View.GONE

        // A fresh listener is set on every bind, so a recycled row reports the type of the item
        // now bound to it.
        val root = holder.v
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignore further clicks for one second
                v.isClickable = false
                mListener.onItemClick(v, vo.type)
                v.postDelayed({ v.isClickable = true }, 1000)
            }
        })
    }

}
