/*
 * Describes one message group row and lets it travel through a Parcel. iconResId maps the type
 * code to a drawable at read time. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.ralmelin.android.message.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.talverio.android.user.util.getStringById
import com.ralmelin.android.message.R

data class MessageGroupVO(
        val type: Int,
        val isUnread: Boolean = false,
        val title: String?,
        val subtitle: String?,
        val time: String,
        private val icon: String? = null) : Parcelable {

    /**
     * Types 100 to 103 each have their own drawable. Any other code, for example 104, falls back
     * to the same drawable as 100.
     */
    @get:DrawableRes
    val iconResId: Int
        get() = when (type) {
            100 -> R.drawable.ic_message_group_notic
            101 -> R.drawable.ic_message_group_course
            102 -> R.drawable.ic_message_group_paper
            103 -> R.drawable.ic_message_group_faq
            else -> R.drawable.ic_message_group_notic
        }

    /**
     * The reads must match the write order exactly: type, unread byte, title, subtitle, time,
     * icon. After a round trip, a null title, subtitle or time comes back as an empty string,
     * while icon stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeByte(if (isUnread) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(time)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageGroupVO> {
            override fun createFromParcel(parcel: Parcel): MessageGroupVO {
                return MessageGroupVO(parcel)
            }

            override fun newArray(size: Int): Array<MessageGroupVO?> {
                return arrayOfNulls(size)
            }
        }

        private val testData: List<MessageGroupVO> = listOf(
                MessageGroupVO(100, false, getStringById(R.string.message_type_message), getStringById(R.string.message_no_message), ""),
                MessageGroupVO(101, false, getStringById(R.string.message_type_course), getStringById(R.string.message_no_message), ""),
                MessageGroupVO(102, false, getStringById(R.string.message_type_paper), getStringById(R.string.message_no_message), ""),
                MessageGroupVO(103, false, getStringById(R.string.message_type_faq), getStringById(R.string.message_no_message), "")
        )
    }
}
