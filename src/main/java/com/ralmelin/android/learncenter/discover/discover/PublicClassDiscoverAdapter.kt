/*
 * Builds the discover feed as one RecyclerView whose rows are banners, group titles, a horizontal
 * suggestion strip, public class cards, a footer or an empty-state placeholder. Each item in items
 * reports its row type through getItemType. getItemViewType and onBindViewHolder both read that
 * type, onCreateViewHolder turns it into a layout, and a per-type bind method fills the views by
 * position. Suggestion rows nest a SuggestAdapter with a shared SuggestDecoration and hand the
 * same public class click callback down to it. setCheckingStatus and removeItem change items in
 * place and notify the RecyclerView, so the affected rows rebind or disappear.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.image.ImageLoader
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.learncenter.common.utils.StringRes
import com.ralmelin.android.learncenter.common.widget.banner.LoopBannerLayout
import com.ralmelin.android.learncenter.discover.publist.PublicClassVO

/**
 * items is read by position on every bind and shrinks through removeItem; onTitleClick and
 * onPublicClassClick are invoked from the row click handlers, and onPublicClassClick is also
 * passed to each nested SuggestAdapter.
 */
class PublicClassDiscoverAdapter constructor(
    private val items: ArrayList<out IData>,
    onItemClick: ((View, IData, Int) -> Unit)?,
    private val onTitleClick: ((View, TitleVO, Int) -> Unit)?,
    private val onPublicClassClick: ((View, PublicClassVO, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view-type codes that items return from getItemType; onCreateViewHolder maps
     * each one to a layout and onBindViewHolder maps it to a bind method.
     */
    companion object {
        const val BANNER = 257
        const val TITLE = 258
        const val SUGGESTS = 259
        const val PUBLIC_CLASS = 260
        const val FOOTER = 261
        const val EMPTY = 262
    }

    private fun bindBanner(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        // An item at this position that is not a BannersVO makes the cast throw; the catch turns
        // that into null, so the method returns without binding.
        val dataVO = try {
            items[position] as BannersVO
        } catch (e: Exception) {
            null
        } ?: return
        itemView.findViewById<LoopBannerLayout>(R.id.looperBannerLayout)
            ?.let {
                it.setAdapter(BannerAdapter(dataVO.banners))
            }
    }

    private fun bindEmpty(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val tvEmpty = itemView.findViewById<TextView>(R.id.tvEmpty)
        val imgEmpty = itemView.findViewById<ImageView>(R.id.ivEmpty)
        imgEmpty.setImageResource(R.drawable.ic_empty_no_public_class)
        tvEmpty.text = getStringById(R.string.no_public_class_published)
    }

    private fun bindFooter(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.visibility = View.VISIBLE
    }

    private fun bindPublicClass(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position] as? PublicClassVO ?: return
        val itemView = holder.itemView
        val iv_head_img = itemView.findViewById<ImageView>(R.id.iv_head_img)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_date = itemView.findViewById<TextView>(R.id.tv_date)
        val tv_people_count = itemView.findViewById<TextView>(R.id.tv_people_count)
        val tv_status = itemView.findViewById<TextView>(R.id.tv_status)
        // The row turns unclickable on tap and is re-enabled 1000 ms later, so a double tap within
        // that second reaches the callback once.
        itemView.setOnClickListener {
            it.isClickable = false
            // Only cards that are not locked and allow applying or entering report the tap; other
            // cards still go through the 1000 ms throttle.
            if (!data.locked && (data.canApply || data.canEnter)) {
                // position is read from the holder when the tap happens.
                val current = holder.adapterPosition
                // NO_POSITION is returned while the holder is detached or its row is being
                // removed, and no callback is made then.
                if (current != RecyclerView.NO_POSITION) onPublicClassClick?.invoke(it, data, current)
            }
            itemView.postDelayed({
                itemView.isClickable = true
            }, 1000)
        }
        data.let {
            ImageLoader.loadRoundedImage(
                itemView.context,
                it.headImgUrl,
                iv_head_img,
                DisplayUtil.dp2px(itemView.context, 4),
                R.drawable.image_default_train
            )
            tv_title.text = it.title
            tv_date.text = it.date
            tv_people_count.text = it.peopleCount
            tv_status.text = it.statusName
            // statusColor must be a string that Color.parseColor accepts, such as #RRGGBB;
            // otherwise parseColor throws IllegalArgumentException and the bind fails.
            tv_status.setTextColor(Color.parseColor(it.statusColor))
        }
    }

    /**
     * One decoration instance is shared by every suggestion row this adapter binds.
     */
    private val suggestDecoration = SuggestDecoration()
    private fun bindSuggest(holder: RecyclerView.ViewHolder, position: Int) {
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recyclerview)
        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Unlike the other binders, this cast is unchecked, so a SUGGESTS item that is not a
        // SuggestsVO throws ClassCastException.
        val data = items[position] as SuggestsVO
        recyclerView.adapter = SuggestAdapter(data.publicClasses, onPublicClassClick)
        // Existing decorations are removed before the shared one is added, so a recycled row that
        // already carries it does not get a second copy of the offsets.
        for (i in 0 until recyclerView.itemDecorationCount)
            recyclerView.removeItemDecorationAt(i)
        recyclerView.addItemDecoration(suggestDecoration)
    }

    private fun bindTitle(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val data = items[position] as? TitleVO ?: return
        itemView.findViewById<TextView>(R.id.tvGroupTitle)?.let {
            it.text = data.title
        }
        itemView.findViewById<TextView>(R.id.tvGroupEntrance)?.let {
            it.text = data.tvEntrance
            // TextUtils.isEmpty treats null and "" alike, so either value hides the entrance label
            // instead of leaving a blank view.
            it.visibility = if (TextUtils.isEmpty(data.tvEntrance)) View.GONE else View.VISIBLE
        }
        // The position given to onTitleClick is the one captured when the row was bound; taps are
        // throttled for 1000 ms, as on public class cards.
        itemView.setOnClickListener {
            it.isClickable = false
            onTitleClick?.invoke(it, data, position)
            itemView.postDelayed({
                itemView.isClickable = true
            }, 1000)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = when (viewType) {
            BANNER -> R.layout.layout_item_discover_banner
            TITLE -> R.layout.layout_item_discover_title
            SUGGESTS -> R.layout.layout_item_discover_suggest
            PUBLIC_CLASS -> R.layout.layout_item_discover_public_class
            FOOTER -> R.layout.layout_item_common_footer
            EMPTY -> R.layout.layout_item_discover_empty
            else -> R.layout.layout_item_common_footer
        }
        val inflate = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
        // The anonymous holder caches no views, so every bind looks its views up again with
        // findViewById.
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getItemType()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A type with no branch here leaves the holder untouched.
        when (items[position].getItemType()) {
            BANNER -> {
                bindBanner(holder, position)
            }
            TITLE -> {
                bindTitle(holder, position)
            }
            SUGGESTS -> {
                bindSuggest(holder, position)
            }
            PUBLIC_CLASS -> {
                bindPublicClass(holder, position)
            }
            FOOTER -> {
                bindFooter(holder, position)
            }
            EMPTY -> {
                bindEmpty(holder, position)
            }
        }
    }

    /**
     * Marks a public class card as under review, using the checking status text and a fixed color,
     * then rebinds it.
     */
    fun setCheckingStatus(position: Int) {
        val statusName = StringRes.res(R.string.apply_record_status_checking)
        updatePublicClassStatus(position, statusName, "#FFBE00")
    }

    private fun updatePublicClassStatus(position: Int, statusName: String, colorCode: String) {
        (items[position] as? PublicClassVO)?.apply {
            this.statusName = statusName
            statusColor = colorCode
            statusChanged = true
        }
        // This adapter does not override the three-argument onBindViewHolder, so the payload 1
        // still leads to a full bind of the row.
        notifyItemChanged(position, 1)
    }

    /**
     * position must lie within items, or removeAt throws IndexOutOfBoundsException;
     * notifyItemRemoved shifts the later rows, and the card click handler follows that shift by
     * reading adapterPosition at tap time.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
}
