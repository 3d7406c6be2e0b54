package com.smart.android.locationmap.location;

/**
 * Receives the fixes of a LocationService, on the main thread.
 */
public abstract class MAbstractLocationListener {

    public abstract void onReceiveLocation(MLocation location);
}
