/*
 * Parcelable value holding a live lesson's host, room number, join token and finished flag, with
 * the name defaulting to the current user's.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.live

import android.os.Parcelable

import com.talverio.android.user.GlobalInfo

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveDataVO(
    val domain: String,
    val number: String,
    val joinPwd: String,
    val isFinished: Boolean,
    val name: String = GlobalInfo.getInstance().user.name
) : Parcelable
