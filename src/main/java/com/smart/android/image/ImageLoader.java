/*
 * Static front over Glide. Each load builds a request from the context, applies the options made
 * by placeholder(), may add a transform, and ends with into(view). The alias methods all lead to
 * load(context, url, view, placeholder), loadAvatar goes through loadCircle, and loadRoundedImage
 * goes through loadRounded. The listener overload adapts this package's RequestListener to
 * Glide's.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images into views through Glide. A placeholder of 0 means none; the placeholder is also
 * shown when the load fails. load, loadImage, display, loadWithPlaceholder, loadWithDefault and
 * loadIcon are the names callers use for the plain load.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * Builds a new options object on each call, so callers can chain circleCrop or a transform
     * onto it. Example: a drawable id sets both placeholder and error to that drawable, while 0
     * leaves the options empty.
     */
    private static RequestOptions placeholder(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(placeholder(placeholder)).into(imageView);
    }

    /**
     * Loads with the listener told of the outcome.
     */
    public static void load(Context context, String url, final RequestListener listener, int placeholder, ImageView imageView) {
        // The options are applied before any listener is attached; with a null listener this loads
        // exactly like the four-argument overload.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(placeholder(placeholder));
        if (listener != null) {
            request = request.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Glide's exception, model and target are dropped. A true return tells Glide
                    // the failure is handled, so the error placeholder is not set on the view.
                    return listener.onLoadFailed(isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The data source is dropped; only the drawable and the first-resource flag
                    // reach the app's listener.
                    return listener.onResourceReady(resource, isFirstResource);
                }
            });
        }
        // into comes last because it starts the load bound to this view, which replaces any
        // earlier request on the same view.
        request.into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    public static void display(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    public static void loadWithDefault(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    public static void loadIcon(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    /**
     * Cropped to a circle.
     */
    public static void loadCircle(Context context, String url, ImageView imageView, int placeholder) {
        // circleCrop is chained onto the options returned by placeholder(), so the placeholder
        // setting and the circle crop both apply.
        Glide.with(context).load(url).apply(placeholder(placeholder).circleCrop()).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // Avatars pass 0, so they load with no placeholder.
        loadCircle(context, url, imageView, 0);
    }

    /**
     * Center-cropped with rounded corners of radius pixels.
     */
    public static void loadRounded(Context context, String url, ImageView imageView, int radius, int placeholder) {
        RequestOptions options = placeholder(placeholder);
        // A radius of 0 or less skips both transforms, and the image loads like a plain load.
        // Example: radius 12 applies CenterCrop first and then RoundedCorners(12), so the corners
        // are cut on the already cropped image.
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius, int placeholder) {
        loadRounded(context, url, imageView, radius, placeholder);
    }
}
