package com.smart.android.locationmap.location;

import android.location.Location;

/**
 * One position fix as the app reads it. locType tells where it came from, in the codes the
 * punch clock checks: 61 satellite (GPS), 161 network, 66 an earlier (cached) fix, 62 no fix could be
 * had, 63 no provider could be asked, 167 the fix failed. A new MLocation() is the empty position
 * (0, 0) with no type.
 */
public class MLocation {

    public static final int TYPE_GPS = 61;
    public static final int TYPE_NONE = 62;
    public static final int TYPE_NO_PROVIDER = 63;
    public static final int TYPE_CACHED = 66;
    public static final int TYPE_NETWORK = 161;
    public static final int TYPE_FAILED = 167;

    private double latitude;
    private double longitude;
    private int locType;
    private String time;
    private float radius;
    private String countryCode;
    private String country;
    private String cityCode;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private int userIndoorState = -1;

    public MLocation() {
    }

    MLocation(int locType) {
        this.locType = locType;
    }

    /** A fix from Android's location service, typed by its provider. */
    MLocation(Location location, int locType) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.radius = location.getAccuracy();
        this.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                .format(new java.util.Date(location.getTime()));
        this.locType = locType;
    }

    /** The address parts, as a geocoder found them. */
    void setAddress(android.location.Address address) {
        countryCode = address.getCountryCode();
        country = address.getCountryName();
        cityCode = address.getPostalCode();
        city = address.getLocality();
        district = address.getSubLocality();
        street = address.getThoroughfare();
        addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public float getRadius() {
        return radius;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getUserIndoorState() {
        return userIndoorState;
    }
}
