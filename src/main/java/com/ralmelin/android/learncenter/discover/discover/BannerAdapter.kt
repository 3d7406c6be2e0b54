/*
 * Binds each entry of a fixed array of image sources to a banner card inflated from layout_banner.
 * On every bind, Glide loads the entry into iv_banner with rounded corners and a placeholder. The
 * same bind then resizes lcv from the screen width, so the card size does not follow the parent's
 * width.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.smart.android.utils.DisplayUtil
import com.talverio.android.learncenter.R
import kotlinx.android.synthetic.main.layout_banner.view.*

/**
 * 轮播前端
 */
class BannerAdapter(private val resArray: Array<out Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The count comes from the array given at construction, so an empty array shows no cards.
    override fun getItemCount(): Int {
        return resArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder is an anonymous subclass with no fields of its own; bind reaches iv_banner
        // and lcv through itemView instead.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_banner,
                    parent,
                    false
                )
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These options are rebuilt on every bind, with the corner radius taken from
        // DisplayUtil.dp2px of 5 for this card's context.
        val options = RequestOptions.bitmapTransform(
            RoundedCorners(
                DisplayUtil.dp2px(
                    holder.itemView.context,
                    5
                )
            )
        )

        holder.itemView.run {
            Glide.with(iv_banner)
                .load(resArray[position])
                .placeholder(R.drawable.ic_discover_banner)
                .clone()
                .apply(options)
                .into(iv_banner)

            // 卡片宽度为屏幕宽度减去两侧各10dp
            val width =
                DisplayUtil.getScreenWidth(
                    holder.itemView.context
                )
            // Width comes from the screen, not the parent (read through the card's own context:
            // the activity stack is empty while the last screen closes). Example: a 1080px
            // screen at density 3 gives 1080 - 30*2 = 1020px.
            val layoutParams = lcv.layoutParams
            layoutParams.width = width - DisplayUtil.dp2px(holder.itemView.context, 10) * 2
            lcv.layoutParams = layoutParams
        }
    }

}
