/*
 * Holds one reply (author avatar and name, text, optional photos, time, counts and like state) and
 * lets it travel between Android components as a Parcelable. Equality and hash cover all nine
 * constructor fields, so the four var fields change both results after mutation. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.ralmelin.android.learncenter.mystudy.faq.comment

import android.os.Parcel
import android.os.Parcelable
import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById

class ReplyDetailVO(
    val id: Long,
    val avatar: String,
    val name: String,
    var content: String,
    val photos: List<String>?,
    val time: String,
    var commentCount: Long,
    var thumbsUpCount: Long,
    var isThumbsUped: Boolean
) : Parcelable {

    /**
     * Recomputed on each read, so it follows later changes to commentCount; with a count of 5 it
     * yields the localized label followed by "(5)".
     */
    val commentCountText: String
        get() = getStringById(R.string.question_detail_all_comment) + "($commentCount)"

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ReplyDetailVO) {
            return id == other.id &&
                    avatar == other.avatar &&
                    name == other.name &&
                    content == other.content &&
                    photos == other.photos &&
                    time == other.time &&
                    commentCount == other.commentCount &&
                    thumbsUpCount == other.thumbsUpCount &&
                    isThumbsUped == other.isThumbsUped
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds every field that equals compares into the hash with the usual 31 multiplier,
        // keeping equal objects' hashes equal; null photos add 0 and the boolean adds 1 or 0.
        var result = id.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + commentCount.hashCode()
        result = 31 * result + thumbsUpCount.hashCode()
        result = 31 * result + (if (isThumbsUped) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ReplyDetailVO(id=$id, " +
                "avatar=$avatar, " +
                "name=$name, " +
                "content=$content, " +
                "photos=$photos, " +
                "time=$time, " +
                "commentCount=$commentCount, " +
                "thumbsUpCount=$thumbsUpCount, " +
                "isThumbsUped=$isThumbsUped)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(avatar)
            writeString(name)
            writeString(content)
            // writeStringList records a null list as length -1, which createStringArrayList turns
            // back into null.
            writeStringList(photos)
            writeString(time)
            writeLong(commentCount)
            writeLong(thumbsUpCount)
            writeInt(if (isThumbsUped) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReplyDetailVO> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; each !! relies on the writer
         * having stored the non-null string properties.
         */
        override fun createFromParcel(parcel: Parcel): ReplyDetailVO {
            return ReplyDetailVO(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReplyDetailVO?> {
            return arrayOfNulls(size)
        }
    }
}
