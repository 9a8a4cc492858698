// Stand-in for the Danale camera SDK (not served by any registry): disk cache of thumbnails (PNG files in the app cache).
package com.danale.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缩略图磁盘缓存：每张图按 id 存为缓存目录下的 PNG 文件
 */
public class BitmapLoader {
    private static BitmapLoader instance;

    private final File dir;
    private boolean closed;

    private BitmapLoader(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "thumbnail");
    }

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null || instance.closed) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    /**
     * 按请求的宽高缩小解码；没有缓存时返回 null
     */
    public synchronized Bitmap getBitmapFromDiskCache(String id, int reqWidth, int reqHeight) {
        File file = fileOf(id);
        if (closed || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public synchronized void putBitmapToDiskCache(String id, Bitmap bitmap) {
        if (closed) {
            return;
        }
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(fileOf(id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fileOf(id).delete();
        }
    }

    public synchronized void close() {
        closed = true;
    }

    private File fileOf(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(id).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name + ".png");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
