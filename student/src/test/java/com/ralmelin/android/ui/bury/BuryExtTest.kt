/*
 * Calls addBury on the application context, with and without a parameter map, and on an unattached
 * fragment, then reads the MobclickAgent log.
 */
package com.ralmelin.android.ui.bury

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** X24: bury events reach the analytics agent; a detached fragment's event is reported, not thrown. */
@RunWith(RobolectricTestRunner::class)
class BuryExtTest {

    @Test
    fun eventsReachTheAnalyticsAgent() {
        val context = RuntimeEnvironment.getApplication()
        context.addBury("course_click")
        context.addBury("course_share", mapOf("id" to "7"))
        Fragment().addBury("lesson_play")

        // Only each entry's message is compared, so the list fixes both format and call order.
        val logs = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }
        assertEquals(listOf("event course_click", "event course_share {id=7}", "error"), logs)
    }
}
