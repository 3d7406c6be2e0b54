/*
 * Sends analytics events through BuryHelper from a Context or a Fragment, and looks up a screen's
 * page name in the shared pageNames map, keyed by its runtime class.
 */
package com.ralmelin.android.ui.bury

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.umeng.analytics.MobclickAgent

/**
 * An entry that holds null marks a class with deliberately no page name.
 */
val pageNames: HashMap<Class<*>, String?> = hashMapOf()

// 统计一个Event
fun Context.addBury(eventId: String, map: Map<String, String> = emptyMap()) {
    BuryHelper.trackEvent(this, eventId, map)
}

// the same, called with the context as its first argument (the form most callers use)
@JvmName("addBuryFor")
fun addBury(context: Context, eventId: String, map: Map<String, String> = emptyMap()) = context.addBury(eventId, map)

fun Fragment.addBury(eventId: String, map: Map<String, String> = emptyMap()) {
    // requireContext throws if the fragment is not attached; the exception is reported to
    // MobclickAgent instead of crashing.
    try {
        BuryHelper.trackEvent(requireContext(), eventId, map)
    } catch (e: Exception) {
        MobclickAgent.reportError(context, e)
    }
}

fun Fragment.getPageName() = pageNames[this::class.java]

/**
 * Falls back to the class name only when there is no entry; an entry holding null still yields
 * null.
 */
fun Activity.getPageName() = pageNames[this::class.java]
        ?: if (pageNames.containsKey(this::class.java)) null else this::class.java.name
