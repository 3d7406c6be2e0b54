package com.smart.android.image;

import android.graphics.drawable.Drawable;

/**
 * Told how an ImageLoader load ended; return true to keep the image out of the view.
 */
public interface RequestListener {

    boolean onResourceReady(Drawable resource, boolean isFirstResource);

    boolean onLoadFailed(boolean isFirstResource);
}
