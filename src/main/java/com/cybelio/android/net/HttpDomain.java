/*
 * Supplies a single hard-coded base address for remote requests.
 */
package com.cybelio.android.net;

/**
 * URL
 */
public class HttpDomain {
    public static String getBaseUrl() {

        return "https://api.service.example/organize/app";
    }
}
