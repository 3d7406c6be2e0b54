/*
 * Holds one category as returned by a request and turns it into view objects. transform builds a
 * PublicClassCategoryVO, and transformBanners builds a BannersVO from the same image list. equals,
 * hashCode and toString cover all seven fields.
 */
package com.ralmelin.android.learncenter.discover.discover

import java.io.Serializable

/**
 * 请求返回的数据样式
 */
class PublicClassCategoryDTO : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    var courseClassifyId: Long = 0

    var name: String? = null
    var rank: Double = 0.0
    var images: List<String>? = null
        /**
         * Only this class can assign images; outside code can only read it.
         */
        private set
    var createTime: Long = 0
    var courseNum: Int = 0
    var rootId: Long = 0

    /**
     * name must be non-null here, or the !! throws. A null images list becomes an empty list.
     */
    fun transform() =
        PublicClassCategoryVO(
            courseClassifyId,
            name!!,
            images ?: arrayListOf<String>()
        )

    /**
     * Returns null, not an empty BannersVO, when images is null.
     */
    fun transformBanners() = images?.run { BannersVO(toTypedArray()) }

    override fun equals(other: Any?): Boolean = this === other ||
            (other is PublicClassCategoryDTO
                    && other.courseClassifyId == courseClassifyId
                    && other.name == name
                    && other.rank.compareTo(rank) == 0
                    && other.images == images
                    && other.createTime == createTime
                    && other.courseNum == courseNum
                    && other.rootId == rootId)

    override fun hashCode(): Int {
        var result = courseClassifyId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + rank.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + courseNum
        result = 31 * result + rootId.hashCode()
        return result
    }


    override fun toString(): String {
        return "PublicClassCategoryDTO(courseClassifyId=$courseClassifyId, name=$name, rank=$rank, images=$images, createTime=$createTime, courseNum=$courseNum, rootId=$rootId)"
    }
}
