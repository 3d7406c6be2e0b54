/*
 * Carries a platform name and a token string between components, for example as a broadcast extra.
 * The Parcel constructor reads the two strings back in the order writeToParcel wrote them, and
 * Android rebuilds an instance through CREATOR.
 */
package com.smart.android.fpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push token and the push platform that issued it; handed from the platform to the app's
 * receiver in a broadcast, so it is Parcelable.
 */
public class PushToken implements Parcelable {

    private final String platform;
    private final String token;

    public PushToken(String platform, String token) {
        this.platform = platform;
        this.token = token;
    }

    /**
     * Reads platform first and then token, matching writeToParcel; if only one side changed its
     * order, the two values would silently trade places.
     */
    protected PushToken(Parcel in) {
        platform = in.readString();
        token = in.readString();
    }

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platform);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name when it unparcels the object, so it must stay
     * public static and be called CREATOR.
     */
    public static final Creator<PushToken> CREATOR = new Creator<PushToken>() {
        @Override
        public PushToken createFromParcel(Parcel in) {
            return new PushToken(in);
        }

        @Override
        public PushToken[] newArray(int size) {
            return new PushToken[size];
        }
    };

    @Override
    public String toString() {
        return "PushToken{platform='" + platform + "', token='" + token + "'}";
    }
}
