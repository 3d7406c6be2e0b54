/*
 * Carries the banner strings as one list row of type BANNER and passes through a Parcel as a
 * single string array.
 */
package com.ralmelin.android.learncenter.discover.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * 轮播图所对应的视图对象
 */
data class BannersVO(val banners: Array<String> = arrayOf()) : Parcelable, IData {

    override fun getItemType(): Int = PublicClassDiscoverAdapter.BANNER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(banners)
    }

    /**
     * A data class compares array properties by reference, so equals and hashCode compare the
     * contents instead: the same strings in the same order give equal objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BannersVO

        if (!banners.contentEquals(other.banners)) return false

        return true
    }

    override fun hashCode(): Int {
        return banners.contentHashCode()
    }

    companion object CREATOR : Parcelable.Creator<BannersVO> {
        override fun createFromParcel(source: Parcel): BannersVO = BannersVO(source.createStringArray()!!)
        override fun newArray(size: Int): Array<BannersVO?> = arrayOfNulls(size)
    }
}
