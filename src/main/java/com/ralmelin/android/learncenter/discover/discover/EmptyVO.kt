/*
 * A stateless singleton row of type EMPTY that goes through a Parcel as one int marker.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * 空视图数据模型
 */
object EmptyVO : Parcelable, IData {
    override fun getItemType(): Int = PublicClassDiscoverAdapter.EMPTY

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)  = parcel.writeInt(1)

    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyVO> {
        override fun createFromParcel(parcel: Parcel ): EmptyVO?  {
            // Reading 0 gives null; any other value, including the 1 that writeToParcel writes,
            // gives the same singleton.
            return if (parcel.readInt() == 0) null else EmptyVO
        }

        override fun newArray(size: Int): Array<EmptyVO?> = arrayOfNulls(size)
    }
}
