/*
 * Carries one reply's display data across Android Parcels, and CREATOR rebuilds it from one.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order. The
 * nullable tag list is framed by a presence flag and a count, while the nullable picture list
 * relies on writeStringList and createStringArrayList. praiseCount and isPraised are mutable, so
 * the praise state can change after construction.
 */
package com.ralmelin.android.learncenter.mystudy.faq.reply

import android.os.Parcel
import android.os.Parcelable
import com.ralmelin.android.learncenter.mystudy.faq.questionlist.QuestionTag

class ReplyVO(
        val replyId: Long,
        val avatar: String,
        val userName: String,
        val content: String,
        val pictures: List<String>?,
        val tags: List<QuestionTag>?,
        val time: String,
        var praiseCount: Long,
        var isPraised: Boolean,
        val commentCount: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(replyId)
            it.writeString(avatar)
            it.writeString(userName)
            it.writeString(content)
            it.writeStringList(pictures)
            // A non-null list writes 1, then the size, then each tag's own fields; a null list
            // writes only 0, so the reader never expects a count.
            tags?.let { list ->
                it.writeInt(1)
                it.writeInt(list.size)
                list.forEach { tag ->
                    tag.writeToParcel(it, 0)
                }
            } ?: it.writeInt(0)

            it.writeString(time)
            it.writeLong(praiseCount)
            // The flag is stored as an Int: 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            it.writeInt(if (isPraised) 1 else 0)
            it.writeLong(commentCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplyVO> {
            override fun createFromParcel(parcel: Parcel): ReplyVO {
                // Each read must match writeToParcel's order field by field; one mismatch shifts
                // every later read.
                val replyId = parcel.readLong()
                val avatar = parcel.readString()
                val userName = parcel.readString()
                val content = parcel.readString()
                val images = parcel.createStringArrayList()
                val hasList = parcel.readInt() != 0
                val tagList = if (hasList) {
                    val size = parcel.readInt()
                    val list = ArrayList<QuestionTag>(size)
                    // Counts down from the stored size, so 3 tags run the loop three times; a size
                    // of 0 gives an empty, non-null list.
                    var n = size
                    while (n != 0) {
                        // Finds QuestionTag's static CREATOR by reflection and lets it consume one
                        // tag's fields from the current parcel position.
                        list.add((QuestionTag::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as QuestionTag)
                        n--
                    }
                    list
                } else null
                val time = parcel.readString()
                val praiseCount = parcel.readLong()
                val praised = parcel.readInt() != 0
                val commentCount = parcel.readLong()

                // The !! asserts that strings written from non-null properties come back non-null;
                // pictures and tags stay nullable.
                return ReplyVO(replyId, avatar!!, userName!!, content!!, images, tagList, time!!, praiseCount, praised, commentCount)
            }

            override fun newArray(size: Int): Array<ReplyVO?> = arrayOfNulls(size)
        }
    }
}
