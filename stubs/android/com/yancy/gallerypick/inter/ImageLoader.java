// Stand-in for com.yancy.gallerypick.inter.ImageLoader (YancyYe GalleryPick, not served): the app's
// way of drawing one picture into a gallery cell.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView,
                      int width, int height);
}
