/*
 * A Robolectric shadow of DexFile. Its constructor, loadDex and close do no file work. entries()
 * searches every class-path location of the routes package, in folders or jars, and returns the
 * class names found as dotted names, without duplicates and in the order found.
 */
package com.cybelio.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The JVM host has no dex files: ARouter finds its generated route tables (package
 * com.alibaba.android.arouter.routes) by listing the app's dex, so here the "dex" lists the
 * classes of that package on the class path, as the app's dex would hold them on a device.
 */
@Implements(DexFile.class)
public class RouteTableDexFile extends ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * Skips the real constructor, so no file is opened and the name passed in is ignored.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // Both paths and the flags are ignored; the new DexFile goes through the empty constructor
        // above.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        Set<String> names = new LinkedHashSet<>();
        try {
            // getResources yields every class-path entry that holds the folder, so routes from
            // several modules or jars are merged.
            Enumeration<URL> dirs = RouteTableDexFile.class.getClassLoader().getResources(ROUTES);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                // A folder on disk is listed one level deep. Jar entries are matched by prefix,
                // which also takes nested paths. Other protocols are skipped.
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            add(names, ROUTES + "/" + f.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String n = e.nextElement().getName();
                            if (n.startsWith(ROUTES + "/")) {
                                add(names, n);
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Lookup or URI failures stop the run instead of returning a partial list.
            throw new IllegalStateException(e);
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    /**
     * Keeps only .class paths: "com/alibaba/android/arouter/routes/A.class" becomes
     * "com.alibaba.android.arouter.routes.A".
     */
    private static void add(Set<String> names, String path) {
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
