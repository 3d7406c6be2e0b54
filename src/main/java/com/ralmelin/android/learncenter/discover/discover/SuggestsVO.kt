/*
 * Carries a list of public classes plus a flag as one discover row, and can be written to and
 * rebuilt from a Parcel. The parcel layout is a count, then that many parcelable entries, then the
 * flag as an int, and getItemType reports the SUGGESTS row type to PublicClassDiscoverAdapter.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.os.Parcel
import android.os.Parcelable

import com.ralmelin.android.learncenter.discover.publist.PublicClassVO

data class SuggestsVO(
    val publicClasses: List<PublicClassVO>,
    val full: Boolean
) : Parcelable, IData {
    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one side without
     * the other misreads every field after the change.
     */
    constructor(parcel: Parcel) : this(
        // entries are kept as read from the parcel, null included
        ArrayList<PublicClassVO?>().apply {
            var size = parcel.readInt()
            // The post-decrement test runs the body exactly size times for a count that is not
            // negative, so a count of 3 reads three entries.
            while (size-- != 0) {
                add(parcel.readParcelable<PublicClassVO>(SuggestsVO::class.java.classLoader))
            }
        } as List<PublicClassVO>,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(publicClasses.size)
        for (publicClas in publicClasses) {
            parcel.writeParcelable(publicClas, flags)
        }
        parcel.writeInt(if (full) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestsVO> {
        override fun createFromParcel(parcel: Parcel): SuggestsVO {
            return SuggestsVO(parcel)
        }

        override fun newArray(size: Int): Array<SuggestsVO?> {
            return arrayOfNulls(size)
        }
    }

    override fun getItemType(): Int {
        return PublicClassDiscoverAdapter.SUGGESTS
    }
}
