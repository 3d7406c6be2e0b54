/*
 * Shows a list of MessageVO items in a RecyclerView. It inflates the notice layout when the list
 * type is 100 and the specific layout for any other type. The adapter keeps the list it was given
 * and changes it in place through setMessages, addMessages, markAllRead and markRead, and each of
 * these then sends a change notification. onBindViewHolder fills a SpecificMessageHolder and
 * passes card clicks to OnMessageClickListener with the item and its bound position.
 */
package com.ralmelin.android.message.ui.specific

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralmelin.android.message.R

class MessageAdapter(
    val messages: ArrayList<MessageVO>,
    private val listType: Int,
    private val clickListener: OnMessageClickListener
) : RecyclerView.Adapter<SpecificMessageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecificMessageHolder {
        return SpecificMessageHolder(
            LayoutInflater.from(parent.context).inflate(
                (if (listType == 100)
                    R.layout.layout_item_message_notice else R.layout.layout_item_message_specific),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    fun setMessages(data: List<MessageVO>) {
        // Kotlin's != compares by equals, so an equal list, or messages itself, skips
        // clear-and-add. Clearing first would otherwise empty the source before addAll when data
        // is the same instance. The refresh still runs either way.
        if (messages != data) {
            messages.clear()
            messages.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun addMessages(data: List<MessageVO>) {
        messages.addAll(data)
        notifyDataSetChanged()
    }

    fun markAllRead() {
        messages.forEach { it.isUnread = false }
        notifyDataSetChanged()
    }

    fun markRead(position: Int) {
        // position must be a valid index into messages, or this throws IndexOutOfBoundsException.
        messages[position].isUnread = false
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: SpecificMessageHolder, position: Int) {
        val vo = messages[position]
        with(holder) {
            // Only unread rows stay enabled, so a row shows as disabled once it is marked read.
            itemView.isEnabled = vo.isUnread
            getTime().text = vo.time
            getTitle().text = vo.title
            // The arrow needs both a non-empty protocol and type 101, 102 or 103. For example,
            // type 100 with a protocol set gives GONE. The safe call covers layouts without the
            // arrow view.
            getArrowRight()?.visibility = if (!TextUtils.isEmpty(vo.protocol)) {
                when (listType) {
                    101 -> View.VISIBLE
                    102 -> View.VISIBLE
                    103 -> View.VISIBLE
                    else -> View.GONE
                }
            } else View.GONE
            getContent().text = vo.content
            card.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Ignore further clicks on the card for one second
                    card.isClickable = false
                    // position is the index captured when this row was bound, not looked up again
                    // at click time.
                    clickListener.onItemClick(view, vo, position)
                    card.postDelayed({
                        card.isClickable = true
                    }, 1000)
                }
            })
        }
    }
}
