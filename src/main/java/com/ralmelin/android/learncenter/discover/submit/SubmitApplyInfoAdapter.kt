/*
 * Shows a list of form items and writes the user's answers back into the same FormTemplateVO
 * objects, so the caller reads the filled-in values from the list it passed in. getItemViewType
 * maps each item type to a choice or input view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder wires the row. Choice rows open a gender action sheet or an area
 * picker from a row click and store both a code in value and a label in text. Input rows attach a
 * length indicator whose callback copies the typed text into both fields.
 */
package com.ralmelin.android.learncenter.discover.submit

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.smart.android.areapicker.AreaPicker
import com.smart.android.dialog.ActionSheetDialog
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.stringById
import com.ralmelin.android.learncenter.mystudy.faq.util.EditTextIndicatorHelper
import com.ralmelin.android.ui.ext.dpToPx
import io.reactivex.functions.Function

/**
 * 报名信息列表适配器
 */
class SubmitApplyInfoAdapter(private val mData: List<FormTemplateVO>) :
    RecyclerView.Adapter<SubmitApplyInfoAdapter.ViewHolder>() {

    companion object {
        // Form item types
        private const val TYPE_SHORT_INPUT = 100
        /**
         * Item-type codes are compared only against FormTemplateVO.type and are a separate
         * numbering from the view types below, even where the numbers coincide.
         */
        private const val TYPE_GENDER = 101
        private const val TYPE_READ_ONLY = 102
        private const val TYPE_AREA = 103

        // Value stored for the first gender option; the next option follows it
        private const val GENDER_MALE_VALUE = 101

        /**
         * View types are produced by getItemViewType and consumed only by onCreateViewHolder to
         * pick a layout.
         */
        private const val VIEW_TYPE_INPUT = 101
        private const val VIEW_TYPE_CHOOSE = 102
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Only the first row gets a 15dp top margin; every other row is reset to 0.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        (holder.itemView.layoutParams as RecyclerView.LayoutParams).topMargin =
            if (position == 0) dpToPx(15) else 0
        // The star marks required items and is hidden for optional ones.
        holder.starView.visibility = if (item.optional) View.GONE else View.VISIBLE
        holder.nameView.text = item.name
        // Default input hint, which choice rows replace with the choose hint.
        holder.valueView.hint = R.string.form_item_please_input_hint.stringById()
        when (item.type) {
            TYPE_GENDER, TYPE_AREA -> holder.valueView.apply {
                // Choice rows show a trailing arrow icon; input rows clear it.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_next),
                    null
                )
                hint = R.string.form_item_please_choose_hint.stringById()
                text = mData[position].text
                // The value cannot be typed into, so it changes only through the picker callbacks.
                isEnabled = false
                isFocusable = false
                holder.itemView.setOnClickListener { view ->
                    // Block repeated clicks for a second
                    view.isClickable = false
                    when (item.type) {
                        TYPE_GENDER -> run {
                            val items = arrayOf(
                                R.string.user_profile_change_sex_item_male.stringById(),
                                R.string.user_profile_change_sex_item_female.stringById()
                            )
                            ActionSheetDialog.Builder(holder.itemView.context).apply {
                                setTitle(R.string.form_item_choose_gender_title.stringById())
                                setItems(items)
                                setItemClickListener(
                                    DialogInterface.OnClickListener { dialog, which ->
                                        dialog.dismiss()
                                        // The option index is offset by GENDER_MALE_VALUE, so
                                        // index 0 stores "101" and index 1 stores "102", while
                                        // text keeps the visible label.
                                        mData[position].value =
                                            (which + GENDER_MALE_VALUE).toString()
                                        mData[position].text = items[which]
                                        holder.valueView.text = items[which]
                                    }
                                )
                                // The sheet can be closed only by picking an option.
                                setCancelable(false)
                                setCanceledOnTouchOutside(false)
                            }.create().show()
                        }
                        TYPE_AREA -> run {
                            val areaPicker = AreaPicker(holder.itemView.context)
                            // The stored area code is passed back in so the picker can start from
                            // the earlier choice.
                            areaPicker.withPickedArea(mData[position].value)
                                .withLevel(2)
                                .withAreaPickedListener(object : AreaPicker.OnAreaPickedListener {
                                    override fun onAreaPicked(
                                        province: String,
                                        city: String?,
                                        area: String?,
                                        areaCode: String
                                    ) {
                                        // Missing parts become empty strings, and trim drops the
                                        // trailing spaces. For example, "A", null, null gives "A",
                                        // and "A", "B", null gives "A B".
                                        val result = "$province ${city ?: ""} ${area ?: ""}".trim()
                                        holder.valueView.text = result
                                        // value holds the area code while text holds the readable
                                        // label.
                                        mData[position].value = areaCode
                                        mData[position].text = result
                                    }
                                })
                                .show()
                        }
                    }
                    // The row becomes clickable again after 1000 ms, whether or not the dialog is
                    // still open.
                    holder.itemView.postDelayed({view.isClickable = true}, 1000L)
                }
            }
            else -> holder.valueView.apply {
                text = mData[position].text
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // Read-only rows show their stored text but cannot be edited or focused.
                isEnabled = item.type != TYPE_READ_ONLY
                isClickable = item.type != TYPE_READ_ONLY
                isFocusable = item.type != TYPE_READ_ONLY
                // The cast requires etItemValue in the input layout to be an EditText. Short-input
                // items allow 15 characters and other input items allow 30.
                EditTextIndicatorHelper.addLengthIndicator(
                    this as EditText,
                    null,
                    if (item.type != TYPE_SHORT_INPUT) 30 else 15,
                    Function<CharSequence, Unit> {
                        // Text and value always receive the same string for typed input.
                        mData[position].text = it.toString()
                        mData[position].value = it.toString()
                    }
                )
            }
        }
    }

    /**
     * Unknown view types fall back to the input layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    VIEW_TYPE_INPUT -> R.layout.layout_item_apply_info_input
                    VIEW_TYPE_CHOOSE -> R.layout.layout_item_apply_info_choose
                    else -> R.layout.layout_item_apply_info_input
                }, parent, false
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when (mData[position].type) {
            // Gender and area items use the choose layout, and every other type uses the input
            // layout.
            TYPE_GENDER, TYPE_AREA -> VIEW_TYPE_CHOOSE
            else -> VIEW_TYPE_INPUT
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        init {
            // Holders are kept out of the recycle pool, so the listeners and length helpers
            // attached during binding stay with the row they were bound for.
            setIsRecyclable(false)
        }

        /**
         * Each of these three getters runs findViewById on every access.
         */
        val starView: TextView
            get() = itemView.findViewById(R.id.star)
        val nameView: TextView
            get() = itemView.findViewById(R.id.tvItemName)
        val valueView: TextView
            get() = itemView.findViewById(R.id.etItemValue)
    }
}
