package com.smart.android.imagepickerlib.loader;

import com.smart.android.imagepickerlib.bean.ImageItem;

import java.util.ArrayList;

/**
 * What the image grid tells its host: the current selection after a tick, or an image that was
 * already chosen before and cannot be picked again.
 */
public interface OnImageChooseClickListener {

    void onImagesChosen(ArrayList<ImageItem> items);

    void onImageExists(ImageItem item);
}
