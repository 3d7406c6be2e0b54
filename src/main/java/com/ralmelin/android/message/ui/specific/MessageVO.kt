/*
 * A message item that can be passed through a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order: id, title, content, time, unread byte, protocol, businessType.
 */
package com.ralmelin.android.message.ui.specific

import android.os.Parcel
import android.os.Parcelable

data class MessageVO(
    val id: Long,
    val title: String?,
    val content: String?,
    val time: String,
    var isUnread: Boolean,
    var protocol: String?,
    var businessType: Int?
) : Parcelable {
    /**
     * A null title, content or time comes back as "", and businessType always comes back as a
     * non-null Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(time)
        // 1 or 0 is written, and the reading side treats any nonzero byte as true.
        parcel.writeByte(if (isUnread) 1 else 0)
        parcel.writeString(protocol)
        // A null businessType is written as 0, so it comes back as 0, not null.
        parcel.writeInt(businessType ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageVO> {
        override fun createFromParcel(parcel: Parcel): MessageVO {
            return MessageVO(parcel)
        }

        override fun newArray(size: Int): Array<MessageVO?> {
            return arrayOfNulls(size)
        }
    }
}
