// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, served only from JitPack): the tap
// callback its callers implement.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A tap on the picture; x and y are the tap's place within the picture, from 0 to 1.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
