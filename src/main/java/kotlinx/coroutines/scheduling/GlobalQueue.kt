/*
 * Adds a mode-filtered take to LockFreeTaskQueue: a(mode) removes the head Task only when its mode
 * matches, and otherwise returns null without removing anything. It reads the current core's
 * packed state, splits out head and tail, and claims the head slot with a compareAndSet on that
 * state. When the first flag check fires, the queue's core is swapped for core.d() and the loop
 * retries.
 */
package kotlinx.coroutines.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.LockFreeTaskQueueCore

internal open class GlobalQueue : LockFreeTaskQueue<Task>(false) {

    fun a(mode: TaskMode): Task? {
        while (true) { // lock-free loop on the current core
            val core = `_cur$internal` as LockFreeTaskQueueCore<Task>
            var result: Any?
            while (true) {
                val state = core.`_state$internal`
                result = null
                // this core can no longer be used, move on to the next one
                if ((state and 0x1000000000000000L) != 0L) {
                    result = LockFreeTaskQueueCore.g
                    break
                }
                val head = ((state and 0x3fffffffL) shr 0).toInt()
                val tail = ((state and 0xfffffffc0000000L) shr 30).toInt()
                // head and tail meet: nothing to take
                if ((LockFreeTaskQueueCore.a(core) and tail) == (LockFreeTaskQueueCore.a(core) and head)) {
                    break
                }
                val element = core.b.get(LockFreeTaskQueueCore.a(core) and head)
                if (element == null) {
                    if (!LockFreeTaskQueueCore.b(core)) {
                        continue
                    }
                } else if (element !is LockFreeTaskQueueCore.Placeholder) {
                    // only take the first task when it has the requested mode
                    if ((element as Task).a() == mode) {
                        // The new head wraps within the head mask, so a head of 0x3fffffff becomes
                        // 0.
                        val newHead = (head + 1) and 0x3fffffff
                        if (!LockFreeTaskQueueCore.f.compareAndSet(core, state, LockFreeTaskQueueCore.h.a(state, newHead))) {
                            if (!LockFreeTaskQueueCore.b(core)) {
                                continue
                            }
                            var cur = core
                            while (true) {
                                cur = LockFreeTaskQueueCore.a(cur, head, newHead) ?: break
                            }
                        } else {
                            // The claimed slot is nulled only after a successful compareAndSet, so
                            // the queue no longer holds that Task.
                            core.b.set(LockFreeTaskQueueCore.a(core) and head, null)
                        }
                        result = element
                    }
                }
                break
            }
            // Any result other than the g marker is returned directly, including null for an empty
            // queue or a head of another mode.
            if (result !== LockFreeTaskQueueCore.g) {
                return result as Task?
            }
            LockFreeTaskQueue.a.compareAndSet(this, core, core.d())
        }
    }
}
