package com.pelvatec.android.ralmelin.observe

/**
 * Called on whichever thread invokes notifyObservers; there is no switch to the main thread.
 */
interface OrgObserver {

    /**
     * 机构改变
     * @param orgId 机构ID
     * @param orgName 机构名称
     */
    fun onOrgChanged(orgId: Long, orgName: String)

}
