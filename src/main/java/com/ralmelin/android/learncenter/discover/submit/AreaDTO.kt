/*
 * Serializable area node with a code, a name, a parent code and nested children. It can be
 * converted into the area picker's Province, with its children becoming cities.
 */
package com.ralmelin.android.learncenter.discover.submit

import com.smart.android.areapicker.City
import com.smart.android.areapicker.Province
import java.io.Serializable

data class AreaDTO(
    private val code: String? = null,
    private val name: String? = null,
    private val parentCode: String? = null,
    private val children: List<AreaDTO>? = null
) : Serializable {
    /**
     * Copies only one level of children, so grandchildren are dropped. Null children give an empty
     * city list, and any exception returns null.
     */
    fun transform(): Province? {
        try {
            return Province().also {
                it.name = name
                it.code = code
                // Inside apply, it is the child AreaDTO, while name and code are the City's own
                // properties.
                it.city = children?.map {
                    City().apply {
                        name = it.name
                        code = it.code
                    }
                } ?: ArrayList<City>()
            }
        } catch (e: Exception) {
            return null
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
