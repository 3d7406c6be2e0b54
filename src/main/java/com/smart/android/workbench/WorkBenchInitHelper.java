/*
 * Holds the logo base URL. setBaseUrl rebuilds it by appending "/approval/module/logo/" to a host.
 */
package com.smart.android.workbench;

public class WorkBenchInitHelper {

    public static String logoBaseUrl = "http://test.api.oa.example/approval/module/logo/";

    public static void setBaseUrl(String url) {
        // For example, "x" becomes "x/approval/module/logo/". A trailing slash in the argument
        // produces a double slash.
        logoBaseUrl = url + "/approval/module/logo/";
    }
}
