/*
 * Keeps one process-wide static base path, null until setBasePath stores one; each later call
 * overwrites it.
 */
package com.smart.android.image;

public class GlideHelper {
    private static String basePath;

    public static void setBasePath(String path){
        basePath = path;
    }

    public static String getBasePath(){
        return basePath;
    }
}
