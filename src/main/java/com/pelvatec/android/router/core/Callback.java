/*
 * Receives a result map for a routed call that IntellijCall registered under its router id.
 */
package com.pelvatec.android.router.core;

import java.util.Map;

public interface Callback {

    void onResult(Map<String, Object> params);

}
