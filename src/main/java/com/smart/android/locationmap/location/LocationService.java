package com.smart.android.locationmap.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's location wrapper, on Android's location service. setDefOption() asks the satellite and
 * the network providers; start() hands the listeners the last known fix (typed 66) when there is
 * one, then each new fix (61 satellite, 161 network) until stop(). With no enabled provider the
 * listeners get one MLocation of type 63; without the location permission, one of type 167.
 */
public class LocationService {

    private final LocationManager manager;
    private final Context context;
    private final List<MAbstractLocationListener> listeners = new ArrayList<>();
    private final List<String> providers = new ArrayList<>();
    private boolean started;
    /**
     * Looks fixes' addresses up off the main thread, one at a time so the fixes keep their order;
     * its thread ends when idle.
     */
    private final ThreadPoolExecutor lookups = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler main = new Handler(Looper.getMainLooper());

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliverWithAddress(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? MLocation.TYPE_GPS : MLocation.TYPE_NETWORK);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(MAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(MAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** The default option: satellite first, then network. */
    public void setDefOption() {
        providers.clear();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started) {
            return;
        }
        if (providers.isEmpty()) {
            setDefOption();
        }
        List<String> enabled = new ArrayList<>();
        for (String p : providers) {
            if (manager != null && manager.isProviderEnabled(p)) {
                enabled.add(p);
            }
        }
        if (enabled.isEmpty()) {
            deliver(new MLocation(MLocation.TYPE_NO_PROVIDER));
            return;
        }
        try {
            Location last = null;
            for (String p : enabled) {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            for (String p : enabled) {
                manager.requestLocationUpdates(p, 2000L, 0f, platformListener, Looper.getMainLooper());
            }
            started = true;
            if (last != null) {
                deliverWithAddress(last, MLocation.TYPE_CACHED);
            }
        } catch (SecurityException e) {
            deliver(new MLocation(MLocation.TYPE_FAILED));
        }
    }

    public void stop() {
        if (started && manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    private MLocation toMLocation(Location location, int type) {
        MLocation m = new MLocation(location, type);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    m.setAddress(found.get(0));
                }
            } catch (Exception ignored) {
                // the address stays unknown; the fix itself still counts
            }
        }
        return m;
    }

    /**
     * The geocoder may ask the network, so the fix reaches the listeners, on the main thread, once
     * its address is looked up.
     */
    private void deliverWithAddress(Location location, int type) {
        lookups.execute(() -> {
            MLocation m = toMLocation(location, type);
            main.post(() -> deliver(m));
        });
    }

    private void deliver(MLocation location) {
        for (MAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
