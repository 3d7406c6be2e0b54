/*
 * Immutable category row data made of an id, a name and banner strings, and it can be put in a
 * Parcel. writeToParcel and CREATOR must keep the same order: long, then string, then string list.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * Discover显示类型分类视图数据
 */
data class PublicClassCategoryVO(val categoryId: Long, val name: String, val banners: List<String>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean = this === other ||
            (other is PublicClassCategoryVO
                    && other.categoryId == categoryId
                    && other.name == name
                    && other.banners == banners)

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + banners.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicClassCategoryVO(categoryId=$categoryId, name=$name, banners=$banners)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(name)
        parcel.writeStringList(banners)
    }

    companion object CREATOR : Parcelable.Creator<PublicClassCategoryVO> {
        /**
         * The !! calls throw if the parcel holds a null name or list. writeToParcel never writes
         * null for them, because both properties are non-null.
         */
        override fun createFromParcel(source: Parcel): PublicClassCategoryVO =
            PublicClassCategoryVO(
                source.readLong(),
                source.readString()!!,
                source.createStringArrayList()!!
            )

        override fun newArray(size: Int): Array<PublicClassCategoryVO?> = arrayOfNulls(size)
    }
}
