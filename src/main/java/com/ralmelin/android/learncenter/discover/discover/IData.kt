/*
 * The common type for list rows; getItemType picks each row's view type.
 */
package com.ralmelin.android.learncenter.discover.discover

/**
 * 所接受的视图对象
 */
interface IData {

    fun getItemType(): Int
}
