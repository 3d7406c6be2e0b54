/*
 * Shows a list of accessories in a RecyclerView, one row each with name, size text and a file-type
 * icon. Tapping a row hands the accessory's name and url to FujianUtil to open the file. The row
 * is then kept unclickable for a second.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.smart.android.ui.utils.FujianUtil
import com.talverio.android.learncenter.R
import com.ralmelin.android.learncenter.common.net.old.net.dto.Accessory

import map.android.com.lib.ExplorUtils
import map.android.com.lib.model.FuJianModel

/**
 * 视频课时课件适配器
 */
class AccessoryAdapter(mData: List<Accessory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list passed in, not a copy, and this adapter never signals changes to the
     * RecyclerView, so the caller must notify after changing it.
     */
    private val accessories = mData

    override fun getItemCount(): Int {
        return accessories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A plain anonymous holder is enough here because onBindViewHolder finds each child view
        // by id on every bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_accessory, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = accessories[position]
        holder.itemView.findViewById<TextView>(R.id.tvName).text = entity.name
        holder.itemView.findViewById<TextView>(R.id.tvSize).text = entity.uiSize
        // The icon is picked from the accessory url by ExplorUtils.getFileIcon rather than from
        // the name.
        holder.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(ExplorUtils.getFileIcon(entity.url))
        holder.itemView.setOnClickListener({
            // Turning clicks off before opening stops a quick double tap from opening the same
            // file twice.
            holder.itemView.isClickable = false
            val model = FuJianModel()
            model.title = entity.name
            model.url = entity.url
            FujianUtil.openFile(it.context, model)
            // Clicks come back 1000 ms later through the row view's own handler, so this works
            // only while the view is attached.
            holder.itemView.postDelayed(Runnable {
                holder.itemView.isClickable = true
            }, 1000)

        })
    }

}
