/*
 * Adapts the Universal Image Loader library to the app's ImageEngine contract. init builds a
 * single library-wide configuration once, under a lock. Every later display, load and cache call
 * first checks that the shared ImageLoader is initialized, and otherwise logs and returns. Display
 * calls take a DisplayImageOptions preset from OptionsFactory, or translate a DisplayConfig, and
 * then all go through displayWithOptions, which wraps the caller's ImageLoadListener in
 * ListenerAdapter so library callbacks reach it. Cache removal and clearing also require the write
 * external storage permission.
 */
package com.zenlavex.homemate.image.impl;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.image.DisplayConfig;
import com.zenlavex.homemate.image.ImageEngine;
import com.zenlavex.homemate.image.ImageLoadListener;
import com.zenlavex.homemate.util.PermissionUtil;

import java.io.File;
import java.io.IOException;

public class UniversalImageEngine implements ImageEngine {

    /**
     * Monitor for init. Holding it across both the initialized check and the setup stops two
     * concurrent init calls from both configuring the loader.
     */
    private static final String LOCK = "b";

    /**
     * Checked only by the cache clear and remove methods.
     */
    private boolean hasWriteStoragePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasReadStoragePermission() {
        return PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Reads the state of the library singleton, so an initialization done anywhere else in the
     * process also counts.
     */
    private boolean isImageLoaderInited() {
        return ImageLoader.getInstance().isInited();
    }

    @Override
    public void displayImageNoDisk(String uri, ImageView imageView) {
        // Caches in memory only and decodes as RGB_565. Nothing is written to disk, so once the
        // memory entry is evicted the image is fetched again.
        displayWithOptions(uri, imageView, OptionsFactory.memoryOnly(), null);
    }

    @Override
    public void displayImage(String uri, ImageView imageView) {
        displayWithOptions(uri, imageView, OptionsFactory.defaultOptions(), null);
    }

    @Override
    public void displayImageRgb565(String uri, ImageView imageView) {
        displayWithOptions(uri, imageView, OptionsFactory.rgb565Options(), null);
    }

    @Override
    public void displayImageWithListener(String uri, ImageView view, ImageLoadListener listener) {
        // Uses the same preset as displayImage and differs only in the listener it passes through.
        displayWithOptions(uri, view, OptionsFactory.defaultOptions(), listener);
    }

    /**
     * Passes library callbacks on to the app's listener. A null listener is allowed and makes
     * every callback a no-op, which lets the preset display methods pass null.
     */
    private static class ListenerAdapter implements ImageLoadingListener {
        private ImageLoadListener listener;

        public ListenerAdapter(ImageLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if(listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if(listener != null) {
                // The library's FailReason is reduced to its Throwable cause, so the failure type
                // is not passed on.
                listener.onLoadingFailed(imageUri, view, failReason.getCause());
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if(listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }

    /**
     * Each method builds a new DisplayImageOptions on every call. The presets differ in caching,
     * bitmap config, fallback images and displayer.
     */
    private static final class OptionsFactory {

        private static DisplayImageOptions memoryOnly() {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .postProcessor(null)
                    .build();
        }

        /**
         * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000 image takes about
         * 2 MB instead of 4 MB in memory, at the cost of the alpha channel.
         */
        private static DisplayImageOptions rgb565Options() {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build();
        }

        /**
         * Leaves the bitmap config at the library default and caches both in memory and on disk.
         * loadBitmap and loadImage use it as well.
         */
        private static DisplayImageOptions defaultOptions() {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        /**
         * The fallback resource is shown for an empty uri and after a failed load.
         * RoundedBitmapDisplayer draws the corners with the given radius in pixels.
         */
        private static DisplayImageOptions roundedOptions(int fallbackResId, int cornerRadius) {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(fallbackResId)
                    .showImageOnFail(fallbackResId)
                    .displayer(new RoundedBitmapDisplayer(cornerRadius))
                    .considerExifParams(true)
                    .build();
        }

        /**
         * Maps DisplayConfig's scale type to the library constant with the same name. If no case
         * matches, the initial NONE is returned, and a null scale type makes the switch throw
         * NullPointerException.
         */
        private static ImageScaleType toScaleType(DisplayConfig config) {
            ImageScaleType type = ImageScaleType.NONE;
            switch (config.getImageScaleType()) {
                case NONE:
                    type = ImageScaleType.NONE;
                    break;
                case NONE_SAFE:
                    type = ImageScaleType.NONE_SAFE;
                    break;
                case IN_SAMPLE_POWER_OF_2:
                    type = ImageScaleType.IN_SAMPLE_POWER_OF_2;
                    break;
                case IN_SAMPLE_INT:
                    type = ImageScaleType.IN_SAMPLE_INT;
                    break;
                case EXACTLY:
                    type = ImageScaleType.EXACTLY;
                    break;
                case EXACTLY_STRETCHED:
                    type = ImageScaleType.EXACTLY_STRETCHED;
                    break;
            }
            return type;
        }

        /**
         * EXACTLY makes the decoded image scale down to the view's target size before
         * CircleBitmapDisplayer draws it as a circle.
         */
        private static DisplayImageOptions circleOptions(int defRes) {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(defRes)
                    .showImageOnFail(defRes)
                    .displayer(new CircleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }

        private static DisplayImageOptions fromConfig(DisplayConfig config) {
            // Drawables are resolved through the application context's Resources, so the caller
            // does not have to supply a Context.
            Resources res = ViHomeApplication.getContext().getResources();
            // Only values carried by DisplayConfig are set. Bitmap config, displayer and EXIF
            // handling keep the builder defaults.
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(config.getImageOnLoading(res))
                    .showImageForEmptyUri(config.getImageForEmptyUri(res))
                    .showImageOnFail(config.getImageOnFail(res))
                    .resetViewBeforeLoading(config.isResetViewBeforeLoading())
                    .delayBeforeLoading(config.getDelayBeforeLoading())
                    .cacheInMemory(config.isCacheInMemory())
                    .cacheOnDisk(config.isCacheOnDisk())
                    .imageScaleType(toScaleType(config))
                    .decodingOptions(config.getDecodingOptions())
                    .handler(config.getHandler())
                    .build();
        }
    }

    @Override
    public Bitmap loadBitmap(String uri) {
        // TextUtils.isEmpty catches both a null and an empty uri, and the method returns before
        // touching the loader.
        if(TextUtils.isEmpty(uri)) {
            MyLogger.hlog().e("url must not be null");
            return null;
        }
        if(isImageLoaderInited()) {
            try {
                // Blocks the calling thread until decoding finishes. An exception is printed and
                // null returned, so callers get null alike for an empty uri, an uninitialized
                // loader or a failure.
                return ImageLoader.getInstance().loadImageSync(uri, OptionsFactory.defaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyLogger.hlog().e("the imageloader is not inited");
        }
        return null;
    }

    @Override
    public void displayImageWithOptions(String uri, ImageView imageView, DisplayConfig options, ImageLoadListener listener) {
        // Options are rebuilt from the config on every call.
        displayWithOptions(uri, imageView, OptionsFactory.fromConfig(options), listener);
    }

    @Override
    public void displayRoundedImage(String uri, ImageView imageView, int defDrawableResId, int cornerRadius) {
        displayWithOptions(uri, imageView, OptionsFactory.roundedOptions(defDrawableResId, cornerRadius), null);
    }

    @Override
    public void displayCircleImage(String uri, ImageView imageView, int defDrawableResId) {
        displayWithOptions(uri, imageView, OptionsFactory.circleOptions(defDrawableResId), null);
    }

    @Override
    public void loadImage(String uri, ImageLoadListener listener) {
        if(isImageLoaderInited()) {
            // No view is bound here, so the bitmap reaches the caller only through the wrapped
            // listener.
            ImageLoader.getInstance().loadImage(uri, OptionsFactory.defaultOptions(), new ListenerAdapter(listener));
        } else {
            MyLogger.hlog().e("the imageloader is not inited");
        }
    }

    @Override
    public void clearMemoryCache() {
        // Does nothing, and logs nothing, unless the write storage permission is granted and the
        // loader is initialized.
        if(hasWriteStoragePermission() && isImageLoaderInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void clearDiskCache() {
        if(hasWriteStoragePermission() && isImageLoaderInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    @Override
    public void removeMemoryCache(String imageUri) {
        // An empty uri, a missing write permission or an uninitialized loader each log a warning
        // and return. Because of short-circuiting, the loader state is read only when the first
        // two checks pass.
        if(TextUtils.isEmpty(imageUri) || !hasWriteStoragePermission() || !isImageLoaderInited()) {
            MyLogger.kLog().w("Fail to remove memory cache " + imageUri);
            return;
        }
        try {
            MyLogger.kLog().d("Remove memory cache " + imageUri);
            // Removes the memory entries for this uri at every cached size. The exception handling
            // below logs any failure and does not rethrow it.
            MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    @Override
    public void removeDiskCache(String imageUri) {
        if(TextUtils.isEmpty(imageUri) || !hasWriteStoragePermission() || !isImageLoaderInited()) {
            MyLogger.kLog().w("Fail to remove disk cache " + imageUri);
            return;
        }
        try {
            MyLogger.kLog().d("Remove disk cache " + imageUri);
            // Disk entries are keyed by the uri, which the configured Md5FileNameGenerator turns
            // into a file name.
            ImageLoader.getInstance().getDiskCache().remove(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }

    private void displayWithOptions(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadListener listener) {
        if(isImageLoaderInited()) {
            // A new adapter wraps the listener on every call, even when the listener is null.
            ImageLoader.getInstance().displayImage(uri, imageView, options, new ListenerAdapter(listener));
        } else {
            MyLogger.hlog().e("the imageloader is not inited");
        }
    }

    private void initImageLoader(Context context) {
        try {
            context.getFilesDir();
            MyLogger.kLog().w("有存储权限，ImageLoader初始化");
            // The disk cache lives in an imageloader folder inside the app's private files
            // directory.
            File cacheDir = new File(context.getFilesDir(), "imageloader");
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true) // 是否本地缓存
                    .build();
            // Bitmaps in the memory cache are at most 720x1280, and the cache takes 13 percent of
            // the app's available memory. Five loader threads run at priority 3 (NORM_PRIORITY 5
            // minus 2), and LIFO order serves the newest request first. Downloads use a 3000 ms
            // connect timeout and a 5000 ms read timeout.
            ImageLoaderConfiguration config =
                    new ImageLoaderConfiguration.Builder(context)
                            .memoryCacheExtraOptions(720, 1280)
                            .threadPoolSize(5)
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .memoryCacheSizePercentage(13)
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            // 50mb, 100 files
                            .diskCache(new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024
                                    * 1024, 100))
                            .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                            .imageDownloader(new BaseImageDownloader(context, 3 * 1000, 5 * 1000))
                            .defaultDisplayImageOptions(defaultOptions) // image default
                            .build();
            // The setting is library-wide: afterwards isInited returns true for every caller in
            // the process.
            ImageLoader.getInstance().init(config);
        } catch (IOException e) {
            MyLogger.kLog().e("ImageLoader初始化失败");
            MyLogger.kLog().e(e);
        }

    }

    @Override
    public void init(Context context) {
        synchronized (LOCK) {
            // Later init calls only log, so the first configuration stays in place.
            if(!isImageLoaderInited()) {
                MyLogger.kLog().w("ImageLoader还没有初始化，开始初始化");
                try {
                    initImageLoader(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            } else {
                MyLogger.kLog().i("ImageLoader is inited.");
            }
        }
    }
}
