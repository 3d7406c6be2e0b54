/*
 * Supplies the cards of the horizontal suggestion strip that PublicClassDiscoverAdapter nests
 * inside each suggestion row. Each card shows a public class's image, title, date, head count and
 * colored status. Taps go to the outer adapter's public class callback with -1 as the position,
 * and titles longer than three lines are cut once layout has measured them.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.discover.publist.PublicClassVO

class SuggestAdapter(
    private val items: List<PublicClassVO>,
    private val onItemClick: ((View, PublicClassVO, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_item_discover_suggest, parent, false)
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        val itemView = holder.itemView
        val iv_head_img = itemView.findViewById<ImageView>(R.id.iv_head_img)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        val tv_people_count = itemView.findViewById<TextView>(R.id.tv_people_count)
        val tv_status = itemView.findViewById<TextView>(R.id.tv_status)
        // A tap disables the card for 1000 ms, and only an unlocked class that can be applied for
        // or entered calls onItemClick; -1 is passed because the outer callback has no row
        // position for a card inside the strip.
        itemView.setOnClickListener {
            it.isClickable = false
            if (!data.locked && (data.canApply || data.canEnter)) {
                onItemClick?.invoke(it, data, -1)
            }
            itemView.postDelayed({
                itemView.isClickable = true
            }, 1000)
        }
        ImageLoader.loadRoundedImage(
            itemView.context,
            data.headImgUrl,
            iv_head_img,
            DisplayUtil.dp2px(itemView.context, 4),
            R.drawable.image_default_train
        )
        tv_title.apply {
            this.text = data.title
            // Line counts are only known after layout, so the check runs in a global layout
            // listener that removes itself on its first call and therefore acts once per bind.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // For example, if the third line ends at character 60, the first 57 characters
                    // are kept and "..." is appended, so the text stays 60 characters long and
                    // fits within three lines.
                    if (lineCount > 3) {
                        //粗略计算最多三行有多少作为ellipsis的起始位置
                        val limitPositionRough = layout.getLineEnd(2)
                        //精确计算
                        val truncatedText = text.subSequence(0, limitPositionRough - 3)
                        //重新赋值
                        text = "${truncatedText}..."
                    }
                }
            })
        }
        tv_date.text = data.date
        tv_people_count.text = data.peopleCount
        tv_status.text = data.statusName
        // As in the outer adapter, a statusColor that Color.parseColor cannot read makes it throw
        // and the bind fails.
        tv_status.setTextColor(Color.parseColor(data.statusColor))
    }
}
