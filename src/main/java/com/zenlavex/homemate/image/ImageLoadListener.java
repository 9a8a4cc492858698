package com.zenlavex.homemate.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks for a single load; the failure cause is the library's reported Throwable.
 */
public interface ImageLoadListener {
	/**
     * Is called when image loading task was started
     *
     * @param imageUri Image URI
     * @param view     View for image. Can be <b>null</b>.
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an image is failed to load.
     *
     * @param imageUri Image URI
     * @param view     View for image. Can be <b>null</b>.
     * @param failCause Throwable describing the cause of fail
     */
    void onLoadingFailed(String imageUri, View view, Throwable failCause);

    /**
     * Is called when an image is was loaded successfully and displayed in
     * {@link ImageView}
     *
     * @param imageUri     Image URI
     * @param view         View for image. Can be <b>null</b>.
     * @param loadedBitmap The loaded bitmap. Can be null.
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap);

    /**
     * Is called when image loading task was cancelled because View for image
     * was reused in {@link ListView}, {@link GridView} and so on.
     *
     * @param imageUri Image URI
     * @param view     View for image. Can be <b>null</b>.
     */
    void onLoadingCancelled(String imageUri, View view);
}
