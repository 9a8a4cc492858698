/*
 * Glide transformation that rounds corners by a radius converted from dp to pixels with the system
 * display density. equals, hashCode and the disk cache key all depend on the class id and the
 * pixel radius. Glide therefore treats two transforms with the same radius as the same.
 */
package cn.aldevia.ipc.player.second.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径以 dp 给出。
 */
public class RoundTransform extends BitmapTransformation {
    private static final String ID = "cn.aldevia.ipc.player.second.utils.RoundTransform";

    private final int radius;

    public RoundTransform(int radiusDp) {
        // For example, density 3.0 and 4 dp give a radius of 12 px; the cast drops any fraction.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes are the id followed by the pixel radius, so a different radius never
        // reuses a cached result.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
