/*
 * Saves a bitmap into the shared image collection through MediaStore. It first inserts an entry
 * with a display name and JPEG type, then opens the returned Uri and compresses the bitmap into
 * it.
 */
package cn.aldevia.ipc.player.second.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.OutputStream;

/**
 * 截图存入系统相册。
 */
public class PhotoUtils {
    private static final String TAG = "PhotoUtils";

    /**
     * 以 JPEG 存入相册，成功返回 true。
     */
    public static boolean saveBitmap2Gallery(Context context, Bitmap bitmap, String name) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The .jpg suffix is appended here, so name should be given without an extension.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means the resolver did not create the entry, so nothing is written.
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            // The result is whatever compress reports, so it is false when encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "save to gallery failed", e);
            return false;
        }
    }
}
