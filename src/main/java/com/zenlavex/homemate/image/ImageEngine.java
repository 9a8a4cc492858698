/*
 * Declares what an image backend must supply: one-time init with a Context, a blocking bitmap
 * load, display into an ImageView with preset or caller-given options, an async load with a
 * listener, and removal or clearing of memory and disk cache entries. ImageManager routes its
 * calls to one implementation of it.
 */
package com.zenlavex.homemate.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageEngine {
    void init(Context context);

    /**
     * Returns the bitmap directly to the caller, unlike loadImage, which reports through a
     * listener.
     */
    Bitmap loadBitmap(String uri);

    void displayImageWithOptions(String uri, ImageView imageView, DisplayConfig options,
                                 ImageLoadListener listener);

    void displayImageWithListener(String uri, ImageView view, ImageLoadListener listener);

    void displayImageNoDisk(String uri, ImageView view);

    void displayImage(String uri, ImageView view);

    void displayImageRgb565(String uri, ImageView view);

    void displayRoundedImage(String uri, ImageView imageView, int defDrawableResId, int cornerRadius);

    void displayCircleImage(String uri, ImageView imageView, int defDrawableResId);

    void loadImage(String uri, ImageLoadListener listener);

    void clearMemoryCache();

    void clearDiskCache();

    void removeMemoryCache(String imageUri);

    void removeDiskCache(String imageUri);
}
