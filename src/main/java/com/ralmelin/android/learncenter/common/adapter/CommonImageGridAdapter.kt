/*
 * Displays a list of image URLs as square tiles in a RecyclerView. When editable and holding fewer
 * than six images, it adds a trailing add tile. getItemCount and getItemViewType together decide
 * which positions are add tiles, and onBindViewHolder sizes each tile and wires its clicks.
 * Deleting removes the URL from the shared mData in place, refreshes the whole list and then
 * reports the removed index to the listener. Tapping an image opens PhotoGallerySimpleActivity
 * with the full list.
 */
package com.ralmelin.android.learncenter.common.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.image.ImageLoader
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R

/**
 * mData is mutated by the delete button. itemSize is in pixels, and a value of zero or less falls
 * back to 100dp. readOnly hides both the add tile and the delete buttons.
 */
class CommonImageGridAdapter(
    private val mData: ArrayList<String>,
    private val listener: OnAddListener?,
    private val itemSize: Int,
    private val readOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemViewType only returns the two ItemType values, so the exception can be reached only
     * through a view type that does not come from this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.ITEM_TYPE_ADD.value) {
            return AddVideoHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.elec_item_image_add,
                    parent,
                    false
                )
            )
        } else if (viewType == ItemType.ITEM_TYPE_NORMAL.value) {
            return NomalVideoHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.elec_item_image_nomal,
                    parent,
                    false
                )
            )
        } else {
            throw RuntimeException("No such type: $viewType")
        }
    }

    // At most 6 images; while editable and below that, one extra slot holds the add button.
    override fun getItemCount(): Int {
        // For example, editable with 3 URLs gives 4 items, with the add tile at index 3. Editable
        // with 8 URLs gives 6, and the last two are not shown. Read-only with 8 URLs gives 8.
        return if (readOnly) {
            mData.size
        } else if (mData.isEmpty()) {
            1
        } else {
            if (mData.size >= 6) 6 else mData.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ItemType.ITEM_TYPE_ADD.value) {
            val vh = holder as AddVideoHolder
            // The cast requires the add container's parent to be a RelativeLayout. A positive
            // itemSize sets both sides, otherwise the tile is a 100dp square.
            val llLayoutParams = vh.itemView.findViewById<LinearLayout>(R.id.lladd).layoutParams as RelativeLayout.LayoutParams
            if (itemSize > 0) {
                llLayoutParams.width = itemSize
                llLayoutParams.height = itemSize
            } else {
                llLayoutParams.width = DisplayUtil.dp2px(vh.itemView.findViewById<LinearLayout>(R.id.lladd).context, 100)
                llLayoutParams.height = DisplayUtil.dp2px(vh.itemView.findViewById<LinearLayout>(R.id.lladd).context, 100)
            }
            vh.itemView.findViewById<LinearLayout>(R.id.lladd).layoutParams = llLayoutParams
            // Clicks are blocked for a second to ignore repeated taps.
            vh.itemView.findViewById<LinearLayout>(R.id.lladd).setOnClickListener {
                vh.itemView.findViewById<LinearLayout>(R.id.lladd).isClickable = false
                listener?.onAdd()
                vh.itemView.findViewById<LinearLayout>(R.id.lladd).postDelayed({
                    vh.itemView.findViewById<LinearLayout>(R.id.lladd).isClickable = true
                }, 1000)
            }
        } else if (getItemViewType(position) == ItemType.ITEM_TYPE_NORMAL.value) {
            val vh = holder as NomalVideoHolder
            val layoutParams = vh.logoView.layoutParams as RelativeLayout.LayoutParams
            if (itemSize > 0) {
                layoutParams.width = itemSize
                layoutParams.height = itemSize
            } else {
                layoutParams.width = DisplayUtil.dp2px(vh.logoView.context, 100)
                layoutParams.height = DisplayUtil.dp2px(vh.logoView.context, 100)
            }
            vh.logoView.layoutParams = layoutParams
            val url: String = mData[position]
            ImageLoader.load(vh.logoView.context, url, vh.logoView, R.drawable.ic_def_filepic)
            if (readOnly) {
                vh.deleteView.visibility = View.GONE
            } else {
                vh.deleteView.visibility = View.VISIBLE
                // The position is read from the tag at click time. notifyDataSetChanged rebinds
                // every row, which rewrites the tags to match the shortened list.
                vh.deleteView.tag = position
                vh.deleteView.setOnClickListener {
                    vh.deleteView.isClickable = false
                    val index = it.tag as Int
                    // The URL is removed before onRemove is called, so the listener sees the list
                    // already shortened. The same one-second click guard used on the add tile
                    // applies here.
                    mData.removeAt(index)
                    notifyDataSetChanged()
                    listener?.onRemove(index)
                    vh.deleteView.postDelayed({
                        vh.deleteView.isClickable = true
                    }, 1000)
                }
            }
            vh.logoView.setOnClickListener {
                it.setClickable(false)
                // These are the gallery's page labels, for example "1/3", "2/3" and "3/3" for
                // three URLs.
                var dataList: ArrayList<String> = arrayListOf()
                for (i: Int in 0 until mData.size) {
                    dataList.add((i + 1).toString() + "/" + mData.size)
                }
                val intent = Intent(it.context, PhotoGallerySimpleActivity::class.java)
                // The gallery receives the start index, the adapter's own URL list and the labels,
                // which line up index for index.
                intent.putExtra("id", position)
                intent.putExtra("listData", mData)
                intent.putExtra("listData_2", dataList)
                it.context.startActivity(intent)
                it.postDelayed({ it.setClickable(true) }, 1000)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Editable with an empty list makes position 0 the add tile. With 3 URLs, position 3 is
        // the add tile. At 6 or more URLs, every position is a normal image.
        return if (readOnly) ItemType.ITEM_TYPE_NORMAL.value
        else if (mData.isEmpty()) ItemType.ITEM_TYPE_ADD.value
        else if (mData.size >= 6) ItemType.ITEM_TYPE_NORMAL.value
        else if (position == mData.size) ItemType.ITEM_TYPE_ADD.value
        else ItemType.ITEM_TYPE_NORMAL.value
    }

    inner class AddVideoHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class NomalVideoHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up with findViewById on each access rather than being cached.
         */
        val logoView: ImageView
            get() {
                return itemView.findViewById(R.id.ivlogo)
            }
        val deleteView: ImageView
            get() {
                return itemView.findViewById(R.id.ivdel)
            }
    }

    enum class ItemType(val value: Int) {
        ITEM_TYPE_NORMAL(0),
        ITEM_TYPE_ADD(1)
    }

    interface OnAddListener {
        fun onAdd()
        fun onRemove(pos: Int)
    }

    companion object
}
