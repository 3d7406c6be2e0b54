/*
 * Runs one MediaStore query through the activity's LoaderManager, chosen at construction: loader 0
 * for all images, or loader 1 with the path in a Bundle for a prefix match. onLoadFinished turns
 * each row into an ImageItem and reports a list with one folder or none. It can run more than
 * once, for example when media content changes, and rebuilds the list from scratch each time.
 */
package com.smart.android.imagepickerlib;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.smart.android.imagepickerlib.bean.ImageFolder;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from the MediaStore, newest first, all of them or only those under a
 * path, and hands them to the listener as one folder. Each item carries the given deviceId.
 */
public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * onCreateLoader tells the two queries apart by these ids.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;

    /**
     * Read by index elsewhere: 0 is the display name, 1 the file path used for filtering and
     * reading, and 2 the date added used for sorting.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED};

    private FragmentActivity activity;
    private String deviceId;
    private OnImagesLoadedListener loadedListener;

    /**
     * @param path null for every image, else only the images whose file path starts with it
     */
    public ImageDataSource(FragmentActivity activity, String path, String deviceId, OnImagesLoadedListener loadedListener) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.loadedListener = loadedListener;

        // If a loader with this id already exists, initLoader reuses it and ignores the new args,
        // so the path stays the one from the first call.
        LoaderManager loaderManager = LoaderManager.getInstance(activity);
        if (path == null) {
            loaderManager.initLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.initLoader(LOADER_CATEGORY, bundle, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == LOADER_CATEGORY) {
            // args is present here because the constructor passes a Bundle only with
            // LOADER_CATEGORY. The path becomes a LIKE prefix, for example "/sdcard/DCIM" becomes
            // "/sdcard/DCIM%", which matches every file under it.
            return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    IMAGE_PROJECTION[1] + " like ?", new String[]{args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");
        }
        // Any other id, LOADER_ALL included, queries every external image, newest first.
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, IMAGE_PROJECTION[2] + " DESC");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        ArrayList<ImageFolder> imageFolders = new ArrayList<>();
        if (data != null) {
            ArrayList<ImageItem> allImages = new ArrayList<>();
            // the loader keeps the cursor: read it from the start each time, don't close it
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                // Rows with no file path are skipped, so every item has a path for equals and
                // hashCode.
                if (imagePath == null) continue;
                ImageItem imageItem = new ImageItem();
                imageItem.name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                imageItem.path = imagePath;
                imageItem.deviceId = deviceId;
                allImages.add(imageItem);
            }
            // With no usable rows, the listener gets an empty list rather than a folder with no
            // images.
            if (allImages.size() > 0) {
                ImageFolder allImagesFolder = new ImageFolder();
                allImagesFolder.images = allImages;
                imageFolders.add(allImagesFolder);
            }
        }
        // Also called when the cursor is null, with an empty list, so the listener always hears
        // back.
        loadedListener.onImagesLoaded(imageFolders);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
