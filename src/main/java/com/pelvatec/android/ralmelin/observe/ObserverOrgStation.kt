/*
 * Process-wide registry that passes an organization change to every registered OrgObserver on the
 * caller's thread.
 */
package com.pelvatec.android.ralmelin.observe

object ObserverOrgStation {

    /**
     * All access goes through the object's lock. An observer added twice is notified twice, and
     * each remove drops one copy.
     */
    private val observers = arrayListOf<OrgObserver>()

    @JvmStatic
    @Synchronized
    fun addObserver(observer: OrgObserver) {
        observers.add(observer)
    }

    @JvmStatic
    @Synchronized
    fun removeObserver(observer: OrgObserver) {
        observers.remove(observer)
    }

    @JvmStatic
    @Synchronized
    fun notifyObservers(orgId: Long, organizeName: String) {
        // The lock is held during callbacks, so an observer that removes itself here makes the
        // forEach throw ConcurrentModificationException.
        observers.forEach {
            it.onOrgChanged(orgId, organizeName)
        }
    }

}
