/*
 * Declares a member-less singleton whose only identity is the object itself.
 */
package com.ralmelin.android.learncenter.mystudy.courselist

object GoDiscoverEvent
