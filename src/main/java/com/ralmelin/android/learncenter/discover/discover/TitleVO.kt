/*
 * Describes a section header row for the discover list: a title, an optional category id, two
 * labels that default to string resources, and a suggest flag. It is parceled field by field in
 * declaration order, and getItemType reports the TITLE row type to PublicClassDiscoverAdapter.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.os.Parcel
import android.os.Parcelable

import com.talverio.android.learncenter.R
import com.talverio.android.user.util.getStringById

data class TitleVO(
    val title: String,
    val categoryId: Long?,
    val categoryName: String = getStringById(R.string.discover_open_course),
    val tvEntrance: String = getStringById(R.string.discover_all_entrance),
    val isSuggest: Boolean = false
) : Parcelable, IData {
    /**
     * Reading mirrors writeToParcel: the int before categoryId says whether a long follows, so a
     * null id takes one int and no long, while an id of 5 is written as 1 and then 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (categoryId != null) {
            parcel.writeInt(1)
            parcel.writeLong(categoryId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(categoryName)
        parcel.writeString(tvEntrance)
        parcel.writeInt(if (isSuggest) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleVO> {
        override fun createFromParcel(parcel: Parcel): TitleVO {
            return TitleVO(parcel)
        }

        override fun newArray(size: Int): Array<TitleVO?> {
            return arrayOfNulls(size)
        }
    }

    override fun getItemType(): Int {
        return PublicClassDiscoverAdapter.TITLE
    }
}
