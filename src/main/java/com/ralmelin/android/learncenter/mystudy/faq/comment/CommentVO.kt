/*
 * A Parcelable comment record shown in CommentAdapter rows. content, thumbsUpCount and liked are
 * vars, so a comment can be updated in place.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.os.Parcel
import android.os.Parcelable

class CommentVO(
    val commentId: Long,
    val avatarUrl: String?,
    val name: String,
    var content: String,
    val time: String,
    var thumbsUpCount: Long,
    var liked: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommentVO> {
        override fun createFromParcel(parcel: Parcel): CommentVO {
            // Fields are read in the exact order writeToParcel writes them. A null name, content
            // or time fails its non-null assertion.
            return CommentVO(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommentVO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(commentId)
            writeString(avatarUrl)
            writeString(name)
            writeString(content)
            writeString(time)
            writeLong(thumbsUpCount)
            // liked is stored as the int 1 or 0 and read back as true for any non-zero value.
            writeInt(if (liked) 1 else 0)
        }
    }
}
