package com.pelvatec.android.ralmelin.sdk

import com.pelvatec.android.ralmelin.AppContext

/**
 * Has no body, so the initGenos step in initSdks does nothing.
 */
fun AppContext.initGenos() {
}
