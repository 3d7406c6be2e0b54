package com.pelvatec.android.ralmelin.ui

import android.content.Context
import android.view.View
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * The badge of one anchor view (the Study tab's exam icon, the Personal tab's message icon): a
 * number, a plain dot, or nothing.
 */
class BadgeHelper private constructor(private var badge: Badge?) {

    companion object {
        @JvmStatic
        fun create(context: Context?, anchor: View): BadgeHelper {
            val badge = QBadgeView(context ?: anchor.context)
                .setBadgeTextSize(11f, true)
                .setGravityOffset(0f, 0f, true)
                .bindTarget(anchor)
                .setBadgeNumber(0)
            return BadgeHelper(badge)
        }
    }

    fun setBadgeNumber(number: Int) {
        badge?.setBadgeNumber(number)
    }

    /** A dot while there is anything unread, nothing otherwise. */
    fun showDot(count: Int) {
        badge?.setBadgeNumber(if (count > 0) -1 else 0)
    }

    fun hideBadge() {
        badge?.setBadgeNumber(0)
    }

    /** Hides the badge and lets go of it; later calls do nothing. */
    fun clearBadge() {
        badge?.setBadgeNumber(0)
        badge = null
    }
}
