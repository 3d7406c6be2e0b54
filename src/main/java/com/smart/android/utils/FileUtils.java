package com.smart.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Folders and files of the app, all by path. The app's own folders (getRootDir, getDirPath ...)
 * live under the app's external files folder, or its internal files folder when there is no
 * external storage; they are created on first use.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Makes the folder and its parents; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirectory(String path) {
        return createDir(path);
    }

    public static boolean createOrExistsDir(String path) {
        return createDir(path);
    }

    public static boolean ensureDirExists(String path) {
        return createDir(path);
    }

    public static boolean makeDirs(String path) {
        return createDir(path);
    }

    /**
     * The file name in the folder, made (with the folder) when missing; null when it can't be.
     */
    public static File createFile(String dir, String name) {
        if (!createDir(dir)) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            Logger.e("createFile " + file + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Deletes the folder with everything in it (or the file).
     */
    public static void deleteFolder(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Bytes of all files under the path; 0 when it does not exist.
     */
    public static long getFolderSize(String path) {
        return path == null ? 0 : size(new File(path));
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * 512 -> "512B", 1536 -> "1.50KB", 3145728 -> "3.00MB", then GB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", mb);
        }
        return String.format(Locale.getDefault(), "%.2fGB", mb / 1024d);
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return getCachePath(context);
    }

    /**
     * null when there is no external cache folder.
     */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder of this name, made when missing.
     */
    public static String getRootDir(String name) {
        Context context = Utils.getContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = Environment.getExternalStorageDirectory();
        }
        String path = new File(base, name).getAbsolutePath();
        createDir(path);
        return path;
    }

    public static String getDirPath(String name) {
        return getRootDir(name);
    }

    public static String getFolderPath(String name) {
        return getRootDir(name);
    }

    public static String getStoragePath(String name) {
        return getRootDir(name);
    }
}
