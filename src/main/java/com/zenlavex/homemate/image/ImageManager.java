/*
 * Gives the app one process-wide entry point for images. It forwards display, load and cache calls
 * to a swappable ImageEngine, which starts as a shared UniversalImageEngine. init must reach the
 * engine before display or load calls, because the shown engine only logs and skips the work
 * otherwise. It also owns a BitmapRecycler: images shown through displayImageRecycled have their
 * bitmaps collected there until recycleBitmaps frees them together.
 */
package com.zenlavex.homemate.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenlavex.homemate.image.impl.UniversalImageEngine;

public class ImageManager {

    /**
     * Created once when the class loads. The engine field falls back to it until setEngine is
     * called.
     */
    private static final ImageEngine defaultEngine = new UniversalImageEngine();

    private ImageEngine engine = defaultEngine;

    private BitmapRecycler bitmapRecycler = new BitmapRecycler();

    /**
     * Holder idiom: the instance is built the first time InstanceHolder is touched, and JVM class
     * initialization makes that creation happen only once across threads.
     */
    public static ImageManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final ImageManager instance = new ImageManager();
    }

    private ImageManager() {

    }

    /**
     * 如果需要默认的就不需要手动设置
     *
     * @param engine
     */
    public void setEngine(ImageEngine engine) {
        // Replacing the engine does not initialize it, so init must be called afterwards. Bitmaps
        // already collected by bitmapRecycler stay there.
        this.engine = engine;
    }

    public void init(Context context) {
        engine.init(context);
    }

    public Bitmap loadBitmap(String uri) {
        return engine.loadBitmap(uri);
    }

    /**
     * 载入网络图片，默认存硬盘和内存，使用RGGB_565
     *
     * @param uri
     * @param imageView
     */
    public void displayImageRgb565(String uri, ImageView imageView) {
        engine.displayImageRgb565(uri, imageView);
    }

    public void displayImageNoDisk(String uri, ImageView imageView) {
        this.engine.displayImageNoDisk(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView) {
        this.engine.displayImage(uri, imageView);
    }

    public void displayImageRecycled(String uri, ImageView imageView) {
        // The recycler, acting as the listener, records each completed bitmap, so those bitmaps
        // must not be drawn or used after recycleBitmaps runs.
        this.engine.displayImageWithListener(uri, imageView, bitmapRecycler);
    }

    public void displayImageWithOptions(String uri, ImageView imageView, DisplayConfig config,
                                        ImageLoadListener listenerAdapter) {
        this.engine.displayImageWithOptions(uri, imageView, config, listenerAdapter);
    }

    public void displayImageWithListener(String uri, ImageView imageView, ImageLoadListener listener) {
        engine.displayImageWithListener(uri, imageView, listener);
    }

    public void displayRoundedImage(String uri, ImageView imageView, int defDrawableResId, int
            cornerRadius) {
        engine.displayRoundedImage(uri, imageView, defDrawableResId, cornerRadius);
    }

    public void displayCircleImage(String uri, ImageView imageView, int defDrawableResId) {
        engine.displayCircleImage(uri, imageView, defDrawableResId);
    }

    public void preloadImage(String uri) {
        // Fills the engine's caches without a listener, so nothing is notified when the load ends.
        loadBitmapAsync(uri, null);
    }

    public void loadBitmapAsync(String uri, ImageLoadListener listener) {
        engine.loadImage(uri, listener);
    }

    /**
     * recycle all {@link Bitmap} loaded through displayImageRecycled
     */
    public void recycleBitmaps() {
        if (bitmapRecycler != null) {
            bitmapRecycler.recycleBitmaps();
        }
    }

    public void removeMemoryCache(String imageUri) {
        engine.removeMemoryCache(imageUri);
    }

    public void removeDiskCache(String imageUri) {
        engine.removeDiskCache(imageUri);
    }

    public void removeCache(String imageUri) {
        // The memory entry is removed before the disk entry. Each removal applies the engine's own
        // checks separately, so one can run while the other is skipped.
        removeMemoryCache(imageUri);
        removeDiskCache(imageUri);
    }

    public void clearMemoryCache() {
        engine.clearMemoryCache();
    }

    public void clearDiskCache() {
        engine.clearDiskCache();
    }
}
