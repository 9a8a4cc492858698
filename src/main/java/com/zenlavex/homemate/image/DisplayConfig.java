/*
 * Holds image display options that do not depend on any image engine; an engine reads them through
 * the getters. Each of the three placeholder getters prefers a nonzero resource id over a stored
 * drawable. Every field starts from a fixed default.
 */
package com.zenlavex.homemate.image;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * 图片显示配置，与图片引擎无关；UniversalImageEngine把它转成自己的显示参数
 */
public class DisplayConfig {

    /**
     * 图片缩放方式
     */
    public enum ImageScaleType {
        NONE,
        NONE_SAFE,
        IN_SAMPLE_POWER_OF_2,
        IN_SAMPLE_INT,
        EXACTLY,
        EXACTLY_STRETCHED
    }

    /**
     * A resource id of 0 means unset, so the matching drawable field is used instead.
     */
    private int imageResOnLoading = 0;
    private int imageResForEmptyUri = 0;
    private int imageResOnFail = 0;
    private Drawable imageOnLoading = null;
    private Drawable imageForEmptyUri = null;
    private Drawable imageOnFail = null;
    private boolean resetViewBeforeLoading = false;
    private int delayBeforeLoading = 0;
    private boolean cacheInMemory = false;
    private boolean cacheOnDisk = false;
    private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    /**
     * Each config gets its own Options object, and getDecodingOptions returns that same instance,
     * so a caller that changes it changes this config.
     */
    private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    private Handler handler = null;

    /**
     * 加载中显示的图片：有资源id时用资源，否则用设置的图片
     */
    public Drawable getImageOnLoading(Resources res) {
        // With imageResOnLoading at 0 the res argument is not touched and the stored drawable,
        // which may be null, is returned.
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        // Same rule as for the loading image: a nonzero id wins, otherwise the stored drawable or
        // null.
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public Handler getHandler() {
        return handler;
    }
}
