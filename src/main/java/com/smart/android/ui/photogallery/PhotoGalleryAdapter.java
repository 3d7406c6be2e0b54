/*
 * A ViewPager adapter that shows one zoomable page per image URL in the list. Each page inflates a
 * layout holding a PhotoView and a progress bar. It starts loading the URL after
 * Utility.getWebpImageUrl converts it, and hides the progress bar whether the load succeeds or
 * fails. A tap on any photo goes to the single item listener. Each page's view also serves as its
 * key object, which is why isViewFromObject and destroyItem can treat the object as a view.
 */
package com.smart.android.ui.photogallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.smart.android.image.ImageLoader;
import com.smart.android.image.RequestListener;
import com.smart.android.utils.Utility;
import com.ralmelin.android.ui.R;

import java.util.ArrayList;

class PhotoGalleryAdapter  extends PagerAdapter {
    private Context context;
    /**
     * The caller's list is kept as given, and getCount reads its size on each call.
     */
    private ArrayList<String> photos;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    PhotoGalleryAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        photos = list;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, not just keep the
        // existing ones.
        return POSITION_NONE;
    }

    /**
     * The object is the page view returned by instantiateItem, so it can be removed from the
     * container directly.
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, and added to the container at the end of this method.
        FrameLayout convertView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ui_listitem_photogallery, container, false);

        PhotoView photoView = convertView.findViewById(R.id.photoview);
        ProgressBar pb = convertView.findViewById(R.id.pb);
        final String imageUrl = photos.get(position);
        ImageLoader.load(context, Utility.getWebpImageUrl(imageUrl),
                new RequestListener() {
                    @Override
                    public boolean onResourceReady(Drawable resource, boolean isFirstResource) {
                        // Posted to the view, so the progress bar changes on the UI thread
                        // whatever thread the callback runs on.
                        photoView.post(new Runnable() {
                            @Override
                            public void run() {
                                pb.setVisibility(View.GONE);
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(boolean isFirstResource) {
                        // A failed load also hides the progress bar, so it never keeps spinning.
                        photoView.post(new Runnable() {
                            @Override
                            public void run() {
                                pb.setVisibility(View.GONE);
                            }
                        });
                        return false;
                    }
                },
                R.drawable.ic_def_filepic, photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Taps are ignored until a listener has been set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });
        container.addView(convertView);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
